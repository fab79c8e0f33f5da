/*
 * Pages through one user's posts, requested through DynamicEventReq as TYPE_POST, and shows them
 * with a PostListAdapter. readArguments takes the user id and falls back to the logged-in uid.
 * onLoadPage calls requestPage, which fills the shared request. A non-empty page is appended. A
 * failure with code 11112 on the first page clears the list and shows the empty view. A network
 * failure shows the error state, and loading stops in every case. Tapping a row opens the post
 * detail screen.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResourceUtil;
import com.gm.common.utils.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.mine.DynamicEventReq;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.ui.tab_mine.adapter.PostListAdapter;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 我的帖子列表
 */
public class MyPostListFragment extends BasePullToRefreshListFragment<HomePageResp> {

    String userId;

    PostListAdapter adapter;
    /**
     * Reused for every page; requestPage overwrites page, userid and type before each send.
     */
    DynamicEventReq request = new DynamicEventReq();

    static MyPostListFragment newInstance(String uid) {
        MyPostListFragment myPostListFragment = new MyPostListFragment();
        Bundle args = new Bundle();
        // The key must match the one read in readArguments.
        args.putString("KEY_USER_ID", uid);
        myPostListFragment.setArguments(args);
        return myPostListFragment;
    }

    @Override
    protected void onLoadPage(int page) {
        super.onLoadPage(page);

        requestPage(page);
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        userId = bundle.getString("KEY_USER_ID");
        // A null or empty id becomes the logged-in uid as text, so the request always carries a
        // user id.
        if (StringUtil.isEmpty(userId)) {
            userId = UserUtil.getUid() + "";
        }
    }

    public void requestPage(int page) {
        request.page = page;
        request.userid = userId;
        request.type = DynamicEventReq.TYPE_POST;

        request.httpData(context, new HttpCallback<HomePageResp[]>() {
            @Override
            public void onGMSuccess(HomePageResp[] result) {
                ArrayList<HomePageResp> datas = (ArrayList<HomePageResp>) CollectionUtil.toList(result);
                // A null or empty result appends nothing.
                if (CollectionUtil.isNotEmpty(datas)) {
                    appendData(datas);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

                onLoadFail(resultModel);
                // Only the first page clears the list. For example, code 11112 on page 1 empties
                // it and shows my_post_empty_msg, while the same code on a later page keeps the
                // rows already loaded.
                if (currentPage.get() == 1 && baseAdapter != null) {
                    if (resultModel.code == 11112) {
                        baseAdapter.clear();
                        showEmptyView(R.drawable.search_empty, ResourceUtil.getString(R.string.my_post_empty_msg));
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                onNetError();
            }

            @Override
            public void onFinish() {
                // Runs after every outcome, so the loading indicator always stops.
                stopLoading();
            }
        });
    }

    @Override
    public BaseListAdapter<HomePageResp> createAdapter() {
        adapter = new PostListAdapter(context);
        return adapter;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The item is found through ListItemUtils from the list view and the position, not
                // by indexing the adapter; a null result means the tap does nothing.
                HomePageResp homePageResp = (HomePageResp) ListItemUtils.getItem(listView, position);
                if (null != homePageResp)
                    ClubPostDetailActivity.launch(context, homePageResp.post.tid);
            }
        });
    }
}
