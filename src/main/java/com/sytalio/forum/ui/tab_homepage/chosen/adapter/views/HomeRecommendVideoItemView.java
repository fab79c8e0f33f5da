/*
 * Shows one recommended video as a feed card. setData copies a RecommendVideoModel into the user
 * row, title, cover image, duration, like and comment counts and tag row, and wires the click
 * handlers. Instances come from getView, which goes through the HomeRecommendVideoItemView_
 * subclass, so the layout is inflated and the @ViewById fields are bound before setData runs. The
 * cover size is worked out once in the constructor and reused for every bind. The like button's
 * callback writes the new like state back into the bound model.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.VideoPraiseButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_recommend_video_view)
public class HomeRecommendVideoItemView extends MainItemParentView {

    @ViewById
    HomeRecommendItemUserView ri_user;
    @ViewById
    TagsTextView tv_title;
    @ViewById
    SimpleDraweeView iv_video_icon;
    @ViewById
    TextView tv_duration;
    @ViewById
    TextView tv_comment;
    @ViewById
    VideoPraiseButton tv_praise;
    @ViewById
    HomePetMarkTagsLayout pet_mak_tags;

    Context mContext;
    ReSize reSize;

    /**
     * Use this rather than a constructor, because only the subclass's build inflates the layout
     * and binds the child views. A plain instance leaves them null.
     */
    public static HomeRecommendVideoItemView getView(Context context) {
        return HomeRecommendVideoItemView_.build(context);
    }

    public HomeRecommendVideoItemView(Context context) {
        this(context, null);
    }

    public HomeRecommendVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first because the resize on the next line reads mContext, which stays null
        // until init sets it.
        init(context);
        reSize = ImageSizeUtil.getReSize(mContext, 1.0f, 2.3f);
    }

    @AfterViews
    void initView() {
        // Runs only after the child fields are bound, so tv_praise is non-null here.
        tv_praise.isZoom(false);
    }

    public void setTime(String time) {
        ri_user.setTime(time);
    }

    public void isStick(boolean isStick) {
        ri_user.setHideTime(isStick);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * A null model hides the whole item. A later bind with a valid model shows it again.
     */
    public void setData(final RecommendVideoModel videoModel) {
        if (videoModel == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        ri_user.setData(videoModel);

        // 标题
        tv_title.setRecommendContent(videoModel.tags, videoModel.title);

        // 喜欢
        tv_praise.init("" + videoModel.vid, videoModel.isLike(), videoModel.likecount);

        // 设置视频图片
        String imgUrl = "https";
        // The first image is used only when CollectionUtil.isListMoreOne accepts the list;
        // otherwise the fixed default string goes to the loader.
        if (CollectionUtil.isListMoreOne(videoModel.images)) {
            imgUrl = videoModel.images.get(0);
        }
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(imgUrl).load(iv_video_icon);

        // 设置标题
        if (GMStrUtil.isValid(videoModel.title)) {
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setVisibility(GONE);
        }

        tv_duration.setText(DateUtil.getVideoDuration(videoModel.duration));

        tv_praise.setText("" + videoModel.likecount);

        tv_comment.setText("" + videoModel.replies);

        // Keeps the model's like flag in step with the button, so binding the same model again
        // passes the new state to tv_praise.init.
        tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
            @Override
            public void onComplete(View v, int count, boolean isLike) {
                videoModel.setLike(isLike);
            }
        });


        // 评论按钮跳转到详情
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button passes true and the whole-card click passes false. Each
                // listener is replaced on every bind, so a reused view always launches the model
                // it was last bound to.
                videoModel.launchVideo(mContext, true);
            }
        });

        // 整体跳转到详情页
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoModel.launchVideo(mContext, false);
            }
        });

        pet_mak_tags.setTags(videoModel.all_tags, 3);
    }
}
