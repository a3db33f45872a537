// Stand-in for SmartRefreshLayout 1.x: a header shown at the top while the layout refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
