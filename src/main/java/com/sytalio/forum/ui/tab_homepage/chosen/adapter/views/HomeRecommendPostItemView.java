/*
 * Feed card that shows one RecommendPostModel: the user row, a title with the model's tags, a
 * description, an image grid with a count label, tags, like and comment counts, and a tap that
 * opens the post. getView builds it through HomeRecommendPostItemView_, which inflates the layout,
 * fills the @ViewById fields and then calls initView. initView attaches a loader callback to the
 * image grid, and setData later feeds the grid and the text views from the model. Every public
 * method here dereferences the bound fields, so it must run only after that binding.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.RecommendPostModel;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PostPraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_recommend_post_view)
public class HomeRecommendPostItemView extends MainItemParentView {

    /**
     * Use this factory; a bare constructor leaves the child view fields null.
     */
    public static HomeRecommendPostItemView getView(Context context) {
        return HomeRecommendPostItemView_.build(context);
    }

    @ViewById
    HomeRecommendItemUserView ri_user;
    @ViewById
    TagsTextView tv_title;
    @ViewById
    TagsTextView tv_post_content;
    @ViewById
    CommonImagesLayout fl_image_container;
    @ViewById
    TextView tv_image_count;
    @ViewById
    TextView tv_comment;
    @ViewById
    HomePetMarkTagsLayout pet_mak_tags;
    @ViewById
    PostPraiseButton tv_praise;


    Context mContext;
    /**
     * Set in the constructor and again in initView; the image callback below uses the size
     * CommonImagesLayout passes in, not this field.
     */
    ReSize reSize;

    public HomeRecommendPostItemView(Context context) {
        this(context, null);
    }

    public HomeRecommendPostItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendPostItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        // Reads mContext, so it must follow init(context).
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    @AfterViews
    void initView() {
        tv_praise.isZoom(false);
        // Hands the grid the label it should use to show the image count.
        fl_image_container.setCountView(tv_image_count);
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
        // The callback's reSize parameter shadows the field, so each image loads at the size
        // CommonImagesLayout chooses for it, rounded and with home_loading_corner shown while
        // loading and on error.
        fl_image_container.setOnLoadImageListener(new CommonImagesLayout.OnLoadImageListener() {
            @Override
            public void onLoad(SimpleDraweeView simpleDraweeView, String url, ReSize reSize) {
                ImageLoaderUtil.init(mContext)
                        .withResize(reSize)
                        .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                        .withDefaultRes(R.drawable.home_loading_corner)
                        .withErrorRes(R.drawable.home_loading_corner)
                        .withUrl(url)
                        .load(simpleDraweeView);
            }
        });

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

    public void setData(final RecommendPostModel postModel) {
        // A null model hides the card and returns without touching the children.
        if (postModel == null) {
            setVisibility(View.GONE);
            return;
        }

        // Makes a card hidden by an earlier null bind visible again.
        setVisibility(View.VISIBLE);
        ri_user.setData(postModel);
        // Passes tid, pid, the current liked state and the like count to initialise the button.
        tv_praise.init(postModel.tid, postModel.pid, postModel.isLike(), postModel.likecount);

        if (StringUtils.isEmpty(postModel.descrip)) {
            tv_post_content.setVisibility(View.GONE);
        } else {
            tv_post_content.setVisibility(View.VISIBLE);
            // An empty tag list shows the description as plain content; only the title gets the
            // model's tags.
            tv_post_content.setContent(new ArrayList<Tags>(), postModel.descrip);
        }

        if (StringUtils.isEmpty(postModel.title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setRecommendContent(postModel.tags, postModel.title);
        }

        int imageCount = postModel.image_num;
        // The label is the count followed by 图, so image_num 5 gives "5图"; the raw count is also
        // passed as the third argument.
        fl_image_container.setCommonImages(postModel.images, imageCount + "图", imageCount);

        // Appending "" turns the int into text; an int passed straight to setText would be read as
        // a string resource id.
        tv_praise.setText(postModel.likecount + "");
        tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
            @Override
            public void onComplete(View v, int likeCount, boolean isLike) {
                // Stores the new liked state on the model, so rebinding the same model shows it.
                postModel.setLike(isLike);
            }
        });
        tv_comment.setText(postModel.replies + "");
        // Replaces the previous bind's listener, so a tap opens the most recently bound post.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before launching the post.
                VdsAgent.onClick(this, v);
                postModel.launchPost(mContext,false);
            }
        });

        pet_mak_tags.setTags(postModel.all_tags, 3);
    }


}
