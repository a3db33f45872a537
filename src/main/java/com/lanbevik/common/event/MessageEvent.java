package com.lanbevik.common.event;

/**
 * Posted once the IM connection is up: MainActivity then shows the unread message count.
 */
public class MessageEvent {
    public static final int MSG_NUM = 1;

    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
