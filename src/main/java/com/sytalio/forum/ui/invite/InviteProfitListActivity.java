/*
 * Paged list of profit entries, with the profit total passed by the caller shown above the list.
 * launch puts the total into the bundle, getBundleData reads it into profit_total, and setupViews
 * writes it to tv_profit_total. The base class calls onRequest for each page, and results go to
 * dealGetedData while failures go to the load-failed or no-network handlers.
 */
package com.sytalio.forum.ui.invite;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.InviteCouponInfoModel;
import com.sytalio.forum.entity.invite.InviteProfitListReq;
import com.sytalio.forum.ui.invite.adapter.InviteProfitListAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import java.util.ArrayList;

public class InviteProfitListActivity extends BasePullToRefreshListActivity<InviteCouponInfoModel> {

    public static final String PROFIT_TOTAL_EXTRA = "profit_total";

    /**
     * Display text, not a number; it falls back to "0" when the extra is absent.
     */
    String profit_total;
    TextView tv_profit_total;
    public InviteProfitListReq req = new InviteProfitListReq();

    public static void launch(Context context, String profitTotal) {
        // Nothing is started when ActivityOnlyOneUtil.isOne returns false.
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putString(PROFIT_TOTAL_EXTRA,profitTotal);
            ActivityUtil.startActivity(context, InviteProfitListActivity.class, bundle);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        profit_total = bundle.getString(PROFIT_TOTAL_EXTRA, "0");
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(R.string.profit_list_detail);
        tv_profit_total = (TextView) v(R.id.tv_profit_total);
        tv_profit_total.setText(profit_total);
    }

    @Override
    public ArrayListAdapter<InviteCouponInfoModel> getListViewAdapter() {
        return new InviteProfitListAdapter(mContext);
    }

    @Override
    protected void onRequest(final int pageIndex) {
        // The shared request is updated before each send, so every call carries the page the base
        // class asked for.
        req.page = pageIndex;
        req.httpData(mContext, new GMApiHandler<InviteCouponInfoModel[]>() {
            @Override
            public void onGMSuccess(InviteCouponInfoModel[] inviteCouponInfoModels) {
                // The array is converted to an ArrayList and passed through a raw cast to match
                // dealGetedData.
                dealGetedData((ArrayList) CollectionUtil.arrayToArrayList(inviteCouponInfoModels));

            }

            @Override
            public void onGMFail(ResultModel baseModel) {
                // The pull state is stopped first in both branches, then the empty image is shown
                // with one of two messages; a null model falls through to the server-error text.
                stopPullLoad(baseModel);
                // server code for "no more data"
                if (baseModel != null && baseModel.code == 11112) {
                    onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                } else
                    onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.school_server_error));
            }

            @Override
            public void onNetFail(ResultModel baseModel) {
                // Network failures take their own path, with no message chosen here.
                loadNoNet();
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_profit_list;
    }

}
