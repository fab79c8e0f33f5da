/*
 * Gives the homepage fragment its adapter, a RecommendAdapter built with argument 1, and stores it
 * in the inherited adapter field.
 */
package com.sytalio.forum.ui.tab_homepage;

import com.gm.common.adapter.BaseListAdapter;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.ui.tab_homepage.adapter.RecommendAdapter;

public class HomepageFragment extends HomeEliteFragment {

    @Override
    public RecommendAdapter getListViewAdapter() {
        adapter = new RecommendAdapter(context, 1);
        return adapter;
    }

}
