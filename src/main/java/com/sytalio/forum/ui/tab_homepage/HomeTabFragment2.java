/*
 * The second home tab (index 1): moments are loaded by a ComentHomePageReq for "/moments" that
 * carries first and last timestamps instead of a page number, and are sent with a MomentsCallback.
 * A MomentsHeaderView tied to the list follows login state. It starts in the logged-in state when
 * a login already exists, and login and logoff events switch it, each also reloading the list.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.view.View;

import com.gm.lib.http.RequestManager;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.homepage.ComentHomePageReq;
import com.sytalio.forum.ui.tab_homepage.views.MomentsHeaderView;

import java.util.ArrayList;

public class HomeTabFragment2 extends HomeBaseTabFragment {

    private ComentHomePageReq request;
    ArrayList<HomePageResp> items;
    MomentsHeaderView header;

    public static HomeTabFragment2 newInstance() {
        HomeTabFragment2 fragment = new HomeTabFragment2();
        return fragment;
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        setTabIndex(1);

        header = MomentsHeaderView.newInstance(context);
        header.setListView(listView);
        if (LoginUtil.checkLoginNoJump()) {
            header.onLogin();
        }
    }

    /**
     * Received through the EventBus registration made in HomeBaseFragment.onCreate.
     */
    public void onEvent(LoginEvent.LoginSuccess event) {
        header.onLogin();
        // Reloads with both timestamps 0 after the header has switched to its logged-in state.
        requestMoments(0, 0);
    }

    public void onEvent(LoginEvent.Logoff event) {
        requestMoments(0, 0);
        // Here the reload is requested before the header switches to its logged-out state.
        header.onLogout();
    }


    @Override
    protected void requestPage(int nextPage, int orderType, int lastTimestamp) {
        // nextPage is unused; orderType is sent as the first time and lastTimestamp as the last
        // time.
        requestMoments(orderType, lastTimestamp);
    }

    private void requestMoments(int firstTime, int lastTime) {
        request = new ComentHomePageReq(firstTime, lastTime, "/moments");
        RequestManager.getInstance().send(context, request, new MomentsCallback(this));
    }

}
