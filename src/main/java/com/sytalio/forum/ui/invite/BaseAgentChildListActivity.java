/*
 * Base for activities that list agent child records under a header view. Subclasses route their
 * request callbacks into onLoadData, onLoadError and onLoadNoNet. The header stays hidden until a
 * page of data arrives, and a later page that reports no more data hides it again.
 */
package com.sytalio.forum.ui.invite;

import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.invite.view.AgentChildListHeaderView;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import java.util.ArrayList;

public abstract class BaseAgentChildListActivity<T> extends BasePullToRefreshListActivity<T> {

    protected AgentChildListHeaderView agentChildListHeaderView;

    @Override
    protected void addHeader() {
        super.addHeader();
        agentChildListHeaderView = AgentChildListHeaderView.getView(mContext);
        // The header is added and hidden at once, so an empty or failed first load shows no
        // header.
        listView.addHeaderView(agentChildListHeaderView);
        isShowHeader(false);
    }


    public void onLoadError(ResultModel resultModel) {
        stopPullLoad(resultModel);
        // Code 11112 shows the no-more-data message; a null result or any other code shows the
        // server-error message.
        if (resultModel != null && resultModel.code == 11112) {
            onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
            // Only pages after the first hide the header here; on page 1 it keeps its current
            // visibility.
            if (currentPage.get() > 1) {
                isShowHeader(false);
            }
        } else {
            onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.school_server_error));
        }
    }

    public void onLoadNoNet(ResultModel resultModel) {
        loadNoNet();
    }

    public void onLoadData(T[] list) {
        dealGetedData((ArrayList<T>) CollectionUtil.arrayToArrayList(list));
        // Any successful page makes the header visible, including one that returned an empty
        // array.
        isShowHeader(true);
    }

    public void isShowHeader(boolean show) {
        if (show) {
            agentChildListHeaderView.setVisibility(View.VISIBLE);
        } else {
            agentChildListHeaderView.setVisibility(View.GONE);
        }
    }
}
