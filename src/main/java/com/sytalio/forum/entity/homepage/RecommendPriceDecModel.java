/*
 * Holds a price-drop recommendation's product id, sku, title and images. It either opens the
 * product detail screen or leaves the recommend screen and asks for a tab switch through EventBus.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.hybrid.event.HybridEvents;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.tab_homepage.recommend.RecommendActivity;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

/**
 * 降价推荐model
 */
public class RecommendPriceDecModel implements Serializable {
    public int    gid  = 0;
    public String title          = "";
    public String images = "";
    public int    sku_id = 0;

    /**
     * 关闭推荐页并发送切换页面事件
     */
    public void launchSrc(Context ctx) {
        // Finishes the activity only when the context is the RecommendActivity. The tab switch
        // event below is posted on the default EventBus in every case.
        if (ctx instanceof RecommendActivity) {
            ((RecommendActivity) ctx).finish();
        }
        EventBus.getDefault().post(new HybridEvents().new SwitchTabEvent(3));
    }

    /**
     * 启动详情
     */
    public void launchDetail(Context ctx) {
        // gid and sku_id default to 0, and those zeros are passed through unchanged when the
        // server omits them.
        GoodsDetailsActivity.launch(ctx, gid, sku_id);
    }

    @Override public String toString() {
        return "RecommendPriceDecModel{" +
                "gid=" + gid +
                ", goods_sku_id=" + sku_id +
                ", title='" + title + '\'' +
                ", images='" + images + '\'' +
                '}';
    }
}
