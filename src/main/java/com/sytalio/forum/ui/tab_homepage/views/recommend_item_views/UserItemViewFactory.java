/*
 * Builds a RecommendUsersItemView by inflating main_recommend_users_view into it, setting its
 * recycler, empty and container views by id, and then calling setupRecyclerView.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

/**
 * 创建 RecommendUsersItemView：加载 main_recommend_users_view 布局，按 id 取出子 view，再初始化（setupRecyclerView）
 */
final class UserItemViewFactory {

    private UserItemViewFactory() {
    }

    static RecommendUsersItemView create(Context context) {
        RecommendUsersItemView view = new RecommendUsersItemView(context);
        View.inflate(context, R.layout.main_recommend_users_view, view);
        view.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        view.emptyView = (TextView) view.findViewById(R.id.emptyView);
        view.containerView = view.findViewById(R.id.containerView);
        // setupRecyclerView is called after recyclerView is assigned, so it works on the inflated
        // list.
        view.setupRecyclerView();
        return view;
    }
}
