package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker): a list dialog of the
 * options; tapping one hands its index and text to the listener.
 */
public class OptionPicker {
    private final Activity activity;
    private final String[] items;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public OptionPicker(Activity activity, List<String> items) {
        this(activity, items.toArray(new String[0]));
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onOptionPicked(which, items[which]);
            }
        }).show();
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
