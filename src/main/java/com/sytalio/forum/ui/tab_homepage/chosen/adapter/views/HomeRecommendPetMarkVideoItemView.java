/*
 * Feed card that shows one RecommendPetMarkVideoModel: the user row, an optional title and
 * description, tags, a rounded video thumbnail, the duration, like and comment counts, and a tap
 * that opens the detail screen. Instances come from getView, which delegates to
 * HomeRecommendPetMarkVideoItemView_.build so the layout is inflated and the @ViewById fields are
 * filled before initView runs. setData, setTime and isStick all dereference those fields, so they
 * may be called only after that binding.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.RecommendPetMarkVideoModel;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PetMarkVideoPraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_recommend_pet_mark_video_view)
public class HomeRecommendPetMarkVideoItemView extends MainItemParentView {
    /**
     * Use this factory instead of a constructor; a bare constructor leaves the child view fields
     * null.
     */
    public static HomeRecommendPetMarkVideoItemView getView(Context context) {
        return HomeRecommendPetMarkVideoItemView_.build(context);
    }

    @ViewById
    HomeRecommendItemUserView ri_user;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_post_content;
    @ViewById
    FrameLayout fl_video_container;
    @ViewById
    SimpleDraweeView iv_video_thumb;
    @ViewById
    HomePetMarkTagsLayout pet_mak_tags;

    @ViewById
    TextView tv_duration;
    @ViewById
    TextView tv_comment;
    @ViewById
    PetMarkVideoPraiseButton tv_praise;

    Context mContext;
    /**
     * Thumbnail size, computed once per view in the constructor and reused for every bind.
     */
    ReSize videoReSize;

    public HomeRecommendPetMarkVideoItemView(Context context) {
        this(context, null);
    }

    public HomeRecommendPetMarkVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendPetMarkVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

        // Reads mContext, so it must stay after init(context).
        videoReSize = ImageSizeUtil.getSquareReSize(mContext, 2.15f);
    }

    @AfterViews
    void initView() {
        tv_praise.isZoom(false);
    }


    private void init(Context context) {
        mContext = context;
    }

    public void setTime(String time) {
        ri_user.setTime(time);
    }

    public void isStick(boolean isStick) {
        ri_user.setHideTime(isStick);
    }

    public void setData(final RecommendPetMarkVideoModel postModel) {
        // A null model hides the whole card and returns instead of throwing.
        if (postModel == null) {
            setVisibility(View.GONE);
            return;
        }

        // Makes a card hidden by an earlier null bind visible again.
        setVisibility(View.VISIBLE);
        ri_user.setData(postModel);
        tv_praise.init(postModel.pid,  postModel.isLike(),postModel.likecount);

        tv_duration.setText(DateUtil.getVideoDuration(postModel.duration));

        if (StringUtils.isEmpty(postModel.descrip)) {
            tv_post_content.setVisibility(View.GONE);
        } else {
            tv_post_content.setVisibility(View.VISIBLE);
            tv_post_content.setText(postModel.descrip);
        }

        if (StringUtils.isEmpty(postModel.title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(postModel.title);
        }

        pet_mak_tags.setTags(postModel.all_tags, 3);

        // imgUrl keeps this initial value unless CollectionUtil.isListMoreOne accepts the images
        // list, in which case the first image is used.
        String imgUrl = "http://adbfdfa";
        if (CollectionUtil.isListMoreOne(postModel.images)){
            imgUrl =  postModel.images.get(0);
        }

        // Loads the thumbnail at videoReSize with corners rounded by home_common_corner, showing
        // home_loading_corner while loading and on error.
        ImageLoaderUtil.init(mContext)
                .withResize(videoReSize)
                .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                .withDefaultRes(R.drawable.home_loading_corner)
                .withErrorRes(R.drawable.home_loading_corner)
                .withUrl(imgUrl)
                .load(iv_video_thumb);

        // Appending "" turns the int into text; passing the int itself to setText would make
        // Android read it as a string resource id.
        tv_praise.setText(postModel.likecount + "");
        tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
            @Override
            public void onComplete(View v, int likeCount, boolean isLike) {
                // Writes the new liked state back to the model, so a later setData with the same
                // model starts the button in that state.
                postModel.setLike(isLike);
            }
        });
        tv_comment.setText(postModel.replies + "");
        // Replaces the listener from any earlier bind, so a tap opens the most recently bound
        // model.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before opening the detail page.
                VdsAgent.onClick(this, v);
                postModel.launchDetail(mContext,false);
            }
        });
    }


}
