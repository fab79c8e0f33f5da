/*
 * Renders an advertisement entry of a recommendation feed: bind takes the ad from a
 * PetRecommendResp, sets its title, loads its image with a resize config made once per view, and
 * makes the whole item open the ad when tapped. tv_title, divider and iv_ad are never assigned in
 * this class, so bind depends on them being set before it runs. build hands construction to
 * AdItemViewFactory.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendAdModel;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.utils.image.ImageLoader;

public class RecommendAdItemView extends MainItemParentView {

    Context context;

    TextView tv_title;

    View divider;

    SimpleDraweeView iv_ad;

    ReSize imageConfig;

    public static RecommendAdItemView build(Context context) {
        return AdItemViewFactory.create(context);

    }

    public RecommendAdItemView(Context context) {
        this(context, null);
    }

    public RecommendAdItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendAdItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
        // Computed once in the constructor with factors 1.0 and 3.3 and reused by every bind.
        imageConfig = ImageSizeUtil.getReSize(context, 1.0f, 3.3f);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void bind(final PetRecommendResp resp, int type, boolean isLast) {

        final RecommendAdModel ad = resp.ad;
        tv_title.setText(ad.title);
        ImageLoader.with(context).config(imageConfig).load(ad.image).into(iv_ad);
        // Each bind replaces the previous listener, so a reused view opens the ad it was last
        // bound to.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.launch(context);
            }
        });

        // for type 1 the divider is hidden below the last item
        if (type == 1) {
            // Only type 1 changes the divider; for any other type its visibility stays as an
            // earlier bind left it.
            if (isLast) {
                divider.setVisibility(GONE);
            } else {
                divider.setVisibility(VISIBLE);
            }
        }
    }
}
