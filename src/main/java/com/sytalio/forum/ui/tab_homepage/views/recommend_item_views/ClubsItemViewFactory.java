/*
 * Builds a RecommendClubsItemView by inflating main_recommend_clubs_view into it, setting its grid
 * and divider fields by id, and then calling initAdapter.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.sytalio.forum.R;

/**
 * 创建 RecommendClubsItemView：加载 main_recommend_clubs_view 布局，按 id 取出子 view，再初始化（initAdapter）
 */
final class ClubsItemViewFactory {

    private ClubsItemViewFactory() {
    }

    static RecommendClubsItemView create(Context context) {
        RecommendClubsItemView view = new RecommendClubsItemView(context);
        View.inflate(context, R.layout.main_recommend_clubs_view, view);
        view.gridview = (GridView) view.findViewById(R.id.gridview);
        view.divider = view.findViewById(R.id.divider);
        // initAdapter runs only after gridview is assigned, so any use of that field inside it
        // sees the inflated grid.
        view.initAdapter();
        return view;
    }
}
