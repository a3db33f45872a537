package com.lanbevik.library.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a "get code" button: while it runs the button shows the seconds left and takes no
 * clicks; at the end it offers to send again.
 */
public class CountTimerUtil extends CountDownTimer {
    private final TextView textView;

    public CountTimerUtil(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(textView.getContext().getString(com.lanbevik.library.R.string.lib_count_down,
                (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText(com.lanbevik.library.R.string.lib_count_again);
        textView.setClickable(true);
    }
}
