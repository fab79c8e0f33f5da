/*
 * Carries image path strings. The constructor replaces the empty default list with the caller's
 * reference, so passing null leaves the field null.
 */
package com.sytalio.forum.event;

import java.util.ArrayList;

/** 编辑 图片编辑 选择图片的路径 */
public class EditImagePostImageEvent {

    public ArrayList<String> resultPath = new ArrayList<String>();

    public EditImagePostImageEvent(ArrayList<String> resultPath) {
        this.resultPath = resultPath;
    }

}
