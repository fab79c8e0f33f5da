/*
 * A list row showing one post: author block, subject, description, image grid, and view and
 * comment counts. getView returns an instance from TopicPostItem_.build, which inflates the layout
 * and binds the fields. After that, setPostData can be called with each model to fill the row.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BasePostListModel;
import com.sytalio.forum.ui.tab_find.view.HomeUserInfoView_;
import com.sytalio.forum.utils.FilterUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("ResourceType")
@EViewGroup(R.layout.topic_post_item)
public class TopicPostItem extends LinearLayout {
    Context mContext;

    /**
     * Typed as the bound subclass, so the layout must hold a HomeUserInfoView_ under this id or
     * the cast during binding fails.
     */
    @ViewById
    HomeUserInfoView_ v_user_info;

    @ViewById
    TextView tv_post_subject;
    @ViewById
    TagsTextView v_des;
    @ViewById
    CommonImagesLayout fl_image_container;

    @ViewById
    TextView tv_views_count; // 浏览数量
    @ViewById
    TextView tv_comment_count; // 评论数量

    public static TopicPostItem getView(Context context) {
        return TopicPostItem_.build(context);
    }

    public TopicPostItem(Context context) {
        this(context, null);
    }

    public TopicPostItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicPostItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * A null model leaves every child with its previous content, so a reused row keeps the old
     * post. The position is only passed on to the user info view. The subject goes through
     * FilterUtil.filterContent before display, while the first post text is set as is.
     */
    public void setPostData(BasePostListModel basePostListModel, int position) {
        if (basePostListModel == null) {
            return;
        }
        v_user_info.setUserData(basePostListModel, position, true);
        tv_post_subject.setText(FilterUtil.filterContent(basePostListModel.subject));
        fl_image_container.setCommonImages(basePostListModel.getImageUrls());
        v_des.setText(basePostListModel.firstPost);
        tv_comment_count.setText(String.valueOf(basePostListModel.replies));
        tv_views_count.setText(basePostListModel.views);
    }

}
