/*
 * Binds a free question search result row: title, tag-prefixed content, an optional square
 * thumbnail and a bottom bar with nickname, view count and a count value. Two setData overloads
 * map the fields of KnowledgeAskModel and SearchResultAskModel onto the same views, and only the
 * second passes the list type to the bottom bar. The thumbnail size is computed once, in the
 * constructor, and reused for every load.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeAskModel;
import com.sytalio.forum.entity.search.SearchResultAskModel;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能简述： 搜索结果，免费问答列表
 */
@EViewGroup(R.layout.search_result_free_ask_item)
public class SearchResultFreeAskItemView extends LinearLayout {
    public Context mContext;

    public static SearchResultFreeAskItemView getView(Context context) {
        return SearchResultFreeAskItemView_.build(context);
    }

    @ViewById
    TextView tv_ask_title;
    @ViewById
    TagsTextView tv_ask_content;
    @ViewById
    SimpleDraweeView iv_ask_icon;
    @ViewById
    SearchResultItemBottom_ ll_bottom;

    private ReSize reSize;

    public SearchResultFreeAskItemView(Context context) {
        this(context, null);
    }

    public SearchResultFreeAskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultFreeAskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Computed before the child views exist; it needs only the context, and every image load
        // reuses it.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }


    public void setData(KnowledgeAskModel item) {

        // The view count is passed as a string built from views; the third value here is ans_num.
        ll_bottom.setVaule(item.nickname, "" + item.views, item.ans_num);
        // An empty image string hides the thumbnail without loading. A non-empty one sets it back
        // to VISIBLE, since a reused row may have been hidden by an earlier bind.
        if (StringUtils.isEmpty(item.image)) {
            iv_ask_icon.setVisibility(View.GONE);
        } else {
            iv_ask_icon.setVisibility(View.VISIBLE);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(item.image).load(iv_ask_icon);
        }


        // Falls back to subject when title is empty.
        if (StringUtils.isEmpty(item.title)) {
            tv_ask_title.setText(item.subject);
        } else {
            tv_ask_title.setText(item.title);
        }

        tv_ask_content.setContent(item.tags, item.content);
    }


    public void setData(SearchResultAskModel item, int type) {

        // Here the third value is comment_count, and images is taken as a single URL string.
        ll_bottom.setVaule(item.nickname, "" + item.views, item.comment_count);
        if (StringUtils.isEmpty(item.images)) {
            iv_ask_icon.setVisibility(View.GONE);
        } else {
            iv_ask_icon.setVisibility(View.VISIBLE);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(item.images).load(iv_ask_icon);
        }

        // Unlike the KnowledgeAskModel overload, there is no fallback to a subject when the title
        // is empty.
        tv_ask_title.setText(item.title);

        tv_ask_content.setContent(item.tags, item.content);
        ll_bottom.setType(type,SearchResultModel.TYPE_ASK);
    }

}
