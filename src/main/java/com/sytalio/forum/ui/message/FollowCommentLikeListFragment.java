/*
 * Loads a server list of FollowCommentLikeResp entries page by page into a pull-to-refresh list.
 * onRequest puts the page on the shared req and posts it. Success keeps only entries reporting
 * isSupport and hands them to dealGetedData. Failures stop the pull and may show the no-network
 * state, and onFinish ends the loading state in every case where the handler calls it.
 */
package com.sytalio.forum.ui.message;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.FollowCommentLikeReq;
import com.sytalio.forum.entity.message.FollowCommentLikeResp;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class FollowCommentLikeListFragment extends BasePullToRefreshListFragment<FollowCommentLikeResp> {
    private FollowCommentLikeListAdapter adapter;

    public static FollowCommentLikeListFragment getInstance() {
        FollowCommentLikeListFragment fragment = new FollowCommentLikeListFragment();
        return fragment;
    }

    @Override
    protected void setupViews(View root) {
        super.setupViews(root);
    }

    @Override
    protected void onRequest(int page) {
        // The same request object is reused for every page, so only page changes between calls.
        req.page = page;
        getData(req);
    }


    @Override
    public ArrayListAdapter<FollowCommentLikeResp> getListViewAdapter() {
        // Besides creating the adapter, this sets the top padding and the dashed one-pixel-high
        // divider, so it must run after listView exists.
        setClipToPaddingTop(getDimen(R.dimen.global_common_margin_8));
        listView.setDivider(ResUtil.getResources().getDrawable(R.drawable.dash_divider_line));
        listView.setDividerHeight(DisplayUtil.dp2px(mContext, 1));
        adapter = new FollowCommentLikeListAdapter(mContext);
        return adapter;
    }

    /**
     * Shared by all requests; state set earlier, such as page, persists into later calls.
     */
    private FollowCommentLikeReq req = new FollowCommentLikeReq();

    private void getData(AbsGMRequest req) {
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<FollowCommentLikeResp[]>() {

            @Override
            public void onGMSuccess(FollowCommentLikeResp[] data) {
                // Only the items that report isSupport are passed on.
                // If none does, an empty list is passed.
                ArrayList<FollowCommentLikeResp> list = new ArrayList<>();
                for (FollowCommentLikeResp resp : data) {
                    if (resp.isSupport()) {
                        list.add(resp);
                    }
                }
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // The pull is always stopped first. Code 11112 then skips the no-network state and
                // leaves the list as it is, while any other code shows it.
                stopPullLoad(result);
                if (result.code != 11112) {
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                // A network failure goes straight to the no-network state without stopping the
                // pull here.
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The base handler runs first, then the fragment leaves its loading state.
                onLoadFinish();
            }
        });
    }


    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        // After the base handling, the empty state is replaced by the search_empty image and the
        // no-reply text.
        onLoadFailed(R.drawable.search_empty, getString(R.string.no_reply_notify));
    }
}
