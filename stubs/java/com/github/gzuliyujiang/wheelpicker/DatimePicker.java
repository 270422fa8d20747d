// Stand-in for AndroidPicker's DatimePicker: a dialog with the platform's date and time pickers; OK reports the
// picked date and time (month 1-12, seconds 0).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

public class DatimePicker {
    private final Activity activity;
    private OnDatimePickedListener listener;

    public DatimePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnDatimePickedListener(OnDatimePickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Built on the platform's date and time widgets, unlike AndroidPicker's wheel-based
        // dialog; the platform picker has no seconds, so second is always 0.
        DatePicker date = new DatePicker(activity);
        TimePicker time = new TimePicker(activity);
        time.setIs24HourView(true);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(date);
        layout.addView(time);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        listener.onDatimePicked(date.getYear(), date.getMonth() + 1, date.getDayOfMonth(),
                                time.getHour(), time.getMinute(), 0);
                    }
                })
                .show();
    }

    public interface OnDatimePickedListener {
        void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
    }
}
