/*
 * Pages through a user's collected posts, requested as TYPE_POST for the user id passed in the
 * arguments, and shows them with a PostListAdapter. The fragment is registered on the default
 * EventBus from onCreate until onDestroy. When the list belongs to the logged-in user and a post,
 * event type 1, is unfavorited with action -1, the matching row is removed. If nothing remains,
 * the empty message is shown. Loading follows onRequest, then requestPage, then dealGetedData, and
 * failures are handled the same way as in the other collect lists.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResourceUtil;
import com.gm.common.utils.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.EmptyUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.mine.CollectListReq;
import com.sytalio.forum.event.FavoriteChangeEvent;
import com.sytalio.forum.event.PostUpdateEvent;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.ui.tab_mine.adapter.PostListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我收藏的帖子列表
 */
public class CollectPostListFragment extends BasePullToRefreshListFragment<HomePageResp> implements AdapterView.OnItemClickListener {


    private CollectListReq request = new CollectListReq();

    private String userId;

    public static CollectPostListFragment newInstance(String uid) {
        CollectPostListFragment fragment = new CollectPostListFragment();
        Bundle args = new Bundle();
        // The key "KEY_UID" must match the one read in getBundleData.
        args.putString("KEY_UID", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just while its view exists, so events can
        // arrive while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

        userId = bundle.getString("KEY_UID");
    }

    public void onEvent(FavoriteChangeEvent collectEvent) {
        // Only the owner's own list reacts. The ids are compared as text: a userId of "42" matches
        // a uid of 42, and an empty userId ignores every event.
        if (StringUtil.isEmpty(userId) || !userId.equals(String.valueOf(UserUtil.getUid()))) {
            return;
        }
        // Only type 1 events that carry an id are handled; any other type returns here.
        if (collectEvent == null || StringUtil.isEmpty(collectEvent.id) ||collectEvent.type != 1) {
            return;
        }
        if (collectEvent.action == -1) {
            // Removes the first row whose post.tid equals the event id and then stops, so a
            // duplicate later in the list stays.
            for (int i = 0; i < mAdapter.getList().size(); i++) {
                HomePageResp homePageResp = mAdapter.getList().get(i);
                if (collectEvent.id.equals(homePageResp.post.tid)) {
                    mAdapter.remove(homePageResp);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // Runs even when no row matched; the message is shown only if the list is now empty.
            showEmptyMessage(ResourceUtil.getString(R.string.collect_empty));
        }
    }

    public void showEmptyMessage(String emptyMessage) {
        if (mAdapter != null && mAdapter.isEmpty()) {
            onLoadFailed(R.drawable.search_empty, emptyMessage);
        }
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        requestPage(page);
    }

    /**
     * Kept with its concrete type so onEvent(PostUpdateEvent) can call update on it; it is set in
     * getListViewAdapter.
     */
    PostListAdapter adapter;
    @Override
    public ArrayListAdapter<HomePageResp> getListViewAdapter() {
        adapter = new PostListAdapter(context);
        return adapter;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setOnItemClickListener(this);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        ArrayList<HomePageResp> datas = mAdapter.getList();
        if (!CollectionUtil.isNotEmpty(datas))
            return;

        HomePageResp homePageResp = datas.get(position);

        // Opens the post detail screen by the tapped row's post.tid.
        ClubPostDetailActivity.launch(context, homePageResp.post.tid);

    }

    private void requestPage(int page) {
        request.page = page;
        request.type = CollectListReq.TYPE_POST;
        request.userid = userId;
        request.httpData(context, new HttpCallback<HomePageResp[]>() {
            @Override
            public void onGMSuccess(HomePageResp[] result) {
                ArrayList<HomePageResp> datas = (ArrayList<HomePageResp>) CollectionUtil.toList(result);
                if (CollectionUtil.isNotEmpty(datas)) {
                    dealGetedData(datas);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

                stopPullLoad(resultModel);
                // As in the other lists, only a first-page failure with code 11112 clears the rows
                // and shows collect_empty.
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
                // Ends the loading state after any outcome.
                onLoadFinish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLoadFinish();
        setPullAndLoadEnable();// 开启分页请求
        currentPage.set(-1);// 重置获取分页数据
    }

    /**
     * For type 1 with non-empty data, the data goes to adapter.update; other types and empty data
     * are ignored. The adapter must already have been created by getListViewAdapter.
     */
    public void onEvent(PostUpdateEvent event) {
        if (event.type == 1) {
            if (EmptyUtil.isEmpty(event.data)) {
                return;
            }

            adapter.update(event.data);

        }
    }
}
