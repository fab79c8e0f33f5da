/*
 * Drives a pull-to-refresh list that shows one of three post feeds at a time: tab 1 (followed),
 * tab 2 (latest, the starting tab) and tab 3 (hot). The other two feeds are kept as cached lists.
 * tabType records which feed the adapter currently holds. switchTab copies the adapter's list into
 * the old tab's cache, clears the adapter, then restores the new tab's cache or reloads it. Each
 * loader stores its filtered result in its own cache and passes it to dealGetedData only if its
 * tab is still current. The failure and finish callbacks carry the tab number so subclasses can
 * ignore responses for tabs not on screen. onRefresh and loadNextPage branch on tabType to pick
 * the loader and its paging key: a timestamp, the last id, or the hot hid.
 */
package com.sytalio.forum.ui.tab_find;

import android.graphics.drawable.ColorDrawable;
import android.widget.AbsListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.IdUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.event.ScrollToTopEvent;
import com.sytalio.forum.entity.find.ContentLatestReq;
import com.sytalio.forum.entity.find.HotPostReq;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.homepage.ComentHomePageReq;
import com.sytalio.forum.entity.homepage.PostModel;
import com.sytalio.forum.ui.tab_find.adapter.FindPostAdapter;
import com.sytalio.forum.ui.tab_find.tab.TabFindActivity;
import com.sytalio.forum.ui.tab_find.view.FindTabView;
import com.sytalio.forum.utils.FeatureUtils;
import com.sytalio.forum.views.dynamic.fragment.BaseDynamicFragment;

import java.util.ArrayList;

/**
 * 首页的关注(1),最新(2),热门(3)三种类型数据
 */
public abstract class BaseFindHomeFragment extends BaseDynamicFragment<HomePageResp> implements FindTabListener, FindTabView.OnCheckTypeListener {
    /**
     * Every branch in this class compares against the literals 1, 2 and 3. getListViewAdapter sets
     * this to 2, so the fragment starts on the latest feed.
     */
    public int tabType; /*Tab类型:关注,最新,热门三种*/

    /**
     * One request object is reused for every latest-feed call; loadLatest only overwrites last_id.
     */
    ContentLatestReq latestReq = new ContentLatestReq(); /*最新数据*/
    /**
     * Set by loadNextPage from the last adapter item before the next followed page is requested.
     * It keeps its previous value when the adapter is empty.
     */
    public int lastTimestamp; /*列表最后一个item的时间戳*/

    /**
     * The first visible position from the previous scroll callback, used to detect the move from 0
     * to 1.
     */
    public int lastFirstVisibleItem; /*保存上一位置*/
    /**
     * One request object is reused for the hot feed; loadHotPosts sets hid and page before each
     * call.
     */
    HotPostReq hotPostReq = new HotPostReq();


    //缓存数据
    public int momentsPage = 0;
    /**
     * The caches are replaced with new list objects by loads, tab switches and events rather than
     * being filled in place.
     */
    public ArrayList<HomePageResp> momentsList = new ArrayList<>(); /*关注列表数据*/
    public ArrayList<HomePageResp> latestList = new ArrayList<>(); /*最新列表数据*/
    public ArrayList<HomePageResp> hotPostList = new ArrayList<>(); /*热门列表数据*/

    @Override
    public ArrayListAdapter<HomePageResp> getListViewAdapter() {
        // Makes tab 2 current, matching the adapter that is built here for tab 2.
        tabType = 2;
        adapter = new FindPostAdapter(context, 2);
        listView.setDivider(new ColorDrawable(ResourceUtils.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResourceUtils.getDimen(R.dimen.global_common_margin_10));

        //首个可见项从0变为1时回到顶部并打开发现Tab页
        addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires only when the first visible row moves from 0 to 1 and
                // FeatureUtils.isEnabled() is true. In FindHomeFragment, position 0 is the tab
                // header.
                if (firstVisibleItem == 1 && lastFirstVisibleItem == 0 && FeatureUtils.isEnabled()) {
                    // Tab 2 uses the overload without an index, while tabs 1 and 3 pass 1 and 2.
                    // So the activity index is not the same number as tabType.
                    if (tabType == 2) {
                        scrollToTop();
                        TabFindActivity.start(context, latestList, momentsList, hotPostList);
                    } else if (tabType == 1) {
                        scrollToTop();
                        TabFindActivity.start(context, 1, latestList, momentsList, hotPostList);
                    } else if (tabType == 3) {
                        scrollToTop();
                        TabFindActivity.start(context, 2, latestList, momentsList, hotPostList);
                    }
                }
                // Updated on every callback, so scrolling back to row 0 and then to row 1 again
                // triggers once more.
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
        return adapter;
    }

    public void scrollToTop(){
        // The huge negative distance scrolls smoothly toward the top whatever the list length. The
        // setSelection(0) posted 250 ms later, before the 300 ms animation ends, snaps to the
        // first row.
        listView.smoothScrollBy(-100000000, 300);

        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, 250);
    }

    @Override
    public void onTabChecked(int tab) {
        switchTab(tabType, tab);
    }

    /**
     * Callers pass the current tabType as the old tab; choosing the tab already shown does
     * nothing.
     */
    public void switchTab(int oldTabType, int newTabType) {
        if (oldTabType != newTabType) {
            // Records whether the tab being left had items; restoreList uses it to decide whether
            // to set the adapter on the list view again.
            boolean hasData = false;
            //缓存旧型数据
            switch (oldTabType) {
                case 1:
                    // clone makes a shallow copy, so the cache is a separate list from the
                    // adapter's own, while the items themselves are shared.
                    momentsList = (ArrayList<HomePageResp>) mAdapter.getList().clone();
                    hasData = CollectionUtils.isNotEmpty(momentsList);
                    break;
                case 2:
                    latestList = (ArrayList<HomePageResp>) mAdapter.getList().clone();
                    hasData = CollectionUtils.isNotEmpty(latestList);
                    break;
                case 3:
                    hotPostList = (ArrayList<HomePageResp>) mAdapter.getList().clone();
                    hasData = CollectionUtils.isNotEmpty(hotPostList);
                    break;
            }

            //清除当前数据
            mAdapter.clear();

            //显示新型数据
            tabType = newTabType;
            // tabType is assigned before restoring, so an onRefresh triggered inside restoreList
            // already loads the new tab's feed.
            switch (newTabType) {
                case 1:
                    restoreList(momentsList, 1, hasData);
                    break;
                case 2:
                    restoreList(latestList, 2, hasData);
                    break;
                case 3:
                    restoreList(hotPostList, 3, hasData);
                    break;
            }
        }
    }

    /**
     * Rebuilds the page counter from the cached size at 20 items per page. For example, 45 items
     * gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; 40 items gives exactly 2.
     */
    public void restoreList(ArrayList<HomePageResp> list, int tabType, boolean isBackupData) {
        if (CollectionUtils.isNotEmpty(list)) {
            int size = list.size();
            // 每页20条
            int count = size % 20 == 0 ? size / 20 : (size / 20) + 1;
            currentPage.set(count);
            mAdapter.setList(list);
            // When the tab just left was empty, the adapter is set on the list view again;
            // otherwise only the adapter's list is replaced.
            if (!isBackupData) {
                listView.setAdapter(mAdapter);
            }
        } else {
            // An empty cache falls back to a full reload, which branches on the tabType set just
            // before this call.
            onRefresh();
        }
    }

    //================================================  消息分发  =======================================================================================================================================
    public void onEvent(LoginEvent.LoginSuccess event) {
        onLoginSuccess();
    }

    /**
     * Same two-step scroll as scrollToTop, but guarded because the event can arrive when no list
     * view exists.
     */
    public void onEvent(ScrollToTopEvent event){
        if(listView != null){
            listView.smoothScrollBy(-100000000, 300);

            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0);
                }
            }, 250);
        }
    }


    public void onEvent(LoginEvent.Logoff event) {
        onLogout();
    }

    //================================================  数据加载  =======================================================================================================================================
    /**
     * 加载关注贴
     */
    public void loadMoments(int page, int timestamp) {

        // onRefresh passes timestamp 0; loadNextPage passes lastTimestamp taken from the last
        // shown item.
        ComentHomePageReq req = new ComentHomePageReq(page, timestamp, "/moments");
        RequestManager.getInstance().request(context, req, new HttpCallback<HomePageResp[]>() {
            @Override
            public void onGMSuccess(HomePageResp[] data) {
                ArrayList<HomePageResp> cloneList = (ArrayList<HomePageResp>) CollectionUtils.toList(data);
                if (CollectionUtils.isNotEmpty(cloneList)) {
                    // An empty response leaves momentsList and the adapter untouched. A non-empty
                    // one is cached even when another tab is on screen.
                    momentsList = filterDisplayable(cloneList);
                    if (tabType == 1) {
                        dealGetedData(momentsList);
                    }
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Passing the tab number lets the subclass drop failures for feeds that are not
                // displayed.
                onGMFailure(result, 1);
            }

            @Override
            public void onNetFail(ResultModel result) {
                onNetFailure(result, 1);
            }

            @Override
            public void onFinish() {
                onLoadFinished(1);
            }
        });
    }

    /**
     * 加载最新贴
     */
    public void loadLatest(int last_id) {

        // onRefresh passes 0; loadNextPage passes the parsed id of the last adapter item.
        latestReq.last_id = last_id;
        latestReq.httpData(context, new HttpCallback<HomePageResp[]>() {
            @Override
            public void onGMSuccess(HomePageResp[] data) {
                ArrayList<HomePageResp> cloneList = (ArrayList<HomePageResp>) CollectionUtils.toList(data);
                if (CollectionUtils.isNotEmpty(cloneList)) {
                    latestList = filterDisplayable(cloneList);
                    if (tabType == 2) {
                        dealGetedData(filterDisplayable(latestList));
                    }
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                onGMFailure(result, 2);
            }

            @Override
            public void onNetFail(ResultModel result) {
                onNetFailure(result, 2);
            }

            @Override
            public void onFinish() {
                onLoadFinished(2);
            }
        });
    }

    /**
     * 加载热门贴
     */
    public void loadHotPosts(int page) {
        // Page 1 starts with an empty hid. Later pages send the hid of the last shown post as the
        // cursor.
        if (page == 1) {
            hotPostReq.hid = "";
        } else {
            //取当前列表最后一项的hid

            int itemCount = mAdapter.getList().size();
            // With no item to take a hid from, the request falls back to page 1.
            if (itemCount <= 0) {
                hotPostReq.hid = "";
                page = 1;
            } else {
                hotPostReq.hid = mAdapter.getList().get(itemCount - 1).post.hid;
            }
        }
        hotPostReq.page = page;
        hotPostReq.httpPostData(context, new HttpCallback<PostModel[]>() {
            @Override
            public void onGMSuccess(PostModel[] data) {
                ArrayList<HomePageResp> cloneList = new ArrayList<>();
                // Each PostModel is wrapped as a type 1 HomePageResp, so hot posts share the item
                // shape of the other feeds. Type 1 with a non-null post is exactly what
                // FindHomeFragment's filter keeps.
                for (PostModel post : data) {
                    HomePageResp resp = new HomePageResp();
                    resp.post = post;
                    resp.type = 1;
                    cloneList.add(resp);
                }

                if (CollectionUtils.isNotEmpty(cloneList)) {
                    hotPostList = filterDisplayable(cloneList);
                    if (tabType == 3) {
                        dealGetedData(hotPostList);
                    }
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                onGMFailure(result, 3);
            }

            @Override
            public void onNetFail(ResultModel result) {
                onNetFailure(result, 3);
            }

            @Override
            public void onFinish() {
                onLoadFinished(3);
            }
        });
    }

    public abstract void onNetFailure(ResultModel result, int tabType);

    public abstract void onGMFailure(ResultModel result, int tabType);

    /**
     * A load finishing for a tab that is not shown does not call onLoadFinish.
     */
    public void onLoadFinished(int tabType) {
        if (tabType == this.tabType) {
            onLoadFinish();
        }
    }


    //================================================  公共方法  =======================================================================================================================================

    @Override
    public void onEvent(DynamicRefreshEvent event) {
        super.onEvent(event);
        // Updates the two cached lists chosen by tabType; the list on screen is not touched here.
        ArrayList<String> tagIds = event.tagIds;
        int followState = event.followState;
        if (tabType == 1) {
            updateFollowState(latestList, tagIds, followState);
            updateFollowState(hotPostList, tagIds, followState);

        } else if (tabType == 2) {
            updateFollowState(momentsList, tagIds, followState);
            updateFollowState(hotPostList, tagIds, followState);

        } else if (tabType == 3) {
            updateFollowState(latestList, tagIds, followState);
            updateFollowState(momentsList, tagIds, followState);
        }
    }

    public void updateFollowState(ArrayList<HomePageResp> list, ArrayList<String> tagIds, int followState) {
        // Only followState 1 counts as followed; any other value is applied as unfollowed.
        boolean isFollowed = followState == 1;
        for (int i = 0; i < list.size(); i++) {
            HomePageResp homePageResp = list.get(i);
            homePageResp.setFollow(tagIds, isFollowed);
        }
    }


    @Override
    protected void onRequest(int page) {
        // Issues the hot-feed request whatever tabType is. Tab 3 reaches the base paging and
        // refresh paths through super.loadNextPage and super.onRefresh.
        super.onRequest(page);
        //热门数据->帖子
        loadHotPosts(page);
    }


    @Override
    protected void loadNextPage() {
        // Tab 1 pages by the timestamp of the last shown item. If the adapter is empty, the
        // previous lastTimestamp is reused.
        if (tabType == 1) {//关注
            currentPage.addAndGet(1);
            if (CollectionUtils.isNotEmpty(mAdapter.getList())) {
                int listSize = mAdapter.getCount();
                lastTimestamp = mAdapter.getList().get(listSize - 1).timestamp;
            }
            loadMoments(momentsPage, lastTimestamp);
        } else if (tabType == 2) {//最新
            currentPage.addAndGet(1);
            // Tab 2 needs a last item to page from; with none, no request is sent even though
            // currentPage was already advanced.
            int itemCount = adapter.getCount();
            if (itemCount > 0) {
                loadLatest(IdUtils.parseId(adapter.getList().get(itemCount - 1).id));
            }
        } else if (tabType == 3) {//热门
            super.loadNextPage();
        }
    }


    @Override
    public void onRefresh() {

        // Resets the page counter first. Tabs 1 and 2 load directly with cursor 0, tab 3 goes
        // through super.onRefresh, and every branch refreshes the tab header.
        currentPage.set(1);
        if (tabType == 1) {
            loadMoments(momentsPage, 0);
            currentPage.set(1);

            refreshTabView();

        } else if (tabType == 2) {
            loadLatest(0);
            currentPage.set(1);

            refreshTabView();
        } else {
            super.onRefresh();

            refreshTabView();
        }
    }


    public abstract void refreshTabView();

}
