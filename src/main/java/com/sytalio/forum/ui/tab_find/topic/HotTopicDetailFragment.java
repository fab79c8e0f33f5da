/*
 * List of a topic's content with two tabs, hot (type 0) and newest (type 1), each with its own
 * cached item list. getInstance stores the topic id in the arguments, and getBundleData copies it
 * into the shared request as tid. The header view's tab switch calls switchByType. That method
 * saves the visible items as the other tab's cache, then either shows the chosen tab's cache and
 * fixes the page counter with fixType, or reloads through onRefresh. onRequest sends the shared
 * request with the current tab type and page, and page 1 also refreshes the header for the topic.
 */
package com.sytalio.forum.ui.tab_find.topic;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.ThemeContentReq;
import com.sytalio.forum.entity.find.ThemeContentResp;
import com.sytalio.forum.entity.find.ThemeTopicModel;
import com.sytalio.forum.ui.tab_find.topic.adapter.TopicDetailAdapter;
import com.sytalio.forum.ui.tab_find.topic.view.TopicDetailHeaderView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

/**
 * 话题详情 Fragment
 */
public class HotTopicDetailFragment extends BasePullToRefreshListFragment<ThemeTopicModel> {

    public static final String KEY_ID = "KEY_ID";
    //当前请求类型：0 最热，1 最新
    public int requestType = 0;
    //最热、最新两组数据的缓存
    private ArrayList<ThemeTopicModel> hotData = new ArrayList<>();
    private ArrayList<ThemeTopicModel> newsData = new ArrayList<>();
    //保存传递过来的topic的ID
    public int id;

    //topicDetailHeaderView表头，头选择
    TopicDetailHeaderView headerView;
    //请求类
    public ThemeContentReq req = new ThemeContentReq();

    public static HotTopicDetailFragment getInstance(int id) {
        HotTopicDetailFragment f = new HotTopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

        id = bundle.getInt(KEY_ID);
        // Setting tid once here makes every later request, on either tab and any page, target this
        // topic.
        req.tid = id;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        //表头，用于切换最热/最新
        headerView = TopicDetailHeaderView.getView(mContext);
        headerView.setOnCheckTypeListener(new TopicDetailHeaderView.OnCheckTypeListener() {
            @Override
            public void onCheckByType(int type) {
                // Both loading modes are turned back on before every tab switch.
                refreshListView.setScrollLoadEnabled(true);
                refreshListView.setPullLoadEnabled(true);
                switchByType(type);
            }
        });
        //然后把“最热”。“最新”的集合放到刷新上拉的listview里面
        listView.addHeaderView(headerView);

        // The first request uses type 0, which matches the default requestType of hot.
        req.type = 0;
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_10));
    }

    @Override
    public ArrayListAdapter<ThemeTopicModel> getListViewAdapter() {
        return new TopicDetailAdapter(mContext);
    }

    public void switchByType(int type) {
        requestType = type;

        if (type == TopicDetailHeaderView.TYPE_HOT) {// 最热
            // clone makes a shallow copy of the visible items before clearData runs, so the cache
            // is a separate ArrayList object from the adapter's list.
            newsData = (ArrayList<ThemeTopicModel>) mAdapter.getList().clone();
            mAdapter.clearData();

            // A cached hot list that passes isListMoreOne is shown without a network request;
            // otherwise onRefresh is called to load it.
            if (CollectionUtil.isListMoreOne(hotData)) {
                mAdapter.setList(hotData);
                if (!CollectionUtil.isListMoreOne(newsData)) {
                    listView.setAdapter(mAdapter);
                }
                // After cached items are restored, the page counter is set to match them so the
                // next pull-up continues from the right page.
                fixType();
            } else {
                onRefresh();
            }
        } else if (type == TopicDetailHeaderView.TYPE_NEWS) {//最新
            hotData = (ArrayList<ThemeTopicModel>) mAdapter.getList().clone();
            mAdapter.clearData();

            if (CollectionUtil.isListMoreOne(newsData)) {
                mAdapter.setList(newsData);
                if (!CollectionUtil.isListMoreOne(hotData)) {
                    listView.setAdapter(mAdapter);
                }
                fixType();
            } else {
                onRefresh();
            }
        }
    }

    public void fixType() {
        currentPage.set(fixPage());
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
    }

    public int fixPage() {
        int length = mAdapter.getCount();
        // Page count rounds up at 20 items per page: 40 items give 40/20 = 2, 45 items give 45/20
        // + 1 = 3, and 0 items give 0.
        return length % 20 == 0 ? length / 20 : length / 20 + 1;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        // The header is only refreshed for the topic when the first page loads.
        if (page == 1) {
            headerView.onRefresh(id);
        }

        // The type is read at request time, so a load that follows a tab switch fetches the newly
        // chosen tab.
        req.type = requestType;
        req.page = page;
        req.httpData(mContext, new GMApiHandler<ThemeContentResp>() {

            @Override
            public void onGMSuccess(ThemeContentResp data) {
                ArrayList<ThemeTopicModel> list = data.convert();

                // A reply whose list does not pass isListMoreOne becomes a failure with code 11112
                // and a "no more data" message, which goes to loadNoMoreData.
                if (CollectionUtil.isListMoreOne(list)) {
                    dealGetedData(list);
                } else {
                    onGMFail(new ResultModel(11112, "没有更多数据"));
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                loadNoMoreData(resultModel);
            }

            @Override
            public void onFinish() {
                // The handler's own onFinish runs first, then onLoadFinish ends the list's loading
                // state.
                super.onFinish();
                onLoadFinish();
            }
        });
    }
}
