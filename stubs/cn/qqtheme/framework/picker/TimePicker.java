package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for AndroidPicker's TimePicker (cn.qqtheme.framework.picker), 24-hour mode: shows the
 * platform time dialog and hands the confirmed time, kept within the range, to the listener as
 * "HH", "mm".
 */
public class TimePicker {
    private final Activity activity;
    private int startMinutes = 0;
    private int endMinutes = 23 * 60 + 59;
    private int selectedHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private int selectedMinute = Calendar.getInstance().get(Calendar.MINUTE);
    private OnTimePickListener listener;

    /** Only mode 3 (24 hours) is used. */
    public TimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRangeStart(int hour, int minute) {
        startMinutes = hour * 60 + minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endMinutes = hour * 60 + minute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        int initial = Math.min(Math.max(selectedHour * 60 + selectedMinute, startMinutes), endMinutes);
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                int picked = Math.min(Math.max(hourOfDay * 60 + minute, startMinutes), endMinutes);
                if (listener != null) {
                    listener.onTimePicked(String.format(Locale.US, "%02d", picked / 60), String.format(Locale.US, "%02d", picked % 60));
                }
            }
        }, initial / 60, initial % 60, true).show();
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
