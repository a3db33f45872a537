// Stand-in for ConvenientBanner: makes a holder per page, in the 2.0.x style (createHolder()) or the 2.1.x style (createHolder(View) with getLayoutId()).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator<H> {
    /** 2.0.x: a holder that builds its own page (see {@link Holder#createView}). */
    default H createHolder() {
        return null;
    }

    /** 2.1.x: a holder around a page inflated from {@link #getLayoutId()}. */
    default Holder createHolder(View itemView) {
        return null;
    }

    /** 2.1.x: the page layout; 0 for the 2.0.x style. */
    default int getLayoutId() {
        return 0;
    }
}
