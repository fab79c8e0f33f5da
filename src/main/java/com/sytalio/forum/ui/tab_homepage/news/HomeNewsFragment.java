/*
 * Shows the latest home-feed content as a paged list, loading each page through one reused
 * ContentLatestReq and handing the results to the base fragment's paging logic. Paging uses a time
 * cursor: loadNextPage sets last_time to the creation time of the last loaded item, and a refresh
 * resets it to 0. onRequest sends the request; on success it clears the list for page 1, drops
 * null and unsupported items and passes the rest on, and on failure it shows either a club-joining
 * empty state or a no-network view. Delete, follow, login and logoff events keep the shown list in
 * step.
 */
package com.sytalio.forum.ui.tab_homepage.news;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.ContentLatestReq;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.event.DeleteEvent;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.ui.tab_club.ClubAddClubActivity;
import com.sytalio.forum.ui.tab_homepage.base.HomeMainTabBaseFragment;
import com.sytalio.forum.ui.tab_homepage.news.adapter.HomeNewsAdapter;

import java.util.ArrayList;

public class HomeNewsFragment extends HomeMainTabBaseFragment<ContentLatestResp> {

    public static HomeNewsFragment getInstance() {
        return new HomeNewsFragment();
    }


    /**
     * One request object serves every page, and its last_time field is the paging cursor.
     */
    ContentLatestReq contentLatestReq = new ContentLatestReq();

    /**
     * Kept apart from the base mAdapter so follow events can reach HomeNewsAdapter's own handler;
     * it is assigned only when getListViewAdapter runs.
     */
    HomeNewsAdapter homeNewsAdapter;

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The helper can yield null for the clicked position, in which case nothing is
                // launched.
                ContentLatestResp itemModel = AdapterViewUtil.getItemModel(parent, position);
                if (itemModel != null) {
                    itemModel.launchDetail(mContext);
                }
            }
        });
    }

    // 删除通知
    public void onEvent(DeleteEvent.Check event) {
        LogUtil.d("[dev]--delete-event--fragment");
        // The event's position indexes this adapter's list directly, and the list is then redrawn.
        homeNewsAdapter.remove(event.position);
        homeNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public ArrayListAdapter<ContentLatestResp> getListViewAdapter() {
        homeNewsAdapter = new HomeNewsAdapter(mContext);
        return homeNewsAdapter;
    }

    @Override
    protected void loadNextPage() {
        // 请求最后一条的创建时间
        int count = mAdapter.getCount();
        if (count > 0) {
            // With 20 items loaded, last_time becomes the created value of item 19; with an empty
            // list it falls back to 0, which is the same value a refresh uses.
            contentLatestReq.last_time = mAdapter.getList().get(count - 1).created;
        } else {
            contentLatestReq.last_time = 0;
        }

        super.loadNextPage();
    }

    @Override
    public void onRefresh() {
        // The cursor is reset before the base refresh, so the first page is fetched from the
        // newest content.
        contentLatestReq.last_time = 0;
        super.onRefresh();
    }

    @Override
    protected void onRequest(final int page) {
        super.onRequest(page);

        contentLatestReq.httpData(mContext, new GMApiHandler<ContentLatestResp[]>() {
            @Override
            public void onGMSuccess(ContentLatestResp[] models) {
                // On the first page the old rows are cleared so that a refresh replaces the list
                // instead of appending to it.
                if (currentPage.get() == 1) {
                    mAdapter.clearData();
                }

                // 过滤掉空的和不支持的数据
                ArrayList<ContentLatestResp> filterList = new ArrayList<>();
                for (ContentLatestResp model : models) {
                    if (model != null && model.isSupport()) {
                        filterList.add(model);
                    }
                }

                // The filtered list is passed on only when CollectionUtil.isListMoreOne accepts
                // it; otherwise no rows are added.
                if (CollectionUtil.isListMoreOne(filterList)) {
                    dealGetedData(filterList);
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                // The pull or load indicator is stopped before choosing which failure view to
                // show.
                stopPullLoad(model);

                // A failure with code 11112 shows an empty state whose prompt opens
                // ClubAddClubActivity; a null model or any other code shows the no-network view
                // instead.
                if (model != null && model.code == 11112) {
                    if (currentPage.get() == 1) { // 第一页时才清空数据进行加载
                        mAdapter.clearData();
                    }
                    onLoadFailed(R.drawable.empty_main_new, R.drawable.prompt_click_club, "快来关注俱乐部吧").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClubAddClubActivity.launch(mContext);
                        }
                    });

                } else {
                    loadNoNet();
                }

            }

            @Override
            public void onNetFail(ResultModel model) {
                // Network failures use the same no-network view as most server failures.
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the success or failure callback, so the base fragment's load-finished
                // handling always follows the data or failure view.
                onLoadFinish();
            }
        });
    }

    // 登录成功刷新
    public void onEvent(LoginEvent.LoginSuccess event) {
        // Existing rows are dropped before refetching so nothing loaded under the previous session
        // stays on screen; logoff does the same.
        mAdapter.clearData();
        onRefresh();
    }

    // 登出刷新
    public void onEvent(LoginEvent.Logoff event) {
        mAdapter.clearData();
        onRefresh();
    }

    /**
     * 关注通知
     */
    public void onEvent(FollowEvent event) {
        // A follow event can arrive before getListViewAdapter has created the adapter, so it is
        // ignored in that case.
        if (homeNewsAdapter == null) return;
        homeNewsAdapter.onEvent(event);
    }

}
