// Stand-in for BasePopup 2.x's SimpleAnimationUtils: the show and dismiss animations the popups use.
package razerdp.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class SimpleAnimationUtils {
    /** Moves the view vertically, from and to given as fractions of its own height. */
    public static Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(durationMillis);
        a.setFillAfter(true);
        return a;
    }

    /** Grows the view from its centre (in), or shrinks it there (out). */
    public static Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0 : 1, to = in ? 1 : 0;
        Animation a = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(300);
        a.setFillAfter(true);
        return a;
    }
}
