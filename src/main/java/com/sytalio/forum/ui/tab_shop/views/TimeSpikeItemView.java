/*
 * Row for one goods item inside a time-limited purchase scene. setData chooses the status button
 * from the scene state: a finished scene hides stock and button; a running scene shows stock and
 * either a buy button that opens the goods or a sold-out label; a scene not yet started shows a
 * remind toggle that sends a PurchaseRemindReq and redraws the row. It then loads the image, one
 * promotion tag, the recommend text, the name and both prices. setRemind keeps the text, colour
 * and selected state of tv_status in step, and the remind click reads that selected state to
 * choose the request type.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.time_spike.PurchaseRemindReq;
import com.sytalio.forum.entity.time_spike.PurchaseSceneModel;
import com.sytalio.forum.entity.time_spike.TimeSpikeGoodsModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.time_spike_item_layout)
public class TimeSpikeItemView extends LinearLayout {

    public static TimeSpikeItemView getView(Context context) {
        return TimeSpikeItemView_.build(context);
    }

    Context mContext;

    @ViewById
    SimpleDraweeView iv_goods_icon;
    @ViewById
    TextView iv_goods_promotion;
    @ViewById
    TextView tv_recommend;
    @ViewById
    TextView tv_goods_name;
    @ViewById
    TextView tv_goods_price;
    @ViewById
    TextView tv_goods_market_price;
    @ViewById
    TextView tv_status;
    @ViewById
    TextView tv_stock;

    public TimeSpikeItemView(Context context) {
        this(context, null);
    }

    public TimeSpikeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSpikeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @AfterViews
    void init() {
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is turned
        // back on afterwards; running under @AfterViews ensures the view is bound.
        tv_goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_goods_market_price.getPaint().setAntiAlias(true);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // Square image size computed once per view and reused by each image load in setData.
        reSize = ImageSizeUtil.getSquareReSize4(this.mContext);

    }

    private ReSize reSize;

    public void setData(final PurchaseSceneModel purchaseSceneModel, final TimeSpikeGoodsModel goodsModel) {
        // isFinish is checked before isCurrent here, the reverse of TimeSpikeHeaderView.setTime.
        if (purchaseSceneModel.isFinish()) {
            tv_stock.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
        } else if (purchaseSceneModel.isCurrent()) {
            //当前可购买
            tv_status.setTextColor(ResUtil.getColor(R.color.white));
            tv_status.setBackgroundResource(R.drawable.selector_time_spike_buy);

            tv_stock.setVisibility(View.VISIBLE);
            // Stock text is set before the stock check; the sold-out branch hides it again.
            tv_stock.setText(goodsModel.getHaveStr());

            if (goodsModel.isHave()) {
                //显示库存并可购买
                tv_status.setText("立即抢购");

                // The selected state drives the background selector set above.
                tv_status.setSelected(true);
                tv_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        goodsModel.launch(mContext);
                    }
                });
            } else {
                //没有库存不可购买
                tv_status.setText("已抢光");

                tv_stock.setVisibility(View.GONE);
                tv_status.setSelected(false);
                // Replacing the listener with one that only reports the click means a row that
                // earlier showed a buy button no longer opens the goods.
                tv_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
            }
        } else {
            //未开始不可购买
            tv_status.setBackgroundResource(R.drawable.selector_time_spike_remind);

            tv_stock.setVisibility(View.GONE);
            // Draws the current remind state without a toast.
            setRemind(goodsModel.isRemind(), false);

            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // When checkLogin returns false, no request is sent and the row is left
                    // unchanged.
                    if (!LoginUtil.checkLogin(mContext))
                        return;

                    final PurchaseRemindReq req = new PurchaseRemindReq();
                    req.goods_id = goodsModel.goods_id;
                    req.sku_id = goodsModel.sku_id;
                    req.pid = purchaseSceneModel.id;

                    // The selected state comes from the last setRemind call. For example, a row
                    // showing "提醒我" is unselected, so it sends type 1; on success remind becomes
                    // true and the row shows "取消提醒".
                    final boolean isSelect = tv_status.isSelected();
                    if (isSelect) {
                        req.type = 0;
                    } else {
                        req.type = 1;
                    }

                    req.httpData(mContext, new GMApiHandler<ResultModel>() {
                        @Override
                        public void onGMSuccess(ResultModel resultModel) {

                            // Only success flips the state; no failure callback is overridden, so
                            // a failed request leaves the row as it was.
                            boolean remind = !isSelect;

                            setRemind(remind, true);
                            goodsModel.setRemind(remind);
                            // Redrawing through setData rebinds the listener and calls setRemind
                            // with showToast false, so the user sees exactly one toast.
                            TimeSpikeItemView.this.setData(purchaseSceneModel, goodsModel);
                        }
                    });
                }
            });
        }

        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(goodsModel.goods_img).load(iv_goods_icon);

        iv_goods_promotion.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
        // The first matching check wins: a goods item that is both global and free-shipping shows
        // only "全球购".
        if (goodsModel.isGlobal())//全球购
        {
            iv_goods_promotion.setText("全球购");
            iv_goods_promotion.setVisibility(View.VISIBLE);
        } else if (goodsModel.isSpike())//限时购
        {
            iv_goods_promotion.setText(goodsModel.showDiscount());
            iv_goods_promotion.setVisibility(View.VISIBLE);
        } else if (goodsModel.isDownPrice())//限时直降
        {
            iv_goods_promotion.setText("限时直降");
            iv_goods_promotion.setVisibility(View.VISIBLE);
        } else if (goodsModel.isGift())//买赠
        {
            iv_goods_promotion.setText("买赠");
            iv_goods_promotion.setVisibility(View.VISIBLE);
        } else if (goodsModel.isCoupon())//优惠券
        {
            iv_goods_promotion.setText(goodsModel.showCoupon());
            iv_goods_promotion.setVisibility(View.VISIBLE);
        } else if (goodsModel.isFreeShipping())//包邮
        {
            iv_goods_promotion.setText("包邮");
            iv_goods_promotion.setVisibility(View.VISIBLE);
        } else//没有活动
        {
            iv_goods_promotion.setVisibility(View.GONE);
        }

        tv_recommend.setText(goodsModel.recommend);//推荐语
        tv_goods_name.setText(goodsModel.getGoodsName());//名称
        tv_goods_price.setText(goodsModel.getPriceByTag());//价格
        tv_goods_market_price.setText(goodsModel.getOldPriceByTag());//原价
    }

    /**
     * The showToast flag separates a toast after a user's toggle from silent redraws during
     * binding.
     */
    public void setRemind(boolean isRemind, boolean showToast) {
        if (isRemind) {
            tv_status.setText("取消提醒");
            tv_status.setTextColor(ResUtil.getColor(R.color.main_theme_3));
            if (showToast)
                GMToastUtil.showToast(R.string.add_success);
        } else {
            tv_status.setText("提醒我");
            tv_status.setTextColor(ResUtil.getColor(R.color.white));
            if (showToast)
                GMToastUtil.showToast(R.string.cancle_success);
        }
        // The next remind click reads this selected state to decide between type 0 and type 1.
        tv_status.setSelected(isRemind);
    }
}
