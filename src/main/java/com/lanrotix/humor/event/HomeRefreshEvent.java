/*
 * Wraps one int index set at construction; HOME_ICON_CLICK names the value 0.
 */
package com.lanrotix.humor.event;

public class HomeRefreshEvent {

    public static final int HOME_ICON_CLICK = 0;

    private int index;

    public HomeRefreshEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
