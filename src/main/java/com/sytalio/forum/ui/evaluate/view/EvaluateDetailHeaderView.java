/*
 * Fills the top of the evaluation detail screen: the image gallery, the product name, the category
 * rank line and the price/buy row. setEid stores the id and the response, fills the text and the
 * price row, and then calls refresh, which requests the images for that id. On success the image
 * list is posted on EventBus and loaded into the gallery; on failure the gallery is hidden. The
 * buy, rank and name click handlers read the stored response and do nothing while it is still
 * null. Instances come from getHeaderView, which builds the subclass that inflates the layout and
 * binds the fields.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeImagesReq;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeImagesResp;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeResp;
import com.sytalio.forum.event.EvaluateDetailImagesEvent;
import com.sytalio.forum.ui.evaluate.EvaluateRankActivity;
import com.sytalio.forum.ui.evaluate.GoodsIntroduceActivity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.goods_detail.adapter.GoodsGalleryAdapter;
import com.sytalio.forum.views.BannerGallery;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 口碑详情的头部
 */
@EViewGroup(R.layout.evaluate_detail_header)
public class EvaluateDetailHeaderView extends LinearLayout {
    @ViewById
    BannerGallery avp_so_header;
    @ViewById
    TextView tv_rank;
    @ViewById
    TextView tv_goods_name;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_price_tag;
    @ViewById
    TextView tv_buy;
    @ViewById
    LinearLayout ll_price;

    /**
     * Null until setEid; the click handlers check it before using it.
     */
    EdetailsGoodsHomeResp goodsHomeResp;

    public int eid;

    /**
     * Returns the subclass instance so its views are already inflated and bound.
     */
    public static EvaluateDetailHeaderView getHeaderView(Context context) {
        return EvaluateDetailHeaderView_.build(context);
    }

    Context mContext;

    public EvaluateDetailHeaderView(Context context) {
        this(context, null);
    }

    public EvaluateDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * eid is stored, and reqImages sends it, so this must run before refresh.
     */
    public void setEid(int eid, EdetailsGoodsHomeResp response) {
        this.eid = eid;
        goodsHomeResp = response;
        setPrice();
        // With neither URL present, the name loses its drawables and is disabled, and a disabled
        // view delivers no clicks to tv_goods_name.
        if (GMStrUtil.isEmpty(response.params_url) && GMStrUtil.isEmpty(response.detail_url)) {
            tv_goods_name.setCompoundDrawables(null, null, null, null);
            tv_goods_name.setEnabled(false);
        }
        tv_goods_name.setText(response.goods_name);
        // The rank is shown exactly as received; unlike the comment view, it has no cap for large
        // or zero values.
        tv_rank.setText(response.category_name + "排行榜第" + response.ranking + "位");

        refresh();
    }

    /**
     * Checks purchasability first, then price. Example: buyable with no price shows the buy button
     * and hides the price, but keeps the row. The price text is set in every case, even when it is
     * hidden.
     */
    public void setPrice() {
        if (goodsHomeResp.isBuy() && goodsHomeResp.isHavePrice()) { // 可购买 有价格
            tv_buy.setVisibility(VISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
        } else if (goodsHomeResp.isBuy()) { // 可购买 无价格
            tv_buy.setVisibility(VISIBLE);
            tv_price.setVisibility(View.GONE);
            ll_price.setVisibility(View.VISIBLE);
        } else if (goodsHomeResp.isHavePrice()) { // 无法购买 有价格
            tv_buy.setVisibility(View.GONE);
            tv_price.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
        } else { // 什么也没有
            ll_price.setVisibility(View.GONE);
        }
        tv_price.setText(goodsHomeResp.getPrice());
    }

    /**
     * Reloads only the gallery images; text and price change only through setEid.
     */
    public void refresh() {
        reqImages();
    }

    @Click
    void tv_buy() {
        if (goodsHomeResp != null) {
            GoodsDetailsActivity.launch(mContext, goodsHomeResp.goods_id, goodsHomeResp.sku_id);
        }
    }

    @Click
    void tv_rank() {
        if (goodsHomeResp != null) {
            EvaluateRankActivity.launch(mContext, goodsHomeResp.category_id, goodsHomeResp.category_name);
        }
    }

    /**
     * Sends the current eid, so it is only meaningful after setEid. The event is posted before the
     * gallery is filled.
     */
    public void reqImages() {
        EdetailsGoodsHomeImagesReq req = new EdetailsGoodsHomeImagesReq();
        req.evaluation_id = eid;
        req.httpData(mContext, new GMApiHandler<EdetailsGoodsHomeImagesResp>() {
            @Override
            public void onGMSuccess(EdetailsGoodsHomeImagesResp imagesResp) {
                EventBus.getDefault().post(new EvaluateDetailImagesEvent(imagesResp.images));
                getAdvertisementGallery(imagesResp.images);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                avp_so_header.setVisibility(GONE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                avp_so_header.setVisibility(GONE);
            }
        });
    }

    /**
     * Shows the gallery as a square as wide as the screen and fills it with a new adapter on each
     * call. The indicator count equals images.size(). Item clicks are reported to VdsAgent and
     * take no other action here.
     */
    BannerGallery getAdvertisementGallery(ArrayList<String> images) {
        avp_so_header.setVisibility(VISIBLE);
        int screenWidth = GMViewUtil.getDisplayWidth(mContext);
        avp_so_header.setLayoutParams(new LayoutParams(screenWidth, screenWidth));
        GoodsGalleryAdapter mGoodsGalleryAdapter = new GoodsGalleryAdapter(mContext);
        mGoodsGalleryAdapter.setList(images);
        avp_so_header.mGallery.setAdapter(mGoodsGalleryAdapter);
        avp_so_header.mGallery.setAutoScroll(false);
        avp_so_header.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
            }
        });
        avp_so_header.setIndicator(images.size());
        return avp_so_header;
    }

    /**
     * Opens the introduction with both URLs. This is reachable only when the name is still
     * enabled, meaning at least one URL was present.
     */
    @Click
    void tv_goods_name() {
        if (goodsHomeResp == null) return;
        GoodsIntroduceActivity.launch(mContext, goodsHomeResp.detail_url, goodsHomeResp.params_url);
    }
}
