/*
 * Lets any implementing type supply one image string through getImage.
 */
package com.lanbevik.common.utils;

public interface MultiImageBean {

    String getImage();
}
