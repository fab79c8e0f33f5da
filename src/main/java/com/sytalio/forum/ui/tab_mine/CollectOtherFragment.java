/*
 * Pages through another user's collected entries, requested as TYPE_OTHER for the user id passed
 * in the arguments, and shows them with a DynamicAdapter. onRequest fills the shared request and
 * sends it. On success, a non-empty page goes through filterDisplayable into dealGetedData. A
 * failure with code 11112 on the first page clears the list and shows the empty message. onResume
 * prunes entries whose diary or video is no longer collected, and item clicks open diary or video
 * details by type. onDestroyView resets paging so a new view starts loading from scratch.
 */
package com.sytalio.forum.ui.tab_mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.mine.CollectListReq;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.views.dynamic.adapter.DynamicAdapter;
import com.sytalio.forum.views.dynamic.fragment.BaseDynamicFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 我收藏的列表
 */
public class CollectOtherFragment extends BaseDynamicFragment<HomePageResp> implements AdapterView.OnItemClickListener {


    /**
     * One request object is reused for every page; requestPage overwrites page, type and userid
     * before each send.
     */
    private CollectListReq request = new CollectListReq();

    private String userId;

    public static CollectOtherFragment newInstance(String uid) {
        CollectOtherFragment fragment = new CollectOtherFragment();
        Bundle args = new Bundle();
        // The key "id" must match the one read in getBundleData.
        args.putString("id", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ArrayListAdapter<HomePageResp> getListViewAdapter() {
        adapter = new DynamicAdapter<>(context, 3);
        return adapter;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

        userId = bundle.getString("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDynamicList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen drops every entry whose diary or video no longer reports
        // isCollect().
        removeUncollected();
    }

    public void removeUncollected() {
        // With no adapter or an empty list there is nothing to prune, and the empty message is
        // skipped as well.
        if (mAdapter == null || mAdapter.isEmpty()) {
            return;
        }

        // Every such entry is removed. The iteration runs over a copy, so the list may change
        // while it runs.
        for (HomePageResp homePageResp : new ArrayList<HomePageResp>(mAdapter.getList())) {

            // An entry with an uncollected diary is removed here, and continue stops a second
            // removal by the video check. An entry with neither a diary nor a video always stays.
            if (null != homePageResp.diary && !homePageResp.diary.isCollect()) {
                mAdapter.remove(homePageResp);
                mAdapter.notifyDataSetChanged();
                continue;
            }

            if (null != homePageResp.video && !homePageResp.video.isCollect()) {
                mAdapter.remove(homePageResp);
                mAdapter.notifyDataSetChanged();
                continue;
            }
        }
        // Runs after pruning, so the empty view appears when the last entry was just removed.
        showEmptyMessage(ResourceUtil.getString(R.string.collect_empty));
    }

    /**
     * Shows the search_empty image with the given message only when the adapter exists and holds
     * no rows; in every other case it does nothing.
     */
    public void showEmptyMessage(String emptyMessage) {
        if (mAdapter != null && mAdapter.isEmpty()) {
            if (mAdapter != null && mAdapter.isEmpty()) {
                onLoadFailed(R.drawable.search_empty, emptyMessage);
            }
        }
    }


    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // The divider is drawn in the activity background color at the 10-margin dimension, so
        // rows look like separate cards.
        listView.setDivider(new ColorDrawable(ResourceUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResourceUtil.getDimen(R.dimen.global_common_margin_10));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        requestPage(page);
    }

    private void requestPage(int page) {
        request.page = page;
        request.type = CollectListReq.TYPE_OTHER;
        request.userid = userId;
        request.httpData(context, new HttpCallback<HomePageResp[]>() {
            @Override
            public void onGMSuccess(HomePageResp[] contests) {
                // isNotEmpty guards a null or empty result, so an empty page adds nothing and
                // leaves the loaded rows as they are.
                ArrayList<HomePageResp> datas = (ArrayList<HomePageResp>) CollectionUtil.toList(contests);
                if (CollectionUtil.isNotEmpty(datas)) {
                    dealGetedData(filterDisplayable(datas));
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

                stopPullLoad(resultModel);
                // Only the first page may clear the list. For example, code 11112 on page 1
                // empties it and shows the collect_empty message, while the same code on page 2
                // keeps the rows already loaded.
                if (currentPage.get() == 1 && mAdapter != null) {
                    if (resultModel.code == 11112) {
                        mAdapter.clear();
                        onLoadFailed(R.drawable.search_empty, ResourceUtil.getString(R.string.collect_empty));
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                // Runs after success and after failure, so the loading state always ends.
                onLoadFinish();
            }
        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        ArrayList<HomePageResp> datas = mAdapter.getList();
        // Guards the get below when the list is null or empty.
        if (!CollectionUtil.isNotEmpty(datas))
            return;

        HomePageResp homePageResp = datas.get(position);

        // Type 5 opens the diary by diary.id and type 6 opens the video by video.id; any other
        // type does nothing.
        if (homePageResp.type == 5) {
            MengDetailsActivity.launch(context, homePageResp.diary.id);
        } else if (homePageResp.type == 6) {
            VideoDetailsActivity.launch(context, homePageResp.video.id);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLoadFinish();
        setPullAndLoadEnable();// 开启分页请求
        currentPage.set(-1);// 重置获取分页数据
    }
}
