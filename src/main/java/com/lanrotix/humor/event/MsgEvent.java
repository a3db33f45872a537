/*
 * Wraps one msg_type string set at construction; DELETE_EVENT is the only named value defined for
 * it.
 */
package com.lanrotix.humor.event;

public class MsgEvent {

    public static final String DELETE_EVENT = "delete_event";

    private String msg_type;

    public MsgEvent(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_type() {
        return msg_type;
    }
}
