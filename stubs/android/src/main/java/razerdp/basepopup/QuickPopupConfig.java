// Stand-in for BasePopup 2.x's QuickPopupConfig: where a quick popup shows, how it animates, and what its views do when tapped.
package razerdp.basepopup;

import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class QuickPopupConfig {
    int gravity = Gravity.CENTER;
    Animation showAnimation, dismissAnimation;
    final List<Click> clicks = new ArrayList<>();

    static class Click {
        final int viewId;
        final View.OnClickListener listener;
        final boolean dismiss;

        Click(int viewId, View.OnClickListener listener, boolean dismiss) {
            this.viewId = viewId;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public QuickPopupConfig withShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public QuickPopupConfig withDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    /** A tap on the view calls the listener, then dismisses the popup if asked. */
    public QuickPopupConfig withClick(@IdRes int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        clicks.add(new Click(viewId, listener, dismissWhenClick));
        return this;
    }
}
