/*
 * Event object that carries the chosen image paths in its images list.
 */
package com.gm.photo.choose.event;

import java.util.ArrayList;

/**
 * 选图结果
 */
public class ImageChooseEvent {
    public ArrayList<String> images;

    public ImageChooseEvent(ArrayList<String> images) {
        this.images = images;
    }
}
