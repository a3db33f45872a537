/*
 * Carries an on/off flag and an int type, both final and set only by the constructor, then read
 * through isEnable and getType.
 */
package com.lanbevik.common.entity.event;

public class SwipeRefreshEvent {

    private final boolean enable;
    private final int type;

    public SwipeRefreshEvent(boolean enable, int type) {
        this.enable = enable;
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getType(){
        return type;
    }
}
