/*
 * Shows a paged, pull-to-refresh list of the newest questions on a lazy-loading base, under a
 * NewAskHeaderView header. onRequest sets the page on a single request object. For page 1 it also
 * reloads the header, then fetches and passes results to dealGetedData, stopPullLoad and
 * onLoadFinish as the hot list does. Row taps open the question with no login check. onEvent
 * updates a row's answer state in the same way as the hot list.
 */
package com.sytalio.forum.ui.ask.home;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.home.NewestAskQstReq;
import com.sytalio.forum.entity.ask.home.NewsAskQstModel;
import com.sytalio.forum.event.AddCommentsEvent;
import com.sytalio.forum.ui.ask.home.adapter.NewAskQstAdapter;
import com.sytalio.forum.ui.ask.home.view.NewAskHeaderView;
import com.sytalio.forum.views.fragment.LazyPullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class NewAskQstFragment extends LazyPullToRefreshListFragment<NewsAskQstModel> {

    /**
     * One request object is reused for every page, and its page field is overwritten on each
     * request.
     */
    NewestAskQstReq newestAskQstReq = new NewestAskQstReq();
    public static NewAskQstFragment getInstance() {
        return new NewAskQstFragment();
    }
    @Override
    public ArrayListAdapter<NewsAskQstModel> getListViewAdapter() {
        return new NewAskQstAdapter(mContext);
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        // headerView is assigned only here. onRequest calls headerView.req for page 1, so
        // addHeaderView must run before the first request.
        headerView = NewAskHeaderView.getView(mContext);
        listView.addHeaderView(headerView);
    }

    NewAskHeaderView headerView;
    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Unlike the hot list, no login check comes before opening the item, and a null
                // model ends the tap.
                NewsAskQstModel itemModel = (NewsAskQstModel) AdapterViewUtil.getItemModel(parent, position);
                if (itemModel == null) {
                    return;
                }

                itemModel.launch(mContext);
            }
        });
    }

    @Override
    protected void onRequest(int page) {
        newestAskQstReq.page = page;
        // Page 1 means a first load or a refresh, so the header reloads then and stays as it is
        // while later pages append.
        if(page == 1){
            //仅一页数据刷新一次列表页头
            headerView.req();
        }
        newestAskQstReq.httpData(mContext, new GMApiHandler<NewsAskQstModel[]>() {
            @Override
            public void onGMSuccess(NewsAskQstModel[] newsAskQstModels) {
                ArrayList<NewsAskQstModel> resultList = array2List(newsAskQstModels);
                // Only a list that passes CollectionUtil.isListMoreOne is handed to dealGetedData.
                // onLoadFinish in onFinish ends the load.
                if (CollectionUtil.isListMoreOne(resultList)) {
                    dealGetedData(resultList);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                LogUtil.d("----onFinish----");
                onLoadFinish();
            }
        });
    }

    // 增加评论
    public void onEvent(AddCommentsEvent.Ask event){
        if (mAdapter != null && mAdapter.getCount() > 0) {
            ArrayList<NewsAskQstModel> data = mAdapter.getList();
            for (NewsAskQstModel model : data) {
                if (model.id == event.aid) {
                    model.is_answer = 1;
                    model.ans_num++;
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

}
