/*
 * The first home tab (index 0), with a recommend header above elite entries. Loading page 1 also
 * refreshes the header, and each page is fetched with a new EliteReq sent through RequestManager
 * with an EliteCallback. The header's banner runs between onResume and onPause.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.view.View;

import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.homepage.EliteReq;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.ui.tab_homepage.views.HomeRecommendHeaderView;

import java.util.ArrayList;

public class HomeTabFragment1 extends HomeBaseTabFragment{

    private EliteReq request;
    ArrayList<HomePageResp> items;
    HomeRecommendHeaderView header;

    public static HomeTabFragment1 newInstance() {
        HomeTabFragment1 fragment = new HomeTabFragment1();
        return fragment;
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);

        header = HomeRecommendHeaderView.build(context);
        header.setupRecyclerView();

        // The adapter exists after super.setupViews, so the tab index can be set here.
        setTabIndex(0);
        listView.addHeaderView(header);
    }


    @Override
    protected void requestPage(int nextPage, int orderType, int lastTimestamp) {
        if (nextPage == 1) {
            // The header is refreshed only with the first page, so a pull-down reloads both and
            // later pages leave the header alone.
            header.refresh();
        }
        requestElite(nextPage);
    }


    private void requestElite(int page) {

        request = new EliteReq(page);
        RequestManager.getInstance().send(context, request, new EliteCallback(this));

    }

    @Override
    public void onResume() {
        // Uses the header built in setupViews.
        header.startBanner();
        super.onResume();
    }

    @Override
    public void onPause() {
        header.stopBanner();
        super.onPause();
    }

}
