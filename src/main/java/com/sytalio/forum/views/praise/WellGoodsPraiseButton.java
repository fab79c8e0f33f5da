/*
 * Like button for a goods item. It uses the same SharelikeReq setup as the shop button: the id
 * string is parsed to an int. praise() requires login and logs a click event tagged with the post
 * type string. Unlike the other buttons it has no isNeedEvent switch, so praiseSuccess always
 * reports through PraiseUtil.praiseShop.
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
 * 好物赞
 */
public class WellGoodsPraiseButton extends BasePraiseButton {

    public WellGoodsPraiseButton(Context context) {
        this(context, null);
    }

    public WellGoodsPraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WellGoodsPraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context) {
        super.init(context);

    }

    SharelikeReq shopLikeReq = new SharelikeReq();

    public void init(String shopId, boolean isLike, int likeCount) {
        // The id is kept as an int from FormatUtil.str2Int. req is set before setLikeCount because
        // setLikeCount calls req.setLike.
        shopLikeReq.id = FormatUtil.str2Int(shopId);
        req = shopLikeReq;

        setLikeCount(likeCount, isLike);

    }

    @Override
    public void praise() {

        if (UserPreference.getInstance().isLogin()) {
            // The analytics click event is tagged with the post type string rather than the shop
            // one.
            String umengType = ResUtil.getString(R.string.umeng_type_post);
            AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", umengType);

            super.praise();
        } else {
            LoginActivity.launch(mContext);
        }
    }
    @Override
    public void praiseSuccess() {
        // Runs on every toggle and every rollback, since no flag can turn it off.
        PraiseUtil.praiseShop(shopLikeReq.id, getLikeType(), likeCount);
    }
}
