/*
 * Ask-entrance response holding an image; launch ignores the image and routes TYPE_ASK with an
 * empty item and title.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

public class AskEntranceResp extends BaseTypeModel {
    public String image;



    /**
     * Through the TYPE_ASK case, which has no empty check, this opens the post detail page with ""
     * and returns true.
     */
    public boolean launch(Context context) {
        return launch(TYPE_ASK,context, "", "");
    }

    @Override
    public String toString() {
        return "AskEntranceResp{" +
                "image='" + image + '\'' +
                '}';
    }
}
