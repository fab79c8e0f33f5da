/*
 * Shows one forum post as a list row. getView returns the SchoolPostItemView_ subclass after it
 * has inflated the layout and bound the @ViewById fields. setData then fills the title, content,
 * counts, author name and avatar from a SchoolPostModelItemModel. The content is flattened by
 * filterContent and run through SmilyParse before it is shown.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.utils.GMViewUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.SchoolPostModelItemModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能介绍：论坛item组件
 */
@EViewGroup(R.layout.school_post_item_layout)
public class SchoolPostItemView extends LinearLayout {

    @ViewById
    TextView tv_post_title, tv_post_content, tv_user_name, tv_comment, tv_views;
    @ViewById
    SimpleDraweeView iv_user_avatar;
    @ViewById
    View divider;
    Context mContext;

    public static SchoolPostItemView getView(Context context) {
        return SchoolPostItemView_.build(context);
    }

    public SchoolPostItemView(Context context) {
        this(context, null);
    }

    public SchoolPostItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolPostItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Adds 5dp of top padding, converted to pixels for the device's density.
        this.setPadding(0, GMViewUtil.dip2px(mContext, 5), 0, 0);
    }

    public void setData(SchoolPostModelItemModel item) {
        tv_post_title.setText(item.title);
        SpannableStringBuilder postContent = filterContent(item.content);
        tv_post_content.setText(postContent);

        // String concatenation turns each count into text before setText shows it.
        tv_comment.setText(item.comments + "");
        tv_views.setText(item.views + "");

        tv_user_name.setText(item.username);

        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.avatar).load(iv_user_avatar);
    }

    /**
     * Removes every carriage return, newline, tab and form feed, so "a\nb" becomes "ab". It then
     * turns the flat text into spans for emoji display. A null content throws on replaceAll.
     */
    public SpannableStringBuilder filterContent(String content) {
        String result = content.replaceAll("[\r\n\t\f]", "");
        return SmilyParse.getInstance().compileStringToDisplay(result);
    }
}
