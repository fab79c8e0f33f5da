/*
 * Topic tag found in posts. title and url come from NovelKeyWordItem and theme_id serves as the
 * topic id; launch parses it with IdUtils.parseInt and then opens the topic detail screen with the
 * title.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.common.utils.IdUtils;
import com.gm.lib.views.NovelKeyWordItem;
import com.sytalio.forum.ui.tag.TagDetailListNewActivity;

import java.io.Serializable;

/**
 * 帖子里的话题标签（#标签#）
 */
public class Tags extends NovelKeyWordItem implements IBaseTags, Serializable {

    /**
     * Kept as a string, which getTopicID returns unchanged.
     */
    public String theme_id;

    /** 标签类型 */
    public int type;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTopicID() {
        return theme_id;
    }

    /** 打开话题详情 */
    public void launch(Context context) {
        TagDetailListNewActivity.launch(context, IdUtils.parseInt(theme_id), title);
    }
}
