/*
 * Shows a single advert image on a goods detail page and opens the advert's target when the image
 * is tapped. refresh posts a request for the advert of one goods id and hands a successful
 * response to setData, which loads the image and wires the click. Any failure, business or
 * network, hides the whole view. The image view is only bound when the instance comes from
 * getView, because that path inflates the layout.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.GoodsAdReq;
import com.sytalio.forum.entity.goods.GoodsAdResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.goods_detail_ad)
public class GoodsDetailAdView extends LinearLayout {
    Context mContext;

    @ViewById
    ImageView goods_detail_ad;

    /**
     * Goes through the build factory so that the layout is inflated and goods_detail_ad is bound;
     * a plain constructor leaves the image view null.
     */
    public static GoodsDetailAdView getView(Context context) {
        return GoodsDetailAdView_.build(context);
    }

    public GoodsDetailAdView(Context context) {
        this(context, null);
        init(context);

    }

    public GoodsDetailAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public GoodsDetailAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    @AfterViews
    public void initView() {
    }

    public GoodsAdResp goodsAdResp;

    /**
     * Asynchronous: the view stays in its current visibility until a callback arrives, then it is
     * shown on success or set to GONE on any failure.
     */
    public void refresh(int goods_id) {
        GoodsAdReq req = new GoodsAdReq();
        req.goods_id = goods_id;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<GoodsAdResp>() {
            @Override
            public void onGMSuccess(GoodsAdResp resp) {
                // Stored before setData runs because the click listener reads this field, not the
                // response passed to setData.
                goodsAdResp = resp;
                setData(resp);
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Code 11112 and every other business failure take the same path and hide the
                // view.
                if (11112 == result.code) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * Makes the whole view visible even when the image is empty; in that case only the inner image
     * is hidden, so the view may show as an empty container.
     */
    public void setData(GoodsAdResp resp) {
        setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(resp.image)) {
            GMImageLoaderIUtil.loadImage(resp.image, goods_detail_ad);
            goods_detail_ad.setVisibility(VISIBLE);
            goods_detail_ad.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Launches whatever refresh last stored, so a caller that uses setData alone
                    // must also set goodsAdResp or the tap reads a null or stale response.
                    goodsAdResp.launch(mContext);
                }
            });
        } else {
            goods_detail_ad.setVisibility(GONE);
        }
    }

}
