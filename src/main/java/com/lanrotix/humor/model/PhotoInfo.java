/*
 * Describes one image by its string image reference and its pixel width and height. The fields are
 * public, and the Mi_-named getters and setters read and write those same fields.
 */
package com.lanrotix.humor.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    /**
     * Width and height default to 0 when nothing sets them, so any caller dividing by either one
     * can hit a zero divisor.
     */
    public int img_height = 0;
    public String image;
    public int img_width = 0;

    public int getMi_height() {
        return img_height;
    }

    public String getMi_image() {
        return image;
    }

    public int getMi_width() {
        return img_width;
    }

    public void setMi_height(int img_height) {
        this.img_height = img_height;
    }

    public void setMi_image(String image) {
        this.image = image;
    }

    public void setMi_width(int img_width) {
        this.img_width = img_width;
    }
}
