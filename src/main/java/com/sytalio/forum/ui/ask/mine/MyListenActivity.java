/*
 * Lists MyListenerModel items page by page in a pull-to-refresh screen, with MyListenerAskAdapter
 * binding the rows. Tapping a row opens ChargeAskDetailActivity for that item's id. A shared
 * request object carries the page number for each load. The failure handling matches the
 * grab-order list: it shows either a first-page empty state, or a hidden-then-shown footer with
 * further loading disabled. The footer is created in getListViewAdapter, and onRefresh and
 * onGMFail both depend on it existing.
 */
package com.sytalio.forum.ui.ask.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.mine.MyListenerAskReq;
import com.sytalio.forum.entity.ask.mine.MyListenerModel;
import com.sytalio.forum.ui.ask.detail.ChargeAskDetailActivity;
import com.sytalio.forum.ui.ask.mine.adapter.MyListenerAskAdapter;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyListenActivity extends BasePullToRefreshListActivity<MyListenerModel> {
    public static void launch(Context context) {
        ActivityUtil.startActivity(context, MyListenActivity.class);
    }

    /**
     * Reused for every page load, and only its page field changes between requests.
     */
    MyListenerAskReq req = new MyListenerAskReq();
    BottomEmptyDataView bottomEmptyDataView;

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.my_listen);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A null model at the tapped position is skipped, so such taps open nothing.
                MyListenerModel itemModel = (MyListenerModel) AdapterViewUtil.getItemModel(parent, position);
                if (itemModel != null) {
                    ChargeAskDetailActivity.launch(mContext, itemModel.id);
                }
            }
        });

        //设置listview item 间隔线
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
    }

    @Override
    public ArrayListAdapter<MyListenerModel> getListViewAdapter() {
        //底部提示-没有更多旁听
        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        // The footer starts hidden and is only shown once a later page reports that no more data
        // exists.
        bottomEmptyDataView.setText("没有更多旁听了");
        bottomEmptyDataView.setMargin(0, GMViewUtil.dip2px(mContext, 15));
        bottomEmptyDataView.shouldShow(false);
        // Added before the adapter is returned, which older ListView versions require for footers.
        listView.addFooterView(bottomEmptyDataView);

        return new MyListenerAskAdapter(mContext);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Hides the end-of-list note before a refresh reloads from the start.
        bottomEmptyDataView.shouldShow(false);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // Must be set before httpData so the request asks for the page being loaded.
        req.page = page;
        req.httpData(mContext, new GMApiHandler<MyListenerModel[]>() {
            @Override
            public void onGMSuccess(MyListenerModel[] models) {
                dealGetedData(array2List(models));
            }

            @Override
            public void onGMFail(ResultModel model) {
                // 11112: the server has no (more) data
                if (model != null && model.code != 11112) {
                    loadNoNet();
                } else {
                    // On the first page there are no earlier rows to keep, so the list is cleared
                    // and an empty state replaces it.
                    if (currentPage.get() == 1) {
                        mAdapter.clearData();
                        onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                    } else {
                        if (model != null && model.code == 11112) {
                            bottomEmptyDataView.shouldShow(true);
                            // Turning off both pull-up and scroll loading stops any further page
                            // requests after the end is reached.
                            refreshListView.setPullLoadEnabled(false);
                            refreshListView.setScrollLoadEnabled(false);
                        } else {
                            onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
                        }
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                // Unlike the grab-order list, a network failure here goes to loadNoNet without
                // calling the superclass handler.
                loadNoNet();
            }
        });
    }
}
