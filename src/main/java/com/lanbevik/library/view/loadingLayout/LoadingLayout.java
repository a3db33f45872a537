/*
 * Switches a frame between its own children and one generated state view. setStatus removes the
 * previous state view, then shows or hides every child. For any status other than success it adds
 * a centred spinner or message. Taps on the error and no-network messages reach the reload
 * listener.
 */
package com.lanbevik.library.view.loadingLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbevik.library.R;

/**
 * Shows its content once loaded, and in its place a spinner while loading or a message for an
 * empty answer, an error or no network; a tap on the error and no-network messages reloads.
 */
public class LoadingLayout extends FrameLayout {
    /**
     * Codes for setStatus. Any other value falls through to the no-network message, which is
     * tappable.
     */
    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View stateView;
    private OnReloadListener listener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public void setStatus(int status) {
        // The old state view is removed first so the loop below touches only the caller's children
        // and repeated calls never stack state views.
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(status == SUCCESS ? VISIBLE : GONE);
        }
        if (status == SUCCESS) {
            return;
        }
        if (status == LOADING) {
            stateView = new ProgressBar(getContext());
        } else {
            TextView message = new TextView(getContext());
            message.setText(status == EMPTY ? R.string.lib_state_empty
                    : status == ERROR ? R.string.lib_state_error : R.string.lib_state_no_network);
            if (status != EMPTY) {
                // The listener is read at tap time, so one set after setStatus still gets taps;
                // with none set, a tap does nothing.
                message.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onReload(v);
                    }
                });
            }
            stateView = message;
        }
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
