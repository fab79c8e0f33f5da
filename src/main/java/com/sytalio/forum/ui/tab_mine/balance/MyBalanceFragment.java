/*
 * Paged, pull-to-refresh list of balance records with a header row showing the total. Each
 * onRequest reuses one request object with a new page number. On success the header's total is
 * filled and shown, and the page of records is handed to dealGetedData. On failure the loading
 * state is stopped, and a no-network style empty view appears only when nothing has loaded yet. A
 * network failure shows the no-network view.
 */
package com.sytalio.forum.ui.tab_mine.balance;

import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.BalanceListModel;
import com.sytalio.forum.entity.user.UserBalanceReq;
import com.sytalio.forum.entity.user.UserBalanceResp;
import com.sytalio.forum.ui.tab_mine.adapter.BalanceAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

/**
 * 余额明细：头部显示余额总数，下面分页显示收支记录
 */
public class MyBalanceFragment extends BasePullToRefreshListFragment<BalanceListModel> {

    /**
     * Kept for the whole fragment; only page changes between calls.
     */
    private UserBalanceReq request = new UserBalanceReq();
    private View headerView;
    private TextView totalView;

    public static MyBalanceFragment newInstance() {
        return new MyBalanceFragment();
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        headerView = View.inflate(mContext, R.layout.my_balance_tag_title, null);
        totalView = (TextView) headerView.findViewById(R.id.tv_balance_total);
        // 加载成功后才显示余额
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
    }

    @Override
    public ArrayListAdapter<BalanceListModel> getListViewAdapter() {
        return new BalanceAdapter(mContext);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        request.page = page;
        request.httpData(mContext, new GMApiHandler<UserBalanceResp>() {
            @Override
            public void onGMSuccess(UserBalanceResp resp) {
                // The total is refreshed on every successful page, so it always reflects the
                // latest response. The header stays hidden until the first success.
                totalView.setText(resp.getMyBalance());
                headerView.setVisibility(View.VISIBLE);
                dealGetedData(resp.money_list);
            }

            @Override
            public void onGMFail(ResultModel rm) {
                stopPullLoad(rm);
                // 11112 只表示没有更多记录
                if (rm.code != 11112 && currentPage.get() == 1 && mAdapter.getCount() == 0) {
                    onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_prompt_no_net));
                }
            }

            @Override
            public void onNetFail(ResultModel rm) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }
}
