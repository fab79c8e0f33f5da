/*
 * Renders a free question card in the home recommendation list: the author row, title, image grid
 * with an image count, answer count and an answer button. The annotated fields are bound by the
 * generated HomeRecommendFreeAskItemView_, which then calls initView. setData fills the card from
 * a RecommendQstModel. The card and the answer button both open the question detail through
 * model.launchDetail. getView and the other bound views must be ready before setTime, isStick or
 * setData are called, because each of them dereferences a bound field.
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
import com.sytalio.forum.entity.homepage.RecommendQstModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_recommend_free_ask_view)
public class HomeRecommendFreeAskItemView extends MainItemParentView {

    @ViewById
    HomeRecommendItemUserView ri_user;

    @ViewById
    TagsTextView tv_title;

    @ViewById
    CommonImagesLayout fl_image_container;

    @ViewById
    TextView tv_image_count;

    @ViewById
    TextView tv_answer_count;

    @ViewById
    TextView tv_is_answer;

    Context mContext;

    ReSize reSize;

    public static HomeRecommendFreeAskItemView getView(Context context) {
        return HomeRecommendFreeAskItemView_.build(context);
    }

    public HomeRecommendFreeAskItemView(Context context) {
        // Chains to the three-argument constructor with null attributes and default style 0, so
        // init runs exactly once whichever constructor is used.
        this(context, null);
    }

    public HomeRecommendFreeAskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendFreeAskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void isStick(boolean isStick) {
        ri_user.setHideTime(isStick);
    }

    /**
     * Runs after binding. It hands tv_image_count to the image container so the container can
     * drive that label. It also installs a loader that draws each image with the
     * home_common_corner radius and the home_loading_corner drawable as both placeholder and error
     * image, at the size the container passes as reSize2.
     */
    @AfterViews
    void initView() {
        fl_image_container.setCountView(tv_image_count);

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

    public void setTime(String time) {
        ri_user.setTime(time);
    }

    /**
     * A null model hides the card and returns before touching any view. A later non-null bind
     * makes the card visible again, which matters when the view is reused in a list.
     */
    public void setData(final RecommendQstModel model) {
        if (model == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        ri_user.setData(model);

        tv_title.setText(model.title);

        int image_num = model.image_num;
        // The label joins the count and a suffix, so image_num 5 gives "5图". The count is also
        // passed separately to the container.
        fl_image_container.setCommonImages(model.images, image_num + "图", image_num);

        setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                model.launchDetail(mContext);
            }
        });

        // With replies > 0 the count is shown and the button reflects isAnswered. For example,
        // replies 3 and answered gives a disabled i_answered button. With replies 0 the count is
        // hidden and the button is always enabled with let_me_answer, and isAnswered is not
        // consulted.
        if (model.replies > 0) {
            tv_answer_count.setText(StringUtils.getFormatStr(R.string.answered_count, model.replies));
            tv_answer_count.setVisibility(VISIBLE);

            if (model.isAnswered()) {
                tv_is_answer.setEnabled(false);
                tv_is_answer.setText(R.string.i_answered);
            } else {
                tv_is_answer.setEnabled(true);
                tv_is_answer.setText(R.string.let_me_answer);
            }
        } else {
            tv_answer_count.setVisibility(GONE);

            tv_is_answer.setEnabled(true);
            tv_is_answer.setText(R.string.let_me_answer);
        }
        // Each bind replaces the listener, so a reused card opens its latest model. While the
        // button is disabled, Android does not deliver this click.
        tv_is_answer.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                model.launchDetail(mContext);
            }
        });
    }

}
