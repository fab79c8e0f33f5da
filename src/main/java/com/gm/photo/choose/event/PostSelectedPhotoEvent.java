/*
 * Event object carrying chosen picture paths plus an int telling which caller started the
 * choosing.
 */
package com.gm.photo.choose.event;

import java.util.ArrayList;

/**
 * 选图结果，type 为发起选图的来源
 */
public class PostSelectedPhotoEvent {
    public ArrayList<String> picList;
    public int type;

    public PostSelectedPhotoEvent(ArrayList<String> picList, int type) {
        this.picList = picList;
        this.type = type;
    }
}
