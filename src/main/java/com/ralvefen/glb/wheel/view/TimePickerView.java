/*
 * Wraps the platform DatePicker, with its calendar view hidden, in an AlertDialog whose confirm
 * button builds a Date from the chosen year, month and day and passes it to onTimeSelect. setTime
 * moves the picker to a given date before the dialog is shown.
 */
package com.ralvefen.glb.wheel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.ralvefen.glb.models.StartAndEndYear;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期選擇彈框：滾輪選年月日，確定後回調選中的日期
 */
public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        void onTimeSelectStartEndYear(StartAndEndYear startAndEndYear);
    }

    private final DatePicker picker;
    private final AlertDialog dialog;
    private OnTimeSelectListener listener;

    public TimePickerView(Activity activity, Type type) {
        picker = new DatePicker(activity);
        picker.setCalendarViewShown(false);
        dialog = new AlertDialog.Builder(activity).setView(picker).setNegativeButton("取消", null)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar calendar = Calendar.getInstance();
                        // Only year, month and day are set, so the time of day is that of the
                        // moment the button is pressed; month is zero-based in both DatePicker and
                        // Calendar, so it passes straight through.
                        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        // setOnTimeSelectListener must be called before the user confirms, since
                        // the listener is used without a null check.
                        listener.onTimeSelect(calendar.getTime());
                    }
                }).create();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the date part is applied, read in the device's default time zone.
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** 滾輪是否循環：系統日期滾輪總是循環的 */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        // With false, back presses and outside taps do not close the dialog; only its buttons do.
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }
}
