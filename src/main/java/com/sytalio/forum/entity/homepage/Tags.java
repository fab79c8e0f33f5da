package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.tag.TagDetailListNewActivity;

import java.io.Serializable;

/**
 * 帖子里的话题标签（#标签#）
 */
public class Tags implements Serializable {
    public int theme_id;
    /** 标签类型 */
    public int type;
    public String title = "";
    public String url = "";

    public String getTitle() {
        return title;
    }

    /** 打开话题详情 */
    public void launch(Context context) {
        TagDetailListNewActivity.launch(context, theme_id, title);
    }
}
