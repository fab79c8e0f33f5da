/*
 * Mutable pixel width and height pair used as a decode-size hint.
 */
package com.gm.image.loader.util;

/**
 * 图片解码尺寸(像素)
 */
public class ReSize {
    public int width;
    public int height;

    public ReSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
