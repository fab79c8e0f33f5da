/*
 * Builds a RecommendPriceDecItemView by inflating main_recommend_price_dec_view into it and
 * setting its title, image, detail button, source button and divider fields by id.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 创建 RecommendPriceDecItemView：加载 main_recommend_price_dec_view 布局，按 id 取出子 view
 */
final class PriceDecItemViewFactory {

    private PriceDecItemViewFactory() {
    }

    static RecommendPriceDecItemView create(Context context) {
        RecommendPriceDecItemView view = new RecommendPriceDecItemView(context);
        View.inflate(context, R.layout.main_recommend_price_dec_view, view);
        // The detail and source buttons get no listeners here, so any click handling for them has
        // to be set elsewhere.
        view.titleView = (TextView) view.findViewById(R.id.titleView);
        view.imageView = (SimpleDraweeView) view.findViewById(R.id.imageView);
        view.detailButton = (TextView) view.findViewById(R.id.detailButton);
        view.sourceButton = (TextView) view.findViewById(R.id.sourceButton);
        view.divider = view.findViewById(R.id.divider);
        return view;
    }
}
