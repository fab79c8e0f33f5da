/*
 * Shows one home-page list tab, chosen by the "key_tag" argument. Page loads from the pull-refresh
 * base class come through loadPage to loadTabData, which builds the request for that tab and posts
 * it with a handler holding this fragment. The fragment is registered on EventBus from onCreate to
 * onDestroy. While registered, it removes entries whose diary or video id matches a
 * content-changed event, and reloads page 1 on list reload or list refresh events.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.LogUtil;
import com.sytalio.forum.entity.homepage.ComentHomePageReq;
import com.sytalio.forum.entity.homepage.EliteReq;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.search.SearchReq;
import com.sytalio.forum.event.ContentEvents.ContentChangedEvent;
import com.sytalio.forum.event.ListEvents.ListRefreshEvent;
import com.sytalio.forum.event.ListEvents.ListReloadEvent;
import com.sytalio.forum.ui.tab_homepage.adapter.HomePageAdapter;
import com.sytalio.forum.views.HomePullRefreshListFragment;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMNetRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HomeTabFragment extends HomePullRefreshListFragment {

    EliteReq eliteRequest;
    ComentHomePageReq homePageRequest;

    private int searchType;
    private String searchWord;

    ArrayList<HomePageResp> homePageItems;
    int tabTag;
    HomePageAdapter homeAdapter;

    @Override
    protected void loadPage(int page, int pageSize, int offset) {
        // Passes pageSize and offset through as the firsts and first arguments of loadTabData.
        loadTabData(tabTag, page, pageSize, offset);
    }

    @Override
    public BaseListAdapter<HomePageResp> createAdapter() {

        // The search tab gets the three-argument adapter. Every other tab gets the two-argument
        // one.
        if (tabTag == 3) {
            homeAdapter = new HomePageAdapter(mContext, true, true);
        } else {
            homeAdapter = new HomePageAdapter(mContext, true);
        }

        return homeAdapter;
    }


    // tabTag: 0 -- elite, 1 -- moments, 2 -- new, 3 -- search
    public void loadTabData(int tabTag, int page, int firsts, int first) {
        // Elite requests use only the page. Moments and new use pageSize and offset with a path.
        // Search uses the page plus the word and type from the arguments. A tabTag outside 0-3
        // sends nothing.
        if (tabTag == 0) {
            eliteRequest = new EliteReq(page);
            sendRequest(eliteRequest);

        } else if (tabTag == 1) {
            String urlPath = "/moments";
            homePageRequest = new ComentHomePageReq(firsts, first, urlPath);
            sendRequest(homePageRequest);

        } else if (tabTag == 2) {
            String urlPath = "/new";
            homePageRequest = new ComentHomePageReq(firsts, first, urlPath);
            sendRequest(homePageRequest);

        } else if (tabTag == 3) {
            SearchReq searchReq = new SearchReq();
            searchReq.words = searchWord;
            searchReq.page = page;
            searchReq.type = searchType;
            sendRequest(searchReq);
        }
    }

    public void sendRequest(final AbsGMRequest absGMRequest) {
        GMNetRequest.getInstance().post(mContext, absGMRequest, new HomeTabResponseHandler(this));
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Runs after every load, so the list always reports that no more data remains.
        refreshListView.setHasMoreData(false);
    }

    @Override
    protected void setupViews(View fragmentView) {
        super.setupViews(fragmentView);
        if(tabTag == 3){
            // The search tab starts its refresh right away, with no delay.
            refreshListView.doPullRefreshing(true,0L);
        }
        homeAdapter.setTabTag(tabTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. The onEvent methods below receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
        Bundle arg = getArguments();
        if (arg != null) {
            // getInt returns 0 when the key is missing, so a fragment created without arguments
            // acts as tab 0. searchWord is then null.
            tabTag = arg.getInt("key_tag");
            searchWord = arg.getString("key_search_word");
            searchType = arg.getInt("key_search_type");
        }
        LogUtil.log("Tag %s", tabTag + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ContentChangedEvent event) {
        // Events with a null or empty id change nothing.
        if (event.id == null || event.id.equals("")) {
            return;
        }
        if (event.type == 0) { // 0 -- diary , 1 -- video
            for (int i = 0; i < homeAdapter.getList().size(); i++) {
                HomePageResp homePageResp = homeAdapter.getList().get(i);
                // Type 0 events compare against each item's diary id, and type 1 events against
                // its video id. Other types are ignored.
                if (homePageResp.diary.id.equals(event.id)) {
                    homeAdapter.remove(homePageResp);
                    homeAdapter.notifyDataSetChanged();
                }
            }
        } else if (event.type == 1) {
            for (int i = 0; i < homeAdapter.getList().size(); i++) {
                HomePageResp homePageResp = homeAdapter.getList().get(i);
                if (homePageResp.video.id.equals(event.id)) {
                    homeAdapter.remove(homePageResp);
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEvent(ListReloadEvent event) {
        // Both events restart from page 1 with pageSize and offset 0, the same way for every tab.
        loadTabData(tabTag, 1, 0, 0);
    }

    public void onEvent(ListRefreshEvent event) {
        loadTabData(tabTag, 1, 0, 0);
    }
}
