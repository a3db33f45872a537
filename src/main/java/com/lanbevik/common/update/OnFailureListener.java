/*
 * Single callback that is handed the UpdateError describing the failure.
 */
package com.lanbevik.common.update;

/**
 * 更新失败回调监听器
 * <p/>
 * */
public interface OnFailureListener {

    void onFailure(UpdateError error);
}
