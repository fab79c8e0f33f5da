/*
 * Shows the time-limited purchase goods of one activity as a horizontal strip on the shop home
 * screen. Instances come from getHeaderView, which builds the underscore subclass so the layout is
 * inflated and the @ViewById fields are bound before initView runs. req() sends a
 * HomePurchaseGoodsReq; on success it stores the response id in pid and passes the response to
 * setData, which installs a SceneGoodsAdapter and shows the view. The title row click and the
 * adapter's "more" click both open TimeSpikeActivity with that activity id.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.time_spike.HomePurchaseGoodsReq;
import com.sytalio.forum.entity.time_spike.HomePurchaseGoodsResp;
import com.sytalio.forum.ui.tab_shop.TimeSpikeActivity;
import com.sytalio.forum.ui.tab_shop.adapter.SceneGoodsAdapter;
import com.sytalio.forum.views.TimeSpikeClockView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 限时购活动
 */
@EViewGroup(R.layout.shop_home_time_spike)
public class ShopHomeTimeSpikeView extends LinearLayout {
    /**
     * Goes through the underscore subclass because only it inflates shop_home_time_spike and binds
     * the fields; a plain ShopHomeTimeSpikeView keeps tcv, ll_spike_title and rcv_goods null.
     */
    public static ShopHomeTimeSpikeView getHeaderView(Context context) {
        return ShopHomeTimeSpikeView_.build(context);
    }

    Context mContext;
    @ViewById
    TimeSpikeClockView tcv;
    @ViewById
    public LinearLayout ll_spike_title;
    @ViewById
    public RecyclerView rcv_goods;
    /**
     * Activity id taken from the last successful response; it is 0 until req() succeeds, so an
     * earlier title click launches with 0.
     */
    int pid;

    public ShopHomeTimeSpikeView(Context context) {
        this(context, null);
    }

    public ShopHomeTimeSpikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopHomeTimeSpikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
    }

    @AfterViews
    void initView() {
        // Runs only after binding, so rcv_goods is non-null here; the horizontal manager makes the
        // goods scroll sideways.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_goods.setLayoutManager(manager);

        this.setOrientation(LinearLayout.VERTICAL);
    }

    @Click
    void ll_spike_title() {
        TimeSpikeActivity.launch(mContext, pid);
    }

    /**
     * 获取数据
     */
    public void req() {
        final HomePurchaseGoodsReq req = new HomePurchaseGoodsReq();
        req.httpData(mContext, new GMApiHandler<HomePurchaseGoodsResp>() {
            @Override
            public void onGMSuccess(HomePurchaseGoodsResp purchaseGoodsResp) {
                // initPid runs before id is read, so pid gets the value left after that call.
                purchaseGoodsResp.initPid();
                pid = purchaseGoodsResp.id;
                setData(purchaseGoodsResp);
                startTime();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Only a failure whose code equals 11112 hides the strip; other failures and
                // onNetFail leave the visibility as it was.
                if (resultModel.code == 11112)
                    setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }
        });
    }

    public void setData(final HomePurchaseGoodsResp purchaseGoodsResp) {
        // Each call builds a new adapter that replaces the previous one; the "more" listener reads
        // the id from this response rather than the pid field.
        SceneGoodsAdapter adapter = new SceneGoodsAdapter<>(mContext, purchaseGoodsResp.goods_info);
        adapter.setMoreClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TimeSpikeActivity.launch(mContext, purchaseGoodsResp.id);
            }
        });
        rcv_goods.setAdapter(adapter);

        // Makes the strip visible again even if an earlier 11112 failure hid it.
        setVisibility(View.VISIBLE);
    }

    private void startTime() {
    }

    public void stopTimer() {
    }
}
