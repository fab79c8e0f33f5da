/*
 * Shows a paged list of balance entries under a header that holds the total balance. Each load
 * reuses one request object and only changes its page number. A successful response fills in the
 * total, makes the header visible and passes `money_list` to the base list. A server failure goes
 * to `onLoadFail` and, for any code except 11112, also shows the no-network empty view. A network
 * failure shows the net error view instead.
 */
package com.sytalio.forum.ui.tab_mine;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.BalanceListModel;
import com.sytalio.forum.entity.user.UserBalanceReq;
import com.sytalio.forum.entity.user.UserBalanceResp;
import com.sytalio.forum.ui.tab_mine.adapter.BalanceAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

public class MyBalanceFragment extends BasePullToRefreshListFragment<BalanceListModel> {

    /**
     * The same request object is reused for every page, so any field other than `page` stays as it
     * was from the previous load.
     */
    public UserBalanceReq request = new UserBalanceReq();
    public TextView totalView;
    public BalanceAdapter adapter;
    public View headerView;

    public static MyBalanceFragment newInstance() {
        return new MyBalanceFragment();
    }

    @Override
    public BaseListAdapter<BalanceListModel> createAdapter() {
        // The adapter is kept in a field as well as returned, so this class can reach it directly
        // without going through the base class.
        adapter = new BalanceAdapter(mContext);
        return adapter;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        headerView = View.inflate(mContext, R.layout.my_balance_tag_title, null);
        totalView = (TextView) ViewUtil.findById(headerView, R.id.tv_balance_total);
        // The header is attached before any data arrives. It stays hidden until the first success,
        // so an empty total is never shown.
        listView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.common_divider)));
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_1px));
    }

    @Override
    protected void loadData(int pageIndex) {
        super.loadData(pageIndex);
        request.page = pageIndex;
        request.httpData(mContext, new HttpCallback() {
            @Override
            public void onGMSuccess(Object result) {
                handleResult((UserBalanceResp) result);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                onLoadFail(resultModel);
                // Code 11112 still goes through `onLoadFail` but skips the empty view, so whatever
                // the list already shows is left in place.
                if (resultModel.code != 11112) {
                    showEmptyView(R.drawable.ic_empty, ResUtil.getString(R.string.error_prompt_no_net));
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                showNetErrorView();
            }

            public void handleResult(UserBalanceResp resp) {
                // This runs for every page that loads, so each later page overwrites the total
                // with the newest value from the server.
                totalView.setText(resp.getMyBalance());
                headerView.setVisibility(View.VISIBLE);
                onLoadSuccess(resp.money_list);
            }
        });
    }
}
