/*
 * Shows a paged list of a user's activity items below a header view built for that user.
 * `newInstance` puts the user id into the arguments, and `readArguments` reads it back before the
 * adapter is created, because the header needs the id. Each load sets the page and user id on one
 * shared request. A non-empty result is filtered through `filterDisplayable` and passed to
 * `onLoadSuccess`. An empty result passes nothing on. A server failure shows the empty view only
 * when nothing has loaded yet. A network failure shows the net error view, and the finish callback
 * always ends with `onLoadFinish`.
 */
package com.sytalio.forum.ui.tab_mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResUtil;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.mine.DynamicEventReq;
import com.sytalio.forum.ui.tab_mine.view.UserDynamicsCountView;
import com.sytalio.forum.views.dynamic.adapter.DynamicAdapter;
import com.sytalio.forum.views.dynamic.fragment.BaseDynamicFragment;

import java.util.ArrayList;

public class UserStatusFragment extends BaseDynamicFragment<HomePageResp> {

    /**
     * One key is used both to write the id in `newInstance` and to read it in `readArguments`.
     */
    private static final String KEY_USER_ID = "key_user_id";
    public String userId;
    private DynamicEventReq request = new DynamicEventReq();

    public static UserStatusFragment newInstance(String userId) {
        UserStatusFragment fragment = new UserStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        // `Bundle.getString` returns null when the key is missing, so a fragment created without
        // `newInstance` has a null `userId`.
        userId = args.getString(KEY_USER_ID);
    }

    @Override
    public BaseListAdapter<HomePageResp> createAdapter() {
        // The header is built from `userId`, so this must run after `readArguments`. It is also
        // added before the adapter is returned.
        UserDynamicsCountView headerView = UserDynamicsCountView.create(mContext);
        headerView.setData(userId);
        // No data object is attached to the header, and the header row stays selectable.
        listView.addHeaderView(headerView, null, true);
        adapter = new DynamicAdapter<HomePageResp>(mContext, 4);
        return adapter;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_10));
        // This turns off the divider below the header. The 10-unit divider then appears only
        // between activity items.
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    protected void loadData(int pageIndex) {
        super.loadData(pageIndex);
        fetchPage(pageIndex);
    }

    protected void fetchPage(int pageIndex) {

        request.page = pageIndex;
        // The user id is set on every fetch, so the request always follows the current `userId`
        // field.
        request.userid = userId;
        request.httpData(mContext, new HttpCallback<HomePageResp[]>() {
            @Override
            public void onGMSuccess(HomePageResp[] resps) {
                handleResult(resps);
            }

            public void handleResult(HomePageResp[] resps) {
                ArrayList<HomePageResp> dynamics = (ArrayList<HomePageResp>) CollectionUtils.asList(resps);
                // When a page comes back empty, `onLoadSuccess` is not called. For that page the
                // list gets no new items through this path.
                if (CollectionUtils.isNotEmpty(dynamics)) {
                    onLoadSuccess(filterDisplayable(dynamics));
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                onLoadFail(resultModel);
                // For example, a failure on page 1 with 0 items shows the empty view. A failure on
                // page 2, after items have loaded, keeps the list as it is.
                if (currentPage.get() == 1 && listAdapter != null && listAdapter.getCount() == 0) {
                    showEmptyView(R.drawable.search_empty, ResUtil.getString(R.string.event_empty));
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                showNetErrorView();
            }

            @Override
            public void onFinish() {
                // `onLoadFinish` is called only from this `onFinish` callback, so ending the load
                // state depends on the HTTP layer calling it.
                onLoadFinish();
            }
        });
    }
}
