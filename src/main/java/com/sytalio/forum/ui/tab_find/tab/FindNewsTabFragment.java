/*
 * Shows the "newest" feed tab of the find screen as a pull-to-refresh list of HomePageResp
 * entries. On the first page it can show a list handed in through the arguments without any
 * request. Otherwise it fetches with ContentLatestReq, paging by the id of the last shown item
 * rather than by page number. Both paths pass entries through filterDisplayable before
 * dealGetedData. needReload and newsList outlive view rebuilds, and on destroy up to 20 leading
 * items are posted on EventBus as a NewsListEvent.
 */
package com.sytalio.forum.ui.tab_find.tab;

import android.graphics.drawable.ColorDrawable;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.ui.tab_find.adapter.FindPostAdapter;
import com.sytalio.forum.views.dynamic.fragment.BaseDynamicFragment;
import android.os.Bundle;
import android.view.View;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.IdUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.ContentLatestReq;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.event.NewsListEvent;
import com.sytalio.forum.ui.tab_club.ClubAddClubActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FindNewsTabFragment extends BaseDynamicFragment<HomePageResp> {
    /**
     * 1关注 2最新/热门，创建adapter时传入
     */
    public int tabType;

    @Override
    public ArrayListAdapter<HomePageResp> getListViewAdapter() {
        // tabType must already hold its value here; setupViews assigns 2 before it calls
        // super.setupViews.
        adapter = new FindPostAdapter(context, tabType);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_10));
        return adapter;
    }


    /**
     * Shared request whose last_id is rewritten before each fetch by loadNextPage or onRefresh; 0
     * means start from the top.
     */
    ContentLatestReq latestRequest = new ContentLatestReq();
    /**
     * Starts as the list handed in through arguments and is replaced by the adapter contents in
     * onDestroyView; it is shown directly on page 1 while needReload is true.
     */
    ArrayList<HomePageResp> newsList = new ArrayList<>();

    /**
     * 第一页是否先显示传入的数据
     */
    boolean needReload = true;

    public static FindNewsTabFragment newInstance(ArrayList<HomePageResp> list) {
        FindNewsTabFragment fragment = new FindNewsTabFragment();
        Bundle bundle = new Bundle();
        // A null list is stored as null and later leads to a normal request, because onRequest
        // checks isNotEmpty.
        bundle.putSerializable("DATA", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle arg) {
        super.getBundleData(arg);
        // Unchecked cast: the value under "DATA" must be an ArrayList of HomePageResp or null.
        newsList = (ArrayList<HomePageResp>) arg.getSerializable("DATA");
    }

    @Override
    protected void setupViews(View view) {
        // Assigned before super.setupViews so the value is in place for any setup super does with
        // it.
        this.tabType = 2;
        super.setupViews(view);
    }

    /**
     * 以当前列表最后一条的id作为分页参数
     */
    @Override
    protected void loadNextPage() {
        // Reset first so an empty list requests from the top. With 12 items, the id of item 11
        // becomes last_id, converted by IdUtils.toInt.
        latestRequest.last_id = 0;
        int dataSize = adapter.getCount();
        if (dataSize > 0) {
            latestRequest.last_id = IdUtils.toInt(adapter.getList().get(dataSize - 1).id);
        }
        super.loadNextPage();
    }

    /**
     * 下拉刷新:从头加载
     */
    @Override
    public void onRefresh() {
        // Clears the cursor so the refreshed request starts at the newest entries instead of after
        // the last shown one.
        latestRequest.last_id = 0;
        super.onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the view is rebuilt, page 1 is shown again from the held list without a request.
        // The list is taken from mAdapter after super has run.
        needReload = true;
        newsList = mAdapter.getList();
    }

    @Override
    protected void onRequest(int currentPage) {
        super.onRequest(currentPage);

        // The preloaded path is taken only for page 1, only while needReload is true, and only
        // when the held list has items. A null or empty list falls through to the network.
        if (needReload && currentPage == 1 && CollectionUtils.isNotEmpty(newsList)) {
            /**
             * 直接显示传入的数据，不请求接口
             */
            dealGetedData(filterDisplayable(newsList));
            needReload = false;
        } else {
            // The request carries the last_id set by loadNextPage or onRefresh; currentPage itself
            // is not sent.
            latestRequest.httpData(activity, new HttpCallback<HomePageResp[]>() {
                @Override
                public void onGMSuccess(HomePageResp[] resps) {
                    ArrayList<HomePageResp> list = (ArrayList) CollectionUtils.arrayToList(resps);
                    if (CollectionUtils.isNotEmpty(list)) {
                        dealGetedData(filterDisplayable(list));
                    }
                }

                @Override
                public void onGMFail(ResultModel result) {
                    stopPullLoad(result);
                    // This code empties page 1 and shows an empty view whose click opens
                    // ClubAddClubActivity; any other code shows the no-network view.
                    if (result != null && result.code == 11112) {
                        // Reads the fragment's currentPage counter, so only a failure while on
                        // page 1 clears the adapter.
                        if (FindNewsTabFragment.this.currentPage.get() == 1) {
                            mAdapter.clear();
                        }
                        onLoadFailed(R.drawable.empty_main_new, R.drawable.prompt_click_club, "快来关注俱乐部吧").setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                ClubAddClubActivity.launch(activity);
                            }
                        });
                    } else {
                        loadNoNet();
                    }

                }

                @Override
                public void onNetFail(ResultModel result) {
                    loadNoNet();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onLoadFinish also clears needReload.
                    onLoadFinish();
                }
            });
        }
    }

    @Override
    public void onLoadFinish() {
        super.onLoadFinish();
        // After this, a later page-1 request such as a pull to refresh goes to the network until
        // onDestroyView sets needReload again.
        needReload = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing is posted when the adapter is null or holds no items.
        if (mAdapter != null && CollectionUtils.isNotEmpty(mAdapter.getList())) {
            // 发送当前列表的前20条数据
            ArrayList<HomePageResp> list = mAdapter.getList();
            // Caps the copy at 20: a 35-item list sends items 0 to 19, and a 7-item list sends all
            // 7.
            int listSize = Math.min(20, list.size());
            ArrayList<HomePageResp> homePageList = new ArrayList<>();
            for (int i = 0; i < listSize; i++) {
                homePageList.add(list.get(i));
            }
            if (CollectionUtils.isNotEmpty(homePageList)) {
                EventBus.getDefault().post(new NewsListEvent(homePageList));
            }
        }
    }

    @Override
    public ArrayList<HomePageResp> filterDisplayable(ArrayList<HomePageResp> list) {

        // Keeps an entry only when its type has the matching payload: type 5 needs diary, 6 video,
        // 1 post and 8 ask. Any other type or a missing payload is dropped, and the order is kept.
        ArrayList<HomePageResp> arrayList = new ArrayList<>();
        for (HomePageResp homePageResp : list) {
            if (homePageResp.type == 5 && homePageResp.diary != null) {
                arrayList.add(homePageResp);
            } else if (homePageResp.type == 6 && homePageResp.video != null) {
                arrayList.add(homePageResp);
            } else if (homePageResp.type == 1 && homePageResp.post != null) {
                arrayList.add(homePageResp);
            } else if (homePageResp.type == 8 && homePageResp.ask != null) {
                arrayList.add(homePageResp);
            }
        }
        return arrayList;
    }
}
