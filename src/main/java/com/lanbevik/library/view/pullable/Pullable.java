/*
 * Lets a view report whether it can be pulled down or up.
 */
package com.lanbevik.library.view.pullable;

/**
 * @Description: Pullable接口,通过这个接口可以知道各种View是否到达顶部或底部
 */

public interface Pullable {
    public boolean canPullDown();

    public boolean canPullUp();
}
