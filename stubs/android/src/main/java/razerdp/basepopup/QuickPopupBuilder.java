// Stand-in for BasePopup 2.x's QuickPopupBuilder: shows a popup of a layout, set up by a QuickPopupConfig.
package razerdp.basepopup;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

public class QuickPopupBuilder {
    private final Context context;
    private int layoutId;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    /**
     * Returns a plain BasePopupWindow here, where the library returns its QuickPopup subclass.
     */
    public BasePopupWindow show() {
        BasePopupWindow popup = new BasePopupWindow(context);
        popup.setContentView(layoutId);
        popup.gravity = config.gravity;
        popup.showAnimation = config.showAnimation;
        popup.dismissAnimation = config.dismissAnimation;
        for (QuickPopupConfig.Click click : config.clicks) {
            View view = popup.findViewById(click.viewId);
            if (view != null) view.setOnClickListener(v -> {
                if (click.listener != null) click.listener.onClick(v);
                if (click.dismiss) popup.dismiss();
            });
        }
        popup.showPopupWindow();
        return popup;
    }
}
