package com.lanrotix.humor.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanbevik.humor.email.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks to block or unblock the user whose page is open.
 */
public class BlackPop extends BasePopupWindow {

    private final TextView blackTv;

    public BlackPop(Context context) {
        super(context);
        setContentView(R.layout.pop_black);
        blackTv = (TextView) findViewById(R.id.pop_black_tv);
        findViewById(R.id.pop_cancel_tv).setOnClickListener(v -> dismiss());
    }

    public void setBlackistener(View.OnClickListener listener) {
        blackTv.setOnClickListener(listener);
    }

    /**
     * @param isBlack "1" when the user is blocked already
     */
    public void setContent(String isBlack) {
        blackTv.setText("1".equals(isBlack) ? "移出黑名单" : "加入黑名单");
    }
}
