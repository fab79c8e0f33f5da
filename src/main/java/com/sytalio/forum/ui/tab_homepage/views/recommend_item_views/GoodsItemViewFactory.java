/*
 * Builds a RecommendGoodsItemView by inflating main_recommend_goods_view into it, assigning the
 * tip, goods list, more button and divider by id, and then calling setupViews.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

/**
 * 创建 RecommendGoodsItemView：加载 main_recommend_goods_view 布局，按 id 取出子 view，再初始化（setupViews）
 */
final class GoodsItemViewFactory {

    private GoodsItemViewFactory() {
    }

    static RecommendGoodsItemView create(Context context) {
        RecommendGoodsItemView view = new RecommendGoodsItemView(context);
        View.inflate(context, R.layout.main_recommend_goods_view, view);
        view.tipText = (TextView) view.findViewById(R.id.tipText);
        view.goodsList = (RecyclerView) view.findViewById(R.id.goodsList);
        view.moreButton = (TextView) view.findViewById(R.id.moreButton);
        view.divider = view.findViewById(R.id.divider);
        // setupViews comes last, so the list and button fields are already set when it runs.
        view.setupViews();
        return view;
    }
}
