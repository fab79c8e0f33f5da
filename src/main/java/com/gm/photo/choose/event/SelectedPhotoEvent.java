/*
 * Event sent when choosing finishes, exposing the same paths and the same source under two field
 * names each.
 */
package com.gm.photo.choose.event;

import java.util.ArrayList;

/**
 * 选图完成，带回选中的路径和来源
 */
public class SelectedPhotoEvent {
    public ArrayList<String> selectedPaths;
    /** 旧名称，同 selectedPaths */
    public ArrayList<String> pathList;
    /** 启动选图页面时传入的来源，未传时为 -1 */
    public int fromType;
    /** 旧名称，同 fromType */
    public int requestCode;

    public SelectedPhotoEvent(ArrayList<String> selectedPaths, int fromType) {
        this.selectedPaths = selectedPaths;
        // pathList gets the very same list object, so a change made through either field shows in
        // both.
        this.pathList = selectedPaths;
        this.fromType = fromType;
        this.requestCode = fromType;
    }
}
