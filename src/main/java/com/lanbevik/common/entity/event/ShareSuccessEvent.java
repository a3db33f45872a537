/*
 * Carries one int platform code set at construction; the class gives no meaning to its values.
 */
package com.lanbevik.common.entity.event;

public class ShareSuccessEvent {

    private final int platform;

    public ShareSuccessEvent(int platform){
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }
}
