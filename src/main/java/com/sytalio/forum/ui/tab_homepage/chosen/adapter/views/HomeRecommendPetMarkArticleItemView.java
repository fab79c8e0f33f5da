/*
 * Renders a pet mark article card in the home recommendation list: the author row, title,
 * description, tags, image grid, praise button with like count, and comment count. initView,
 * marked @AfterViews, runs once the annotated views are bound. It sets up the praise button and
 * the image loader, and setData then fills the views from a RecommendPetMarkArticleModel. Tapping
 * the card opens the article detail, and toggling praise writes the like flag back into the model.
 * getView builds through the generated subclass so the fields are bound before use.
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
import com.sytalio.forum.entity.homepage.RecommendPetMarkArticleModel;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PetMarkArticlePraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_recommend_pet_mark_article_view)
public class HomeRecommendPetMarkArticleItemView extends MainItemParentView {

    @ViewById
    HomeRecommendItemUserView ri_user;

    @ViewById
    CommonImagesLayout fl_image_container;

    @ViewById
    TextView tv_title;

    @ViewById
    TextView tv_post_content;

    @ViewById
    PetMarkArticlePraiseButton tv_praise;

    @ViewById
    TextView tv_comment;

    @ViewById
    HomePetMarkTagsLayout pet_mak_tags;

    Context mContext;

    ReSize reSize;

    public static HomeRecommendPetMarkArticleItemView getView(Context context) {
        return HomeRecommendPetMarkArticleItemView_.build(context);
    }

    public HomeRecommendPetMarkArticleItemView(Context context) {
        this(context, null);
    }

    public HomeRecommendPetMarkArticleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendPetMarkArticleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Must follow init, because getSquareReSize3 reads mContext, which is null until init
        // assigns it. initView computes the same value again after binding.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    /**
     * The loader below uses the reSize2 that the container passes to onLoad, with
     * home_common_corner rounding and home_loading_corner as placeholder and error image.
     */
    @AfterViews
    void initView() {
        tv_praise.isZoom(false);

        reSize = ImageSizeUtil.getSquareReSize3(mContext);

        fl_image_container.setOnLoadImageListener(new CommonImagesLayout.OnLoadImageListener() {
            @Override
            public void onLoad(SimpleDraweeView view, String url, ReSize reSize2) {
                ImageLoaderUtil.init(mContext)
                        .withResize(reSize2)
                        .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                        .withDefaultRes(R.drawable.home_loading_corner)
                        .withErrorRes(R.drawable.home_loading_corner)
                        .withUrl(url)
                        .load(view);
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

    /**
     * A null model hides the card and returns. Otherwise the card is made visible again, since a
     * reused view may have been hidden by an earlier null bind.
     */
    public void setData(final RecommendPetMarkArticleModel postModel) {
        if (postModel == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ri_user.setData(postModel);
        tv_praise.init(postModel.pid, postModel.isLike(), postModel.likecount);

        // Empty text hides the view, so no blank line is left. Both branches set visibility
        // because a reused view may hold the opposite state.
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

        fl_image_container.setCommonImages(postModel.images);

        // Sets the count as plain text after init, so likecount 12 shows "12".
        tv_praise.setText("" + postModel.likecount);
        // Only the checked state is written back into the model. The number reported by the button
        // is not stored, so likecount keeps its old value if the model is bound again.
        tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
            @Override
            public void onComplete(View view, int number, boolean isChecked) {
                postModel.setLike(isChecked);
            }
        });

        // The reply count is shown as a bare number, so 0 replies shows "0" rather than hiding the
        // view.
        tv_comment.setText("" + postModel.replies);

        // Replaced on each bind so a reused card opens the article of its current model.
        setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                postModel.launchDetail(mContext, false);
            }
        });
    }
}
