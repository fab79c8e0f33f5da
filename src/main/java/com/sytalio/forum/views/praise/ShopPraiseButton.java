/*
 * Like button for an item in the shop list. init parses the shop id string to an int and stores it
 * in a SharelikeReq, which becomes the request. praise() opens the login screen for guests and
 * logs a shop-type click event for logged-in users before the base toggle and send. praiseSuccess
 * reports the change through PraiseUtil.praiseShop unless events are turned off.
 */
package com.sytalio.forum.views.praise;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.data.UserPreference;
import com.gm.login.ui.login.LoginActivity;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.SharelikeReq;
import com.sytalio.forum.utils.data.PraiseUtil;

/**
 * 商品列表赞
 */
public class ShopPraiseButton extends BasePraiseButton {

    public ShopPraiseButton(Context context) {
        this(context, null);
    }

    public ShopPraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopPraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    SharelikeReq shopLikeReq = new SharelikeReq();

    public void init(String shopId, boolean isLike, int likeCount) {
        // The id is kept as an int parsed with FormatUtil.str2Int, and praiseSuccess reuses that
        // value.
        shopLikeReq.id = FormatUtil.str2Int(shopId);
        req = shopLikeReq;

        setLikeCount(likeCount, isLike);

    }

    @Override
    public void praise() {

        if (UserPreference.getInstance().isLogin()) {
            String umengType = ResUtil.getString(R.string.umeng_type_shop);
            AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", umengType);

            super.praise();
        } else {
            LoginActivity.launch(mContext);
        }
    }

    /**
     * When false, no change reaches PraiseUtil, either on the optimistic toggle or on the
     * rollback.
     */
    boolean isNeedEvent = true;

    public void isNeedEvent(boolean isNeedEvent) {
        this.isNeedEvent = isNeedEvent;
    }

    @Override
    public void praiseSuccess() {
        if (isNeedEvent) {
        // The int id already stored in the request is passed as is, with no second parse.
        PraiseUtil.praiseShop(shopLikeReq.id, getLikeType(), likeCount);
        }
    }
}
