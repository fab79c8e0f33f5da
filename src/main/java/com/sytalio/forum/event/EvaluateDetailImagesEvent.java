/*
 * Carries a list of image strings. The constructor replaces the empty default with the caller's
 * list reference.
 */
package com.sytalio.forum.event;

import java.util.ArrayList;

/** 查看大图 */
public class EvaluateDetailImagesEvent {

    public ArrayList<String> images = new ArrayList<String>();

    public EvaluateDetailImagesEvent(ArrayList<String> images) {
        this.images = images;
    }

}
