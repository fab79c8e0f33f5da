/*
 * Ad row shown between entries of the recommend list. It shows an ad title and an image loaded at
 * a size worked out once per view, and makes the whole row open the ad on click. getView goes
 * through the subclass's build method, so the layout is inflated and tv_title and ad_icon are
 * bound before setData can use them.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.RecommendAdModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 穿插位-广告
 */
@EViewGroup(R.layout.home_recommend_ad_view)
public class HomeRecommendAdItemView extends MainItemParentView {

    public static HomeRecommendAdItemView getView(Context context) {
        return HomeRecommendAdItemView_.build(context);
    }

    Context mContext;

    @ViewById
    TextView tv_title;

    @ViewById
    SimpleDraweeView ad_icon;

    ReSize reSize;

    public HomeRecommendAdItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

        // The resize is computed after init has stored mContext, because this call reads mContext;
        // before init the field is still null.
        ReSize reSize = ImageSizeUtil.getReSize(mContext,1, 3.3f);
        this.reSize = reSize;
    }

    public HomeRecommendAdItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HomeRecommendAdItemView(Context context) {
        this(context, null);
    }

    private void init(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Expects a non-null adModel, because its title and image are read directly.
     */
    public void setData(final RecommendAdModel adModel) {


            tv_title.setText(adModel.title);
            ImageLoaderUtil.init(mContext)
                    .withResize(reSize)
                    .withUrl(adModel.image)
                    .load(ad_icon);

            // Each bind installs a new listener that replaces the previous one, so a reused row
            // launches the ad model it was last bound to.
            setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    adModel.launch(mContext);
                }
            });

    }


}
