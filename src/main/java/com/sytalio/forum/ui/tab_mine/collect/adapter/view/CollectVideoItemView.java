/*
 * Renders one collected video. setData reads the CollectVideoModel out of the list item, loads the
 * author avatar and the thumbnail, and fills in the author, group, time, duration, comment count
 * and title text. It also sends a tap on the avatar to the user's page and writes the praise
 * button's result back to the model. The child views come from collect_video_item_view and are
 * filled in by the CollectVideoItemView_ subclass that getView builds, so setData must only run on
 * a view obtained that way.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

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
import com.sytalio.forum.entity.collect.CollectListResp;
import com.sytalio.forum.entity.collect.CollectVideoModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.VideoPraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.collect_video_item_view)
public class CollectVideoItemView extends LinearLayout {

    Context mContext;

    @ViewById
    public SimpleDraweeView iv_user_avatar;

    @ViewById
    public TextView tv_user_name;

    @ViewById
    public TextView tv_time;

    @ViewById
    public TextView tv_group;

    @ViewById
    public TagsTextView tv_title;

    @ViewById
    public TextView tv_comment;

    @ViewById
    public VideoPraiseButton tv_praise;

    @ViewById
    public TextView tv_duration;

    @ViewById
    public SimpleDraweeView iv_video_icon;

    ReSize reSize;

    public static CollectVideoItemView getView(Context context) {
        return CollectVideoItemView_.build(context);
    }

    public CollectVideoItemView(Context context) {
        this(context, null);
    }

    public CollectVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        // Computed once per view and reused for every thumbnail load in setData.
        reSize = ImageSizeUtil.getReSize(mContext, 1, 2.3f);
    }

    public void setData(final CollectListResp bean) {

        // bean.video is dereferenced at once, so a list entry without a video cannot be bound
        // here.
        final CollectVideoModel videoModel = bean.video;
        ImageLoaderUtil.loadUserAvatar(mContext, videoModel.avatar, iv_user_avatar);
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(videoModel.thumb).load(iv_video_icon);

        tv_duration.setText(DateUtil.getVideoDuration(videoModel.duration));
        // Each bind installs a new click listener that captures this bind's videoModel, so a
        // recycled row opens the page of the user it currently shows.
        iv_user_avatar.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(mContext, videoModel.uid);
            }
        });
        tv_user_name.setText(videoModel.nickname);
        tv_group.setText(videoModel.grouptitle);
        tv_time.setText(videoModel.getTimestamp());
        // Both branches set visibility, so a reused row that hid its title shows it again when the
        // new content is non-empty.
        if (StringUtils.isEmpty(videoModel.content)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setContent(videoModel.tags, videoModel.content);
        }
        // Concatenating with an empty string turns the count into text, so setText receives a
        // CharSequence rather than a number.
        tv_comment.setText(videoModel.commentcount + "");
        tv_praise.init(videoModel.id, videoModel.isLiked(), videoModel.likecount);
        tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {

            @Override
            public void onComplete(View view, int position, boolean isLiked) {
                // Writes the new like state back into the model, so binding the same bean again
                // (for example after scrolling) passes the updated isLiked() to tv_praise.init.
                videoModel.setLike(isLiked);
            }
        });
    }

}
