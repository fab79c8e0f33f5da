/*
 * Clickable span for one tag inside text. It draws the tag with no underline, and in the given
 * color when that color is non-zero. On click it opens the topic detail screen if the tag's topic
 * ID converts to a number above zero; otherwise it opens a web page for the tag's URL, titled with
 * the tag title minus its '#' marks.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.entity.homepage.IBaseTags;
import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailActivity;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 标签内  话题高亮
 */
public class TagsSpan extends ClickableSpan {

    IBaseTags mTag;
    Context mContext;
    int color;

    public TagsSpan(Context context , IBaseTags tag , int color) {
        mContext = context;
        mTag = tag;
        this.color = color;
        // The ID, URL and title are read once here, so the click target is fixed when the span is
        // built.
        theme_id = tag.getTopicID();
        url = tag.getUrl();
        title = tag.getTitle();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // Any non-zero int is applied. A zero color means none was given, so it keeps the link
        // color set by super.
        if (color != 0) {
            ds.setColor(color);
        }
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // The topic ID wins over the URL. For example, "12" opens topic 12, while an ID that
        // str2Int does not turn into a positive number falls through to the URL branch.
        if (GMStrUtil.isValid(theme_id) && FormatUtil.str2Int(theme_id) > 0) {
            HotTopicDetailActivity.launch(mContext, FormatUtil.str2Int(theme_id));
        } else if (!StringUtils.isEmpty(url)) {
            // For example, the title "#Travel#" is passed on as "Travel".
            String fixtitle = title.replaceAll("#", "").trim();
            WebviewActivity.launch(mContext, fixtitle, url);
        }
    }

    String theme_id;
    String url;
    String title;
}
