/*
 * Pull-to-refresh list screen for system messages, loaded page by page from the server. onRequest
 * sets last_time to 0 for the first page, or to the created value of the last loaded item for
 * later pages. It then posts the request and hands the resulting array to dealGetedData. Tapping a
 * row marks it read in SystemMessageAdapter and opens it through the item's own launch method.
 */
package com.sytalio.forum.ui.tab_message;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.SystemMessageReq;
import com.sytalio.forum.entity.message.SystemMessageResp;
import com.sytalio.forum.ui.tab_message.adapter.SystemMessageAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SystemMessageActivity extends BasePullToRefreshListActivity<SystemMessageResp> {

    SystemMessageReq systemMessageReq = new SystemMessageReq();

    public static void launch(Context context) {
        // Nothing is started whenever ActivityOnlyOneUtil.isOne() returns false.
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, SystemMessageActivity.class);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText("系统消息");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                mCurrClickPosition = position;
                SystemMessageResp item = (SystemMessageResp) parent.getAdapter().getItem(position);
                mClickData = item;
                // The adapter's indexes exclude list header views, so the header count is
                // subtracted from the raw position. A negative result, as for a header row, is
                // ignored by alreadyReadOneItem. The item itself is read through
                // parent.getAdapter(), which still counts headers, so the raw position is right
                // there.
                mAdapter.alreadyReadOneItem(mCurrClickPosition - listView.getHeaderViewsCount());
                item.launch(mContext);
            }
        });

        title_bar.setLeftGone();
        title_bar.setLeftIcon(R.drawable.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    public SystemMessageAdapter mAdapter;

    private int mCurrClickPosition;

    @Override
    public ArrayListAdapter<SystemMessageResp> getListViewAdapter() {
        mAdapter = new SystemMessageAdapter(mContext);
        return mAdapter;
    }

    /**
     * Cursor for loading more. It returns the created value of the last loaded message, or 0 when
     * the list is empty, which is the same value a refresh sends. For example, three loaded items
     * whose last one has created 300 give 300.
     */
    public int getLastTime() {
        int size = mAdapter.getCount();
        if (size <= 0) {
            return 0;
        }
        SystemMessageResp resp = (SystemMessageResp) mAdapter.getItem(size - 1);
        return resp.created;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        if (page == 1) { // 下拉刷新
            systemMessageReq.last_time = 0;
        } else { // 上拉加载更多
            systemMessageReq.last_time = getLastTime();
        }

        GMNetRequest.getInstance().post(mContext, systemMessageReq, new GMApiHandler<SystemMessageResp[]>() {
            @Override
            public void onGMSuccess(SystemMessageResp[] response) {
                ArrayList<SystemMessageResp> arrList = (ArrayList<SystemMessageResp>) CollectionUtil.arrayToArrayList(response);
                dealGetedData(arrList);
            }

            @Override
            public void onGMFail(ResultModel error) {
                // A server-side failure both stops the pull animation and shows the empty-data
                // placeholder. A network failure instead goes only to loadNoNet.
                stopPullLoad(error);
                onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_common_data_null));
            }

            @Override
            public void onNetFail(ResultModel error) {
                loadNoNet();
            }
        });
    }

    SystemMessageResp mClickData;

    @Override
    public void onResume() {
        super.onResume();
        // The clicked item is forgotten each time the screen returns to the foreground.
        mClickData = null;
    }
}
