/*
 * Shows a one-line advertisement in the cart. After its views are bound it requests an AdResp and
 * shows the title when one is returned. It hides itself on an empty title, a network failure or
 * result code 11112. Tapping the title launches the stored response through AdResp.launch.
 */
package com.sytalio.forum.ui.tab_cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.AdReq;
import com.sytalio.forum.entity.cart.AdResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 购物车订单广告
 */
@EViewGroup(R.layout.ad_cart_order)
public class CartAdView extends LinearLayout {
    @ViewById
    ImageView iv_close;
    @ViewById
    public TextView ad_title;

    Context mContext;

    /**
     * Goes through CartAdView_.build, which inflates ad_cart_order and binds the fields; a plain
     * constructor call does neither.
     */
    public static CartAdView getView(Context context) {
        return CartAdView_.build(context);
    }

    public CartAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CartAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public CartAdView(Context context) {
        this(context, null);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * Holds the latest successful response; the title click reads this field, not the argument of
     * setData.
     */
    public AdResp adResp;

    @AfterViews
    public void initView() {
        // Runs once the views are bound, so every built view sends one ad request.
        refresh();
    }


    public void refresh() {
        AdReq req = new AdReq();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<AdResp>() {

            @Override
            public void onGMSuccess(AdResp result) {
                adResp = result;
                // A null or empty title hides the view instead of showing a blank line.
                if (!StringUtils.isEmpty(result.title))
                    setData(result);
                else
                    setVisibility(View.GONE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Only this code hides the view; other server failures leave visibility as it was.
                if (11112 == resultModel.code) {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                setVisibility(View.GONE);
            }
        });
    }

    public void setData(AdResp resp) {
        // Visibility is set here so that a view hidden by an earlier refresh reappears when new
        // data arrives.
        setVisibility(VISIBLE);

        ad_title.setText(resp.title);

        ad_title.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                // adResp may differ from resp if setData was called directly with another
                // response.
                adResp.launch(mContext);
            }
        });
    }

    @Click
    void iv_close() {
    }



}
