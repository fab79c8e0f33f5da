/*
 * Search-result row for a post: a subject, a description built from tags and the first post, an
 * image grid and the shared footer. getView builds it through SearchResultPostItemView_, which
 * binds these four fields before setData is called.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BasePostListModel;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.search_result_post_item)
public class SearchResultPostItemView extends LinearLayout {

    @ViewById
    TextView tv_post_subject;
    @ViewById
    TagsTextView v_des;
    @ViewById
    CommonImagesLayout fl_image_container;
    @ViewById
    SearchResultItemBottom ll_bottom;

    private Context mContext;


    public static SearchResultPostItemView getView(Context context) {
        return SearchResultPostItemView_.build(context);
    }

    public SearchResultPostItemView(Context context) {
        this(context, null);
    }

    public SearchResultPostItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultPostItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setData(BasePostListModel data) {
        tv_post_subject.setText(data.subject);
        v_des.setContent(data.tags, data.firstPost);
        fl_image_container.setCommonImages(data.getImageUrls());
        // The three-argument footer call writes data.replies as the comment count but does not
        // make that count visible again if a previous bind hid it.
        ll_bottom.setVaule(data.nickname, data.views, data.replies);
    }

    public void setData(BasePostListModel data, int showFlag) {
        // The content goes in first, then the footer label is set for TYPE_POST, so the label
        // follows showFlag on every bind.
        setData(data);
        ll_bottom.setType(showFlag, SearchResultModel.TYPE_POST);
    }


}
