/*
 * Row view for a video entry in the news list, showing a resized thumbnail, author info, a tagged
 * title, the duration and, when flagged, a checker control. getView builds through
 * NewVideoItemView_, which inflates the layout and fills the @ViewById fields, so setData must
 * only be called on an instance made that way; a bare constructor leaves every view field null.
 * setData sets visibility explicitly in every branch, so a reused row never keeps the previous
 * item's title, checker or row state.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.entity.homepage.ContentLatestVideoModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 首页
 */
@EViewGroup(R.layout.news_video_item_layout)
public class NewVideoItemView extends MainItemParentView {
    @ViewById
    NewItemUserView_ v_user_info;
    @ViewById
    TagsTextView tv_title;
    @ViewById
    SimpleDraweeView iv_video_icon;
    @ViewById
    TextView tv_duration;

    @ViewById
    NewCheckerView_ user_checker;

    /**
     * Thumbnail target size, computed once per view in the constructor from the context.
     */
    ReSize reSize;
    Context mContext;
    public int position;

    public static NewVideoItemView getView(Context context) {
        return NewVideoItemView_.build(context);
    }

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so init and the
     * size computation run exactly once whichever entry is used.
     */
    public NewVideoItemView(Context context) {
        this(context, null);
    }

    public NewVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come first because getHByWSize2 reads mContext, which would still be null
        // otherwise.
        init(context);
        reSize = ImageSizeUtil.getHByWSize2(mContext);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setData(ContentLatestResp resp, int position) {
        // A null or non-video item hides the whole row; a video shows it again.
        if (resp != null && resp.isVideo()) {
            setVisibility(View.VISIBLE);
            ContentLatestVideoModel model = resp.video;
            // Loads model.thumb into the thumbnail view at the reSize dimensions.
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(model.thumb).load(iv_video_icon);

            v_user_info.setData(model);
            // The title is shown only when GMStrUtil accepts the content; otherwise it is set GONE
            // so it takes no space.
            if (GMStrUtil.isValid(model.content)) {
                tv_title.setContent(model.tags, model.content);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            tv_duration.setText(model.getDuration());

            // Only an isChecker value of 1 shows the checker; any other value hides it.
            if (resp.isChecker == 1) {
                user_checker.setVisibility(View.VISIBLE);
                // The author uid comes as a string and is converted with FormatUtil.str2Int before
                // it is passed to the checker.
                int authorUid = FormatUtil.str2Int(model.uid);
                // 5: content type of a video
                user_checker.setCheckData(model.id, authorUid, 5, position);
            } else {
                user_checker.setVisibility(View.GONE);
            }

        } else {
            setVisibility(View.GONE);
        }
    }
}
