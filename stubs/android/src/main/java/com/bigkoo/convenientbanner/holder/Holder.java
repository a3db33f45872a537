// Stand-in for ConvenientBanner: builds and fills one page of the banner.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Two styles: a holder made with its page view (2.1.x: {@code super(itemView)}, then
 * {@link #initView} finds its views), or one made with no view (2.0.x: the banner asks
 * {@link #createView} for the page). Either way the banner fills the page with {@link #updateUI}.
 */
public abstract class Holder<T> {
    View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected Holder() {
    }

    /** Builds the page of a holder made with no view. */
    protected View createView(Context context) {
        return itemView;
    }

    protected void initView(View itemView) {
    }

    public abstract void updateUI(T data);

    /** The page: the view given, else the one createView builds. */
    public View getItemView(Context context) {
        if (itemView == null) itemView = createView(context);
        return itemView;
    }
}
