/*
 * Mutable pair of an int img and a name, filled through setters; an img that was never set reads
 * 0.
 */
package com.lanrotix.humor.model;

// 图标和名称 (我的 page grid)
public class ImageNameModel {

    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
