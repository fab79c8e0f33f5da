/*
 * Adapts HomePageResp items to DynamicAdapter by choosing its integer style: 1 hides the follow
 * button, 2 shows it and 3 is used for search results.
 */
package com.sytalio.forum.ui.tab_homepage.adapter;

import android.content.Context;

import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.views.dynamic.adapter.DynamicAdapter;

import java.util.ArrayList;

/**
 * 首页列表的adapter：精选、关注、最新、搜索 按动态列表的样式显示
 */
public class HomePageAdapter extends DynamicAdapter<HomePageResp> {

    public HomePageAdapter(Context context) {
        super(context, 2);
    }

    /**
     * showFollow 为 false 时不显示关注按钮
     */
    public HomePageAdapter(Context context, boolean showFollow) {
        super(context, showFollow ? 2 : 1);
    }

    /**
     * 搜索结果按热门列表的样式显示
     */
    public HomePageAdapter(Context context, boolean showFollow, boolean search) {
        // search takes precedence, so search true gives 3 whatever showFollow is.
        super(context, search ? 3 : (showFollow ? 2 : 1));
    }

    /**
     * Tab：0精选 1关注 2最新 3搜索；关注列表不显示关注按钮
     */
    public void setTabIndex(int index) {
        // Index 1 maps to 1 and index 2 maps to 2; every other index, including 0 and 3, maps to
        // 3. The list is then redrawn in that style.
        this.type = index == 1 ? 1 : (index == 2 ? 2 : 3);
        notifyDataSetChanged();
    }

    public void setTabTag(int tabTag) {
        setTabIndex(tabTag);
    }

    public ArrayList<HomePageResp> getDataList() {
        return getList();
    }
}
