/*
 * Builds a RecommendAdItemView by inflating main_recommend_ad_view into the view itself and
 * assigning its title, divider and image children to the view's fields by id.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 创建 RecommendAdItemView：加载 main_recommend_ad_view 布局，按 id 取出子 view
 */
final class AdItemViewFactory {

    private AdItemViewFactory() {
    }

    static RecommendAdItemView create(Context context) {
        RecommendAdItemView view = new RecommendAdItemView(context);
        // Passing the view as the root attaches the layout as its children, so the findViewById
        // calls below search inside it.
        View.inflate(context, R.layout.main_recommend_ad_view, view);
        view.tv_title = (TextView) view.findViewById(R.id.tv_title);
        view.divider = view.findViewById(R.id.divider);
        view.iv_ad = (SimpleDraweeView) view.findViewById(R.id.iv_ad);
        return view;
    }
}
