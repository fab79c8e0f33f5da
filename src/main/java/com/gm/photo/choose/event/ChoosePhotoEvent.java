/*
 * Event object that carries the list of chosen image paths to its receivers.
 */
package com.gm.photo.choose.event;

import java.util.ArrayList;

/**
 * 选图结果
 */
public class ChoosePhotoEvent {
    public ArrayList<String> paths;

    public ChoosePhotoEvent(ArrayList<String> paths) {
        this.paths = paths;
    }
}
