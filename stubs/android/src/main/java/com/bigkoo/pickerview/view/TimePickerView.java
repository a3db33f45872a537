// Stand-in for Android-PickerView: a dialog of number wheels (year, month, day, ...) that returns the picked date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar picked = Calendar.getInstance();
    private final Calendar start, end;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar start, Calendar end,
                          int submitColor, int cancelColor, boolean cyclic) {
        this.start = start;
        this.end = end;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", cancelColor, pad);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView submit = button(context, "确定", submitColor, pad);
        submit.setOnClickListener(v -> {
            read();
            dialog.dismiss();
            listener.onTimeSelect(picked.getTime(), v);
        });
        bar.addView(cancel);
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        container.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) continue;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((w, oldVal, newVal) -> read());
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(row);
        show();
        for (NumberPicker wheel : wheels) if (wheel != null) wheel.setWrapSelectorWheel(cyclic);

        dialog.setContentView(container);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * This stub always builds a dialog, so this never returns null, whereas in Android-PickerView
     * the dialog exists only when the builder's isDialog(true) was set.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(color);
        b.setGravity(Gravity.CENTER);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    /** Takes the wheels' values, keeps the date real and in range, and shows it again. */
    private void read() {
        int day = wheels[2] != null ? wheels[2].getValue() : picked.get(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) picked.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        show();
    }

    private void show() {
        if (start != null && picked.before(start)) picked.setTimeInMillis(start.getTimeInMillis());
        if (end != null && picked.after(end)) picked.setTimeInMillis(end.getTimeInMillis());
        // Only the year wheel follows the range in this stub: the month and day wheels always span
        // the whole calendar, and a value past a bound snaps back to that bound after the change,
        // whereas Android-PickerView narrows those wheels in the boundary years.
        int[] min = {start != null ? start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {end != null ? end.get(Calendar.YEAR) : 2100, 12, picked.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setValue(picked.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }
}
