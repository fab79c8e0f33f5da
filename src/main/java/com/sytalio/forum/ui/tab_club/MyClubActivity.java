/*
 * Shows the user's clubs in a pull-to-refresh list built on BasePullToRefreshListActivity. Each
 * page request from the base class goes through onRequest to getData, which posts a MyClubReq and
 * hands the results, failures and finish signal back to base-class methods. A ClubLikeChangeEvent
 * from EventBus either reloads page 1 or empties the list. The activity registers for these events
 * in onCreate and unregisters in onDestroy.
 */
package com.sytalio.forum.ui.tab_club;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.MyClubReq;
import com.sytalio.forum.entity.club.MyClubResp;
import com.sytalio.forum.event.ClubLikeChangeEvent;
import com.sytalio.forum.ui.tab_club.adapter.MyClubAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的俱乐部
 */
public class MyClubActivity extends BasePullToRefreshListActivity<MyClubResp> {

    public static void launch(Context mContext) {
        // The launch is skipped whenever ActivityOnlyOneUtil.isOne() returns false.
        if (!ActivityOnlyOneUtil.isOne()) return;
        ActivityUtil.startActivity(mContext, MyClubActivity.class);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        title_bar.setTitleText(R.string.my_club);
        // Dividers use the page background colour, and their height comes from
        // global_common_margin_10.
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_10));
    }

    @Override
    protected void onRequest(int pageIndex) {
        super.onRequest(pageIndex);
        getData(pageIndex);
    }

    @Override
    public ArrayListAdapter<MyClubResp> getListViewAdapter() {
        MyClubAdapter mAdapter = new MyClubAdapter(mContext);
        mAdapter.setMaxCount(Integer.MAX_VALUE);// 一页数据量，max_value表示不需要判断分页
        return mAdapter;
    }

    /**
     * A follow reloads page 1. An unfollow while exactly one item is listed clears the list
     * locally without a request. An unfollow with more items also reloads page 1.
     */
    public void onEvent(ClubLikeChangeEvent event) {
        if (event.isFollow) {
            getData(1);

        } else {
            if (mAdapter.getList().size() == 1) {
                mAdapter.clearData();

            } else {
                getData(1);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onEvent only receives ClubLikeChangeEvent while the activity is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    // 请求数据
    private void getData(int pageIndex) {
        MyClubReq req = new MyClubReq();
        req.page = pageIndex;

        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<MyClubResp[]>() {
            @Override
            public void onGMSuccess(MyClubResp[] modelArr) {
                // dealGetedData is called only when CollectionUtil.isListMoreOne accepts the
                // converted list; otherwise the list is left unchanged.
                ArrayList<MyClubResp> data = (ArrayList<MyClubResp>) CollectionUtil.arrayToArrayList(modelArr);
                if (CollectionUtil.isListMoreOne(data)) {
                    dealGetedData(data);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // The pull gesture is stopped before the failure view with the empty icon is
                // shown.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.ic_empty);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onLoadFinish lets the base class end its loading state.
                onLoadFinish();
            }
        });
    }
}
