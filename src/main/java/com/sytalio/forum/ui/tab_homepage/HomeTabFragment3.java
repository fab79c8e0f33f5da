/*
 * The third home tab (index 2): entries are fetched with a NewReq built from first and last
 * timestamps and sent through RequestManager with a NewListCallback bound to this fragment.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.view.View;

import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.homepage.NewReq;

import java.util.ArrayList;

public class HomeTabFragment3 extends HomeBaseTabFragment {

    private NewReq request;
    ArrayList<HomePageResp> items;

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);

        setTabIndex(2);

    }

    @Override
    protected void requestPage(int nextPage, int orderType, int lastTimestamp) {
        // nextPage is ignored; orderType is sent as the first time and lastTimestamp as the last
        // time.
        requestNew(orderType, lastTimestamp);
    }

    private void requestNew(int firstTime, int lastTime) {
        request = new NewReq(firstTime, lastTime);
        RequestManager.getInstance().send(context, request, new NewListCallback(this));
    }


}
