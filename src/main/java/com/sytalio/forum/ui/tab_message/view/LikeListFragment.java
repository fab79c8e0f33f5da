/*
 * Shows the like message list as a pull-to-refresh list, paged by time, with rows of
 * LikeCollectResp. onRequest sets the paging cursor from the created time of the last row in the
 * adapter, or resets it to 0 on page 1, then getData posts the request. On success the rows go to
 * dealGetedData and an event resets the like unread count to 0. A server failure stops the pull,
 * may show the no-network state, then shows an empty-data failure view; a network failure shows
 * only the no-network state.
 */
package com.sytalio.forum.ui.tab_message.view;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.LikeCollectReq;
import com.sytalio.forum.entity.message.LikeCollectResp;
import com.sytalio.forum.event.MsgRedDotEvent;
import com.sytalio.forum.ui.tab_message.adapter.LikeListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LikeListFragment extends BasePullToRefreshListFragment<LikeCollectResp> {
    /**
     * One request object is reused for every page, and only last_time is rewritten before each
     * post.
     */
    private LikeCollectReq req = new LikeCollectReq();
    private LikeListAdapter adapter;

    public static LikeListFragment getInstance() {
        return new LikeListFragment();
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
    }

    @Override
    protected void onRequest(int pageNumber) {
        req.last_time = getLastTime();
        // Page 1 forces 0 so a refresh starts from the newest data. Later pages pass the last
        // row's created value; for example, if the last row has created 2400, the next request
        // sends last_time 2400.
        if (pageNumber == 1) {
            req.last_time = 0;
        }
        getData(req);
    }

    public int getLastTime() {
        int count = mAdapter.getCount();
        // Returns 0 when the adapter holds no rows, the same cursor a first-page load uses.
        if (count <= 0) {
            return 0;
        }
        return mAdapter.getItem(count - 1).created;
    }

    @Override
    public ArrayListAdapter<LikeCollectResp> getListViewAdapter() {
        // Also sets top clip padding and a 1dp dashed divider on listView before making the
        // adapter.
        setClipToPaddingTop(getDimen(R.dimen.global_common_margin_8));
        listView.setDivider(ResUtil.getResources().getDrawable(R.drawable.dash_divider_line));
        listView.setDividerHeight(DisplayUtil.dp2px(mContext, 1));
        adapter = new LikeListAdapter(mContext);
        return adapter;
    }

    private void getData(AbsGMRequest request) {
        GMNetRequest.getInstance().post(mContext, request, new GMApiHandler<LikeCollectResp[]>() {
            @Override
            public void onGMSuccess(LikeCollectResp[] response) {
                ArrayList<LikeCollectResp> dataList = new ArrayList<>();
                // The empty list made just above is replaced by the converted response array.
                dataList = CollectionUtil.arrayToArrayList(response);
                dealGetedData(dataList);

                //抛出事件, 赞消息的未读数清0
                EventBus.getDefault().post(new MsgRedDotEvent().new MsgLikeDot(0));
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
                // Code 11112 skips only the no-network view. stopPullLoad above and onLoadFailed
                // below run for every server failure.
                if (result.code != 11112) {
                    loadNoNet();
                }
                // Runs whatever the code is, so even a 11112 failure ends with the ic_empty
                // picture and the error_common_data_null text.
                onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_common_data_null));
            }

            @Override
            public void onNetFail(ResultModel result) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        // An empty result shows the search_empty picture with the no_reply_notify text.
        onLoadFailed(R.drawable.search_empty, getString(R.string.no_reply_notify));
    }
}
