/*
 * Shows the hot posts tab. The first page on first display can come from cached posts in the
 * arguments. Network pages use HotPostReq with the page number and a hid cursor taken from the
 * last item's post. Each PostModel in a response is wrapped in a HomePageResp of type 1 before
 * filtering and display. onDestroyView keeps the adapter's list as the cache and resets firstLoad,
 * so a rebuilt view shows that list without a request. onDestroy posts up to 20 items in a
 * HotPostsEvent.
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
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotPostReq;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.homepage.PostModel;
import com.sytalio.forum.event.HotPostsEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 热门
 * <p/>
 * 1. 使用分页接口
 */

public class FindHotPostFragment extends BaseDynamicFragment<HomePageResp> {
    /**
     * 1关注 2最新/热门，创建adapter时传入
     */
    public int tabType;

    @Override
    public ArrayListAdapter<HomePageResp> getListViewAdapter() {
        // setupViews assigns tabType = 2 before calling super, so an adapter built after that is
        // created for the hot tab.
        adapter = new FindPostAdapter(context, tabType);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_10));
        return adapter;
    }


    HotPostReq request = new HotPostReq();
    ArrayList<HomePageResp> cachedPosts = new ArrayList<>();
    /**
     * Cleared after cached posts are shown and also by every onLoadFinish, so only the first
     * page-1 load can use the cache.
     */
    boolean firstLoad = true;

    public static FindHotPostFragment newInstance(ArrayList<HomePageResp> cachedPosts) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", cachedPosts);
        FindHotPostFragment fragment = new FindHotPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        this.cachedPosts = (ArrayList<HomePageResp>) arguments.getSerializable("DATA");
    }

    @Override
    protected void setupViews(View view) {
        tabType = 2;
        super.setupViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = true;
        // cachedPosts now refers to the adapter's own list, which the next first load shows
        // directly.
        cachedPosts = adapter.getData();
    }


    @Override
    protected void onRequest(int pageIndex) {
        super.onRequest(pageIndex);

        // The network is used unless this is the first load of page 1 and cachedPosts is
        // non-empty.
        if (!firstLoad || pageIndex != 1 || !CollectionUtils.isNotEmpty(cachedPosts)) {
            if (pageIndex == 1) {
                // Page 1 sends an empty hid. Example: on page 3 with 40 items loaded, hid is taken
                // from item 39's post, which must be non-null; items built in handleResults always
                // have it set.
                request.hid = "";
            } else {
                int size = adapter.getData().size();
                request.hid = adapter.getData().get(size - 1).post.hid;
            }
            request.page = pageIndex;
            request.httpPostData(context, new HttpCallback() {

                @Override
                public void onGMSuccess(Object obj) {
                    handleResults((PostModel[]) obj);
                }

                public void handleResults(PostModel[] postResps) {
                    ArrayList<HomePageResp> datas = new ArrayList<>();
                    // Every model becomes a type-1 item carrying it as post, so each new item has
                    // a post for the hid cursor.
                    for (PostModel model : postResps) {
                        HomePageResp tmp = new HomePageResp();
                        tmp.post = model;
                        tmp.type = 1;
                        datas.add(tmp);
                    }

                    // An empty response adds nothing and does not call dealGetedData.
                    if (CollectionUtils.isNotEmpty(datas)) {
                        dealGetedData(filterDisplayable(datas));
                    }
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    stopPullLoad(resultModel);
                    // 全部-热门，需要返回11112/错误
                    boolean isCode = false;
                    // Only 11112 means no more data. On page 1 the list is cleared first, then an
                    // empty state is shown.
                    if (resultModel != null && resultModel.code == 11112) {
                        isCode = true;
                    }

                    if (isCode) {
                        if (FindHotPostFragment.this.currentPage.get() == 1) {
                            adapter.clearData();
                        }
                        onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                    } else {
                        // Any other server code is shown as the no-network state.
                        loadNoNet();
                    }
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    loadNoNet();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Loading ends after every outcome, which also clears firstLoad through the
                    // override below.
                    onLoadFinish();
                }
            });

        } else {
            dealGetedData(filterDisplayable(cachedPosts));
            firstLoad = false;
        }

    }

    @Override
    public void onLoadFinish() {
        // Clearing firstLoad here sends later page-1 requests, such as a pull refresh, to the
        // server.
        super.onLoadFinish();
        firstLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArrayList<HomePageResp> datas = adapter.getData();
        // Example: 35 loaded items leave a copy of items 0 to 19.
        int size = Math.min(20, datas.size());
        ArrayList<HomePageResp> tmp = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            tmp.add(datas.get(i));
        }
        // Unlike the follow tab, an empty copy is not posted.
        if (CollectionUtils.isNotEmpty(tmp))
            EventBus.getDefault().post(new HotPostsEvent(tmp));
    }
}
