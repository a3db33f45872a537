/*
 * Carries one int index, fixed at construction and read by getIndex; no range check is made.
 */
package com.lanbevik.common.entity.event;

public class HomeRefreshEvent {

    private final int index;

    public HomeRefreshEvent(int index) {
        this.index = index;
    }

    public int getIndex(){
        return index;
    }
}
