/*
 * Event object that carries the selected photo paths to whoever receives it.
 */
package com.gm.photo.choose.event;

import java.util.ArrayList;

/**
 * 选图结果
 */
public class PhotoSelectedEvent {
    public ArrayList<String> paths;

    public PhotoSelectedEvent(ArrayList<String> paths) {
        this.paths = paths;
    }
}
