/*
 * Lets one DynamicAdapter serve the find page's tabs by changing the inherited type.
 */
package com.sytalio.forum.ui.tab_find.adapter;

import android.content.Context;

import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.views.dynamic.adapter.DynamicAdapter;

/**
 * 发现页 关注(1)、最新(2)、热门(3) 列表的adapter
 */
public class FindPostAdapter extends DynamicAdapter<HomePageResp> {

    public FindPostAdapter(Context context, int tabType) {
        super(context, tabType);
    }

    /**
     * 切换Tab后按新的类型显示条目
     */
    public void setTabType(int tabType) {
        // Only the type changes. The data stays, so the current rows are redrawn under the new
        // type until new data is set.
        this.type = tabType;
        notifyDataSetChanged();
    }
}
