// Stand-in for BasePopup 2.x's BasePopupWindow: a popup over the activity with a content view, gravity, show and dismiss animations.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Subclasses set their content in their constructor with {@link #setContentView(int)} and find
 * its views with {@link #findViewById(int)}. By default the popup covers the screen with a dim
 * backdrop: a tap on the backdrop or the back key dismisses it. With
 * {@code setAllowInterceptTouchEvent(false)} it covers only its content and the screen below
 * keeps its touches and the back key.
 */
public class BasePopupWindow {
    private final Context context;
    private final FrameLayout root;
    private View content;
    private PopupWindow window;
    private boolean backPressEnable = true, interceptTouch = true, closing;
    int gravity = Gravity.CENTER;
    Animation showAnimation, dismissAnimation;

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        root.setOnClickListener(v -> dismiss());
    }

    protected Context getContext() {
        return context;
    }

    protected View setContentView(@LayoutRes int layoutId) {
        root.removeAllViews();
        content = LayoutInflater.from(context).inflate(layoutId, root, false);
        content.setClickable(true);
        root.addView(content);
        return content;
    }

    public View findViewById(int id) {
        return content.findViewById(id);
    }

    /** Whether the back key dismisses the popup. */
    public void setBackPressEnable(boolean enable) {
        backPressEnable = enable;
    }

    /** Whether the popup takes every touch (a dim backdrop over the screen) or only those on its content. */
    public void setAllowInterceptTouchEvent(boolean allow) {
        interceptTouch = allow;
    }

    public void showPopupWindow() {
        Activity activity = activity(context);
        if (activity == null || window != null || content == null) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = gravity;
        root.setBackgroundColor(interceptTouch ? 0x80000000 : 0);
        int w = interceptTouch ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width;
        int h = interceptTouch ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height;
        window = new PopupWindow(root, w, h, interceptTouch) {
            @Override
            public void dismiss() { // the back key lands here
                if (closing) super.dismiss();
                else if (backPressEnable) BasePopupWindow.this.dismiss();
            }
        };
        window.showAtLocation(activity.getWindow().getDecorView(), interceptTouch ? Gravity.NO_GRAVITY : gravity, 0, 0);
        if (showAnimation != null) content.startAnimation(showAnimation);
    }

    /** Plays the dismiss animation, then closes the popup. */
    public void dismiss() {
        if (window == null || closing) return;
        closing = true;
        Runnable close = () -> {
            window.dismiss();
            window = null;
            closing = false;
            content.clearAnimation();
        };
        if (dismissAnimation == null) {
            close.run();
        } else {
            content.startAnimation(dismissAnimation);
            root.postDelayed(close, dismissAnimation.getDuration());
        }
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) (c instanceof Activity ? c : null);
    }
}
