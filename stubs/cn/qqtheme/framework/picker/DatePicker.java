package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker), year-month-day mode:
 * shows the platform date dialog within the range and hands the confirmed date to the listener
 * as "yyyy", "MM", "dd" (months from 1, two digits).
 */
public class DatePicker {
    private final Activity activity;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private Calendar selected = Calendar.getInstance();
    private OnYearMonthDayPickListener listener;

    /** Only mode 0 (year, month and day) is used. */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = day(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = day(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = day(year, month, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(year), String.format(Locale.US, "%02d", month + 1), String.format(Locale.US, "%02d", dayOfMonth));
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (rangeStart != null) dialog.getDatePicker().setMinDate(rangeStart.getTimeInMillis());
        if (rangeEnd != null) dialog.getDatePicker().setMaxDate(rangeEnd.getTimeInMillis());
        dialog.show();
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
