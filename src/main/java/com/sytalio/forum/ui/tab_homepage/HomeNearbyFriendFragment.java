/*
 * Lists nearby users page by page in a PetTalentAdapter: loadPage hands the page to requestPage,
 * which writes it into one shared DistanceReq and sends it through RequestManager with a
 * NearbyFriendCallback bound to this fragment. HomePetGodTalentActivity uses it as its second
 * page.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.view.View;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.ResourceHelper;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DistanceReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.ui.tab_homepage.adapter.PetTalentAdapter;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class HomeNearbyFriendFragment extends BasePullToRefreshListFragment<PetGotTalentResp> {

    DistanceReq request = new DistanceReq();
    ArrayList<PetGotTalentResp> items;


    public static HomeNearbyFriendFragment newInstance() {
        HomeNearbyFriendFragment fragment = new HomeNearbyFriendFragment();
        return fragment;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        listView.setDivider(ResourceHelper.getResources().getDrawable(R.drawable.divider_line_light));
        // setDividerHeight takes pixels, so the line is 1 px at any screen density.
        listView.setDividerHeight(1);
    }

    @Override
    public BaseListAdapter<PetGotTalentResp> createAdapter() {
        return new PetTalentAdapter(context);
    }


    @Override
    protected void loadPage(int page) {
        requestPage(page);
    }

    public void requestPage(int page) {
        // Only the page field changes between requests.
        request.page = page;
        RequestManager.getInstance().send(context, request, new NearbyFriendCallback(this));
    }
}
