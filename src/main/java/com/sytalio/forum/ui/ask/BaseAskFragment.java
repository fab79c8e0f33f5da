package com.sytalio.forum.ui.ask;

import com.gm.common.adapter.BaseListAdapter;
import com.sytalio.forum.entity.ask.AskResp;
import com.sytalio.forum.ui.ask.adapter.AskListAdapter;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

/**
 * Pulls AskResp pages into an AskListAdapter. Subclasses only say how to fetch a page.
 */
public abstract class BaseAskFragment extends BasePullToRefreshListFragment<AskResp> {

    @Override
    public BaseListAdapter<AskResp> createAdapter() {
        // Runs first so subclasses can add list headers before the adapter is built.
        initHeader();
        return new AskListAdapter(context);
    }

    public void initHeader(){

    }

    @Override
    protected void loadPage(int nextPage) {
        super.loadPage(nextPage);
        // Runs after the base class has handled the page change.
        requestPage(nextPage);
    }

    public abstract void requestPage(int nextPage);

}
