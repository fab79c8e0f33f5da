/*
 * Paid-question row of the home recommend list: a user row with a time, the question title, an
 * audio duration bar and the expert's avatar. The whole row opens the question detail on click.
 * The delegate calls setData, then setTime, then isStick. The last two act directly on the user
 * row ri_user, which also receives the whole model in setData.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.RecommendExpertInfoModel;
import com.sytalio.forum.entity.homepage.RecommendQstModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_recommend_charge_ask_view)
public class HomeRecommendChargeAskItemView extends MainItemParentView {

    public static HomeRecommendChargeAskItemView getView(Context context) {
        return HomeRecommendChargeAskItemView_.build(context);
    }

    Context mContext;

    @ViewById
    HomeRecommendItemUserView ri_user;

    @ViewById
    TagsTextView tv_title;

    @ViewById
    HomeRecommendAudioPlayView audio_duration;

    @ViewById
    SimpleDraweeView iv_expert_avatar;

    public HomeRecommendChargeAskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public HomeRecommendChargeAskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HomeRecommendChargeAskItemView(Context context) {
        this(context, null);
    }

    private void init(Context mContext) {
        this.mContext = mContext;

    }

    public void setTime(String time){
        ri_user.setTime(time);
    }

    public void isStick(boolean isSteak){
        // Passing true asks the user row to hide its time; the delegate passes the flag it was
        // constructed with.
        ri_user.setHideTime(isSteak);
    }

    public void setData(final RecommendQstModel model) {
        // A null model hides the whole row instead of binding it. A later non-null model makes the
        // row visible again, which matters because rows are reused.
        if (model == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            ri_user.setData(model);

            tv_title.setText(model.title);

            // The duration and the avatar both come from the nested expert model, so model.expert
            // must be present when the model is non-null.
            RecommendExpertInfoModel expertInfoModel = model.expert;
            audio_duration.setData(expertInfoModel.duration);

            ImageLoaderUtil.loadUserAvatar(mContext)
                    .withUrl(expertInfoModel.avatar)
                    .load(iv_expert_avatar);

            // The listener is replaced on every bind, so a reused row opens the detail of the
            // question it currently shows.
            setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    model.launchDetail(mContext);
                }
            });
        }
    }


}
