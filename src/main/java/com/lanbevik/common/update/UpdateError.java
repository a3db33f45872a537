package com.lanbevik.common.update;

/**
 * Why a check or a download failed.
 */
public class UpdateError extends Throwable {
    public final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }
}
