/*
 * Base for the ask lists. It supplies an AskListAdapter and gives subclasses an initHeader hook
 * that runs just before the adapter is created. It also turns each pull-to-refresh page request
 * into a requestPage call, whose callback returns rows through onPageData.
 */
package com.sytalio.forum.ui.ask;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.ask.AskResp;
import com.sytalio.forum.ui.ask.adapter.AskListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public abstract class BaseAskFragment extends BasePullToRefreshListFragment<AskResp> {

    @Override
    public ArrayListAdapter getListViewAdapter() {
        initHeader();
        return new AskListAdapter(context);
    }

    public void initHeader(){

    }

    @Override
    protected void onRequest(int nextPage) {
        super.onRequest(nextPage);
        requestPage(nextPage);
    }

    public abstract void requestPage(int nextPage);

    // 本包的请求回调把一页数据交给列表
    void onPageData(ArrayList<AskResp> list) {
        dealGetedData(list);
    }

}
