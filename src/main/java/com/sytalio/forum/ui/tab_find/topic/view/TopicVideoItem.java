/*
 * A list row for one video: author block, thumbnail with play icon and duration, description and
 * counts. Instances come from TopicVideoItem_.build through getView. Once the row is bound,
 * setVideoData fills it from a model and then sizes the thumbnail area through setImageSize.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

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
import com.sytalio.forum.ui.tab_find.view.HomeUserInfoView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("ResourceType")
@EViewGroup(R.layout.topic_video_item)
public class TopicVideoItem extends LinearLayout {
    Context mContext;

    @ViewById
    HomeUserInfoView v_user_info;

    @ViewById
    SimpleDraweeView iv_content;
    @ViewById
    ImageView iv_play;
    @ViewById
    TextView tv_time;
    @ViewById
    RelativeLayout rl_content;
    @ViewById
    TagsTextView v_des;

    @ViewById
    TextView tv_views_count; // 浏览数量
    @ViewById
    TextView tv_comment_count; // 评论数量

    ReSize reSize;

    public static TopicVideoItem getView(Context context) {
        return TopicVideoItem_.build(context);
    }

    public TopicVideoItem(Context context) {
        this(context, null);
    }

    public TopicVideoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicVideoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        reSize = ImageSizeUtil.getHByWSize2(mContext);
    }

    /**
     * Returns early while the views are not yet bound. The thumbnail and its container get the
     * same arguments from GMViewUtil.setViewSize, so they end up the same size.
     */
    public void setImageSize() {
        if (iv_content == null) {
            return;
        }
        GMViewUtil.setViewSize(mContext, iv_content, 15, 7);
        GMViewUtil.setViewSize(mContext, rl_content, 15, 7);
    }

    /**
     * A null model skips filling but still sizes the image area. The thumbnail load uses a resize
     * computed afresh by ImageSizeUtil.getHByWSize2 on each call.
     */
    public void setVideoData(BaseVideoListModel baseVideoListModel, int position) {
        if (baseVideoListModel != null) {
            v_user_info.setUserData(baseVideoListModel, position, true);

            ImageLoaderUtil.init(mContext).withResize(ImageSizeUtil.getHByWSize2(mContext)).withUrl(baseVideoListModel.thumb).load(iv_content);
            tv_time.setText(baseVideoListModel.getDuration());
            v_des.setText(baseVideoListModel.content);

            tv_comment_count.setText(String.valueOf(baseVideoListModel.commentcount));
            // The views counter shows the model's likecount; only commentcount goes through
            // String.valueOf.
            tv_views_count.setText(baseVideoListModel.likecount);
        }

        setImageSize();
    }

}
