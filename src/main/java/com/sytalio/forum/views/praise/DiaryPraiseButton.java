/*
 * Like button for a diary entry. init stores the diary id in a LikeMengReq and makes it the
 * request. praise() opens the login screen for a guest; for a logged-in user it logs a click event
 * and then runs the base toggle and send. praiseSuccess reports the change through PraiseUtil
 * unless events are turned off.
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
import com.sytalio.forum.entity.homepage.LikeMengReq;
import com.sytalio.forum.utils.data.PraiseUtil;

public class DiaryPraiseButton extends BasePraiseButton {

    LikeMengReq likeMengReq = new LikeMengReq();

    public DiaryPraiseButton(Context context) {
        this(context, null);
    }

    public DiaryPraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryPraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call this before the first click. req is assigned before setLikeCount because setLikeCount
     * writes the like flag into req.
     */
    public void init(String diary_id, boolean isLike, int likeCount) {
        likeMengReq.diary_id = diary_id;
        req = likeMengReq;

        setLikeCount(likeCount, isLike);

    }


    @Override
    public void praise() {
        if (UserPreference.getInstance().isLogin()) {
            String umengType = ResUtil.getString(R.string.umeng_type_image);
            AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", umengType);

            super.praise();
        } else {
            LoginActivity.launch(mContext);
        }
    }

    /**
     * When false, praiseSuccess reports nothing, both on the optimistic toggle and on the rollback
     * after a failure.
     */
    boolean isNeedEvent = true;

    public void isNeedEvent(boolean isNeedEvent) {
        this.isNeedEvent = isNeedEvent;
    }
    @Override
    public void praiseSuccess() {
        if (isNeedEvent) {
            // The string id is parsed to a long with FormatUtil.str2Long before it is passed to
            // PraiseUtil along with the new type and count.
            PraiseUtil.praiseDiary(FormatUtil.str2Long(likeMengReq.diary_id), getLikeType(), likeCount);
        }
    }
}
