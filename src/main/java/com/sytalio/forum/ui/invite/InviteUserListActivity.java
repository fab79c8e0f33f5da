/*
 * Paged list of invited users under a fixed title, with the header set to type 2. For each page,
 * onRequest first calls the base class, then sets the page on the shared request and sends it.
 * Data, server errors and network failures each go to their own base hook.
 */
package com.sytalio.forum.ui.invite;

import android.content.Context;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.invite.InviteUserListReq;
import com.sytalio.forum.entity.invite.InviteUserListResp;
import com.sytalio.forum.ui.invite.adapter.InviteUserListAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

public class InviteUserListActivity extends BaseAgentChildListActivity<InviteUserListResp> {

    InviteUserListReq req = new InviteUserListReq();
    /**
     * Kept as a field as well as returned to the base class.
     */
    InviteUserListAdapter adapter;

    public static void launch(Context context) {
        if(ActivityOnlyOneUtil.isOne()){
            ActivityUtil.startActivity(context, InviteUserListActivity.class);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The title is a string literal rather than a resource.
        title_bar.setTitleText("邀请记录");
    }

    @Override
    protected void addHeader() {
        super.addHeader();
        // Called after super.addHeader, whose header view is then set to type 2.
        agentChildListHeaderView.setType(2);
    }

    @Override
    public ArrayListAdapter<InviteUserListResp> getListViewAdapter() {
        adapter = new InviteUserListAdapter(mContext);
        return adapter;
    }

    @Override
    protected void onRequest(int pageIndex) {
        // The base hook runs before the page is set and the request is sent.
        super.onRequest(pageIndex);
        req.page = pageIndex;
        req.httpData(mContext, new GMApiHandler<InviteUserListResp[]>() {

            @Override
            public void onGMSuccess(InviteUserListResp[] inviteUserListResps) {
                // The raw array is passed straight to onLoadData, with no list conversion here.
                onLoadData(inviteUserListResps);
            }

            @Override
            public void onGMFail(ResultModel baseModel) {
                onLoadError(baseModel);
            }

            @Override
            public void onNetFail(ResultModel baseModel) {
                onLoadNoNet(baseModel);
            }
        });

    }
}
