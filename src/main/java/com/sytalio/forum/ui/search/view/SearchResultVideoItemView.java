/*
 * Builds a search-result row for a video. The square resize spec is computed once in the
 * constructor and reused. setData copies the tags and text into the description view, loads the
 * thumbnail URL into the image view, and fills the bottom bar with nickname, view count and
 * comment count. The child view fields stay null until the underscore subclass inflates the layout
 * and binds them, so setData and setImageSize work only on an instance obtained from getView or
 * the underscore builders.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseVideoListModel;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索结果
 */
@EViewGroup(R.layout.search_result_video_item)
public class SearchResultVideoItemView extends LinearLayout {

    @ViewById TagsTextView v_des;
    @ViewById SimpleDraweeView iv_content;
    @ViewById ImageView iv_play;
    @ViewById TextView tv_time;
    @ViewById SearchResultItemBottom ll_bottom;
    @ViewById RelativeLayout rl_content;

    /**
     * Goes through the underscore subclass's build, which inflates the layout and assigns the view
     * fields; a plain constructor call leaves those fields null.
     */
    public static SearchResultVideoItemView getView(Context context) {
        return SearchResultVideoItemView_.build(context);
    }

    Context mContext;

    public SearchResultVideoItemView(Context context) {
        this(context, null);
    }

    public SearchResultVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ReSize reSize;

    public SearchResultVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Computed once per instance and reused by every setData call, so each thumbnail load in
        // this row requests the same resize target.
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    public void setData(BaseVideoListModel videoModel) {
        // Dereferences v_des right away, so this throws if called before the layout is bound.
        v_des.setContent(videoModel.tags, videoModel.content);
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(videoModel.thumb).load(iv_content);
        ll_bottom.setVaule(videoModel.nickname, videoModel.views,videoModel.commentcount);
    }

    /**
     * Same binding as setData(videoModel), then passes showFlag to the bottom bar with a fixed
     * second argument of TYPE_VIDEO.
     */
    public void setData(BaseVideoListModel videoModel,int showFlag) {
        v_des.setContent(videoModel.tags, videoModel.content);
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(videoModel.thumb).load(iv_content);
        ll_bottom.setVaule(videoModel.nickname, videoModel.views,videoModel.commentcount);
        ll_bottom.setType(showFlag,SearchResultModel.TYPE_VIDEO);
    }

    public void setImageSize(){
        // The check on iv_content skips resizing when the layout has not been bound yet. The same
        // 15 and 7 are passed for both the image and its container, so the two get matching sizes.
        if(iv_content!=null) {
            GMViewUtil.setViewSize(mContext, iv_content, 15, 7);
            GMViewUtil.setViewSize(mContext, rl_content, 15, 7);
        }
    }
}
