/*
 * Advertisement entry carrying a target item, image, title and creation time; launch passes item
 * and title to the inherited type router and discards whether the type was handled.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

/**
 * 广告
 */

public class ADModel extends BaseTypeModel {

    public String item = "";
    public String image;
    public String title = "";
    public String created = "";

    public void launch(Context context) {
        launch(context, item, title);
    }

    @Override
    public String toString() {
        return "ADModel{" +
                "item='" + item + '\'' +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", created='" + created + '\'' +
                '}';
    }
}
