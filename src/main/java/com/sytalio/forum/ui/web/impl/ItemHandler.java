/*
 * Opens the native goods detail screen for the "item" host, using goodsId and an optional skuId
 * from H5ShopModel. A null model or empty goodsId fails through onHandleFail. Otherwise both ids
 * are parsed to ints, and whether the sku parses to a positive value decides which launch overload
 * is used.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ShopModel;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;

/**
 * 商品详情
 */
public class ItemHandler extends GMH5BaseHandler<H5ShopModel> {

    public ItemHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ShopModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ShopModel gmModel) {
        if (gmModel == null || StringUtils.isEmpty(gmModel.goodsId)) {
            LogUtil.w("params is error");
            onHandleFail("商品详情id有异常");
            return false;
        }

        LogUtil.d("goods Id %s", gmModel.goodsId);

        // skuId is parsed first: for example "12" gives 12 and opens the detail at that sku, while
        // any result of 0 or below falls back to the goods-only launch.
        int skuId = FormatUtil.str2Int(gmModel.skuId);
        if (skuId > 0) {
            GoodsDetailsActivity.launch(activity, FormatUtil.str2Int(gmModel.goodsId), skuId);
        } else {
            GoodsDetailsActivity.launch(activity, FormatUtil.str2Int(gmModel.goodsId));
        }

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "item";
    }
}
