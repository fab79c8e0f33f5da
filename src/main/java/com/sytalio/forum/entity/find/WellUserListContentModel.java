/*
 * Content item for a listed user, holding a type code, image, title and content id. launch opens
 * the detail screen that matches the type.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;

public class WellUserListContentModel implements Serializable {

    public static final int TYPE_POST = 1;
    public static final int TYPE_DIARY = 5;
    public static final int TYPE_VIDEO = 6;

    public int type;
    public String image = "";
    public String title = "";
    public String content_id;

    /**
     * Returns at once when GMStrUtil.isEmpty accepts content_id. Type 1 opens
     * ClubPostDetailActivity, 6 opens VideoDetailsActivity and 5 opens MengDetailsActivity. Any
     * other type matches no case, and nothing opens.
     */
    public void launch(Context context) {

        if (GMStrUtil.isEmpty(content_id)) {
            return;
        }

        switch (type) {
            case TYPE_POST:
                ClubPostDetailActivity.launch(context, String.valueOf(content_id));
                break;

            case TYPE_VIDEO:
                VideoDetailsActivity.launch(context, String.valueOf(content_id));
                break;

            case TYPE_DIARY:
                MengDetailsActivity.launch(context, String.valueOf(content_id));
                break;
        }
    }

    @Override
    public String toString() {
        return "WellUserListContentModel{" +
                "type=" + type +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", content_id='" + content_id + '\'' +
                '}';
    }
}
