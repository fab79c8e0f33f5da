/*
 * Shows the follow tab's feed of posts. For the first page on first display it can show cached
 * posts taken from its arguments instead of sending a request. Later pages use a shared MomentsReq
 * whose last_time cursor is the timestamp of the oldest item shown. Users who are not logged in
 * get a tappable login prompt. The server codes 11112 and 23701 switch to a no-follow layout and
 * disable pull-to-refresh. On destroy it posts up to the first 20 items on the EventBus, and every
 * batch is filtered so only items whose type matches a non-null payload are shown.
 */
package com.sytalio.forum.ui.tab_find.tab;

import android.graphics.drawable.ColorDrawable;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.ui.tab_find.adapter.FindPostAdapter;
import com.sytalio.forum.views.dynamic.fragment.BaseDynamicFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.FindNoFocusUserResp;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.homepage.MomentsReq;
import com.sytalio.forum.event.FindFocusPostsEvent;
import com.sytalio.forum.ui.tab_find.adapter.FindFocusAdapter;
import com.sytalio.forum.ui.tab_find.view.FindExceptionView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 关注
 */
public class FindFocusTabFragment extends BaseDynamicFragment<HomePageResp> {
    /**
     * 1关注 2最新/热门，创建adapter时传入
     */
    public int tabType;

    /**
     * setupViews assigns tabType = 1 before calling super, so an adapter built after that point is
     * created for the follow tab.
     */
    @Override
    public ArrayListAdapter<HomePageResp> getListViewAdapter() {
        adapter = new FindPostAdapter(context, tabType);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_10));
        return adapter;
    }

    FindExceptionView exceptionView;
    FindFocusAdapter focusAdapter;
    /**
     * One request object is shared across calls: refresh sets last_time to 0, and loadNextPage
     * sets it to the last item's timestamp and first_time to 0.
     */
    MomentsReq momentsReq = new MomentsReq(0, 0);
    ArrayList<HomePageResp> cachedPosts = new ArrayList<>();
    ArrayList<FindNoFocusUserResp> noFocusUsers = new ArrayList<>();
    /**
     * Stays true until cached posts have been shown once; after that every page-1 request goes to
     * the network.
     */
    boolean firstLoad = true;

    public static FindFocusTabFragment newInstance(ArrayList<HomePageResp> cachedPosts) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", cachedPosts);
        FindFocusTabFragment fragment = new FindFocusTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // cachedPosts is replaced by the argument value, which is null if nothing was stored under
        // the DATA key.
        this.cachedPosts = (ArrayList<HomePageResp>) arguments.getSerializable("DATA");
        // noFocusUsers is read from the DATA_FOCUS key, which newInstance does not set.
        this.noFocusUsers = (ArrayList<FindNoFocusUserResp>) arguments.getSerializable("DATA_FOCUS");
    }

    @Override
    protected void setupViews(View view) {
        tabType = 1;
        super.setupViews(view);

        focusAdapter = new FindFocusAdapter(context);
        // The base fragment's exception adapter and layout are taken from focusAdapter, so its
        // error views are the ones inside the focus adapter.
        exceptionAdapter = focusAdapter;
        exceptionView = focusAdapter.getExceptionView();
        exceptionHandlingLayout = focusAdapter.getExceptionLayout();
        // When the exception view signals it is finished, the feed is reloaded through onRefresh,
        // which checks the login state again.
        exceptionView.setOnFinishToUserListener(new FindExceptionView.OnFinishListener() {
            @Override
            public void onFinish() {
                onRefresh();
            }
        });
    }


    @Override
    public void onRefresh() {
        // Clearing the cursor makes a refresh start from the newest posts.
        momentsReq.last_time = 0;
        if (LoginHelper.isLogin()) {
            super.onRefresh();
        } else {
            // If the user is logged out, no request is sent; an empty state with a login prompt is
            // shown, and tapping it runs the login check.
            onLoadFailed(R.drawable.empty_main_focus, R.drawable.prompt_click_login, "").setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    LoginHelper.checkLogin(context);
                }
            });

        }
    }

    @Override
    protected void loadNextPage() {
        // Example: with 15 items loaded, last_time becomes the timestamp of item 14; with no
        // items, the previous last_time is kept.
        if (CollectionUtils.isNotEmpty(adapter.getData())) {
            int size = adapter.getCount();
            momentsReq.last_time = adapter.getData().get(size - 1).timestamp;
        }
        momentsReq.first_time = 0;
        super.loadNextPage();
    }

    @Override
    protected void onRequest(int requestPage) {
        super.onRequest(requestPage);
        // Because && binds tighter than ||, the network is used unless this is the first load,
        // page 1, and cachedPosts or noFocusUsers is non-empty. Example: firstLoad true, page 1
        // and 3 cached posts means every test is false, so the cache is shown.
        if (!firstLoad || requestPage != 1 || CollectionUtils.isNotEmpty(cachedPosts) == false && CollectionUtils.isNotEmpty(noFocusUsers) == false) {
            RequestManager.getInstance().sendRequest(context, momentsReq, new HttpCallback() {
                @Override
                public void onGMSuccess(Object obj) {
                    handleResults((HomePageResp[]) obj);
                }

                @Override
                public void onFinish() {
                    // Loading ends here after every outcome, success or failure.
                    super.onFinish();
                    onLoadFinish();
                }

                public void handleResults(HomePageResp[] homePageResps) {
                    ArrayList<HomePageResp> datas = (ArrayList<HomePageResp>) CollectionUtils.arrayToList(homePageResps);
                    // An empty response skips dealGetedData, so nothing is added for that page.
                    if (CollectionUtils.isNotEmpty(datas)) {
                        dealGetedData(filterDisplayable(datas));
                    }
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    // If the login has lapsed, the failure shows the login prompt instead of an
                    // error.
                    if (!LoginHelper.isLogin()) {
                        onLoadFailed(R.drawable.empty_main_focus, R.drawable.prompt_click_login, "").setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                LoginHelper.checkLogin(context);
                            }
                        });
                    } else {
                        stopPullLoad(resultModel);
                        // 返回11112或23701时，显示没有关注的布局
                        int errorCode = 11112;
                        boolean isCode = false;
                        boolean isLimit = false;
                        if (resultModel != null && (resultModel.code == errorCode
                                || resultModel.code == 23701)) {
                            isCode = true;
                        }
                        if (resultModel != null && resultModel.code == 23701) {
                            isLimit = true;
                        }
                        if (isCode) {
                            if (currentPage.get() == 1) {
                                adapter.clearData();
                            }
                            if (isLimit) {
                                if (adapter.getCount() == 0) {
                                    showErrorView();
                                    exceptionView.showNoFocusLayout();
                                }
                                refreshListView.setPullRefreshEnabled(false);
                            } else {
                                if (adapter.getCount() == 0) {
                                    showErrorView();
                                    exceptionView.showNoFocusLayout();
                                }
                                refreshListView.setPullRefreshEnabled(false);
                            }
                        } else {
                            // Any other server code is shown as the no-network state.
                            loadNoNet();
                        }
                    }
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    loadNoNet();
                }
            });
        } else {
            // 首页第一次显示
            if (CollectionUtils.isNotEmpty(cachedPosts)) {
                // Cached posts go through the same filter as network data, and clearing firstLoad
                // sends the next page-1 request to the server.
                dealGetedData(filterDisplayable(cachedPosts));
                firstLoad = false;
            } else {
                // Reached when cachedPosts is empty but noFocusUsers is not; firstLoad stays true
                // in this case.
                showErrorView();
                exceptionView.showNoFocusLayout();
                refreshListView.setPullRefreshEnabled(false);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 最多保留前 20 条数据
        ArrayList<HomePageResp> datas = adapter.getData();
        // Example: 35 items leave a copy of items 0 to 19; 8 items are copied in full.
        int size = Math.min(20, datas.size());
        ArrayList<HomePageResp> tmp = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            tmp.add(datas.get(i));
        }
        // The trimmed copy is posted even when it is empty.
        EventBus.getDefault().post(new FindFocusPostsEvent(tmp));
    }

    @Override
    protected TextView onLoadFailed(int resId) {
        // Every onLoadFailed overload first switches the exception view to its exception layout,
        // then lets the base fragment handle the failure.
        exceptionView.showExceptionLayout();
        return super.onLoadFailed(resId);
    }

    @Override
    protected TextView onLoadFailed(int resId, int imgResId, String msg) {
        exceptionView.showExceptionLayout();
        return super.onLoadFailed(resId, imgResId, msg);
    }

    @Override
    protected TextView onLoadFailed(int imgResId, String msg) {
        exceptionView.showExceptionLayout();
        return super.onLoadFailed(imgResId, msg);
    }

    @Override
    public ArrayList<HomePageResp> filterDisplayable(ArrayList<HomePageResp> datas) {
        ArrayList<HomePageResp> tmp = new ArrayList<>();
        // An item is kept only when its payload matches its type: 5 needs diary, 6 needs video, 1
        // needs post and 8 needs ask. Example: type 6 with a null video is dropped, and type 3 is
        // always dropped.
        for (HomePageResp data : datas) {
            if (( data.type == 5 && data.diary !=null)
                    || (data.type == 6 && data.video != null)
                    || (data.type == 1 && data.post != null)
                    || (data.type == 8 && data.ask != null)) {
                tmp.add(data);
            }
        }
        return tmp;
    }
}
