/*
 * Shows the comment message list as a pull-to-refresh list, paged by time. onRequest sets the
 * paging cursor from the created time of the last row already in the adapter, or resets it to 0 on
 * page 1, then getData posts the request. On success the rows go to dealGetedData and an event
 * resets the comment unread count to 0. A failure shows the no-network state unless the code is
 * 11112, and onFinish ends the load.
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
import com.sytalio.forum.entity.message.CommentAtReq;
import com.sytalio.forum.entity.message.CommentAtResp;
import com.sytalio.forum.event.MsgRedDotEvent;
import com.sytalio.forum.ui.tab_message.adapter.CommentListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommentListFragment extends BasePullToRefreshListFragment<CommentAtResp> {
    /**
     * One request object is reused for every page, and only last_time is changed before each post.
     */
    private CommentAtReq req = new CommentAtReq();
    private CommentListAdapter adapter;

    public static CommentListFragment getInstance() {
        return new CommentListFragment();
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
    }

    @Override
    protected void onRequest(int pageNumber) {
        req.last_time = getLastTime();
        // Page 1 forces 0 so a refresh starts from the newest data. Later pages pass the last
        // row's created value; for example, if the last loaded row has created 1500, the next
        // request sends last_time 1500.
        if (pageNumber == 1) {
            req.last_time = 0;
        }
        getData(req);
    }

    public int getLastTime() {
        int count = mAdapter.getCount();
        // Returns 0 when the adapter is empty, the same cursor a first-page load uses.
        if (count <= 0) {
            return 0;
        }
        return mAdapter.getItem(count - 1).created;
    }

    @Override
    public ArrayListAdapter<CommentAtResp> getListViewAdapter() {
        // Also sets top clip padding and a 1dp dashed divider on listView before making the
        // adapter.
        setClipToPaddingTop(getDimen(R.dimen.global_common_margin_8));
        listView.setDivider(ResUtil.getResources().getDrawable(R.drawable.dash_divider_line));
        listView.setDividerHeight(DisplayUtil.dp2px(mContext, 1));
        adapter = new CommentListAdapter(mContext);
        return adapter;
    }

    private void getData(AbsGMRequest request) {
        GMNetRequest.getInstance().post(mContext, request, new GMApiHandler<CommentAtResp[]>() {
            @Override
            public void onGMSuccess(CommentAtResp[] response) {
                ArrayList<CommentAtResp> dataList = new ArrayList<>();
                // The empty list made just above is replaced by the converted response array.
                dataList = CollectionUtil.arrayToArrayList(response);
                dealGetedData(dataList);
                //抛出事件, 评论消息的未读数清0
                EventBus.getDefault().post(new MsgRedDotEvent().new MsgCommentDot(0));
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
                // stopPullLoad runs for every server failure, but code 11112 skips the no-network
                // view.
                if (result.code != 11112) {
                    loadNoNet();
                }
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
