/*
 * Like button for a pet-mark video. It matches the article button except that praiseSuccess calls
 * PraiseUtil.praisePetMarkVideo. init puts one object id into both id fields of a PetMarkPraiseReq
 * and uses it as the request. praise() opens the login screen for guests and logs a click event
 * for logged-in users before the base toggle and send.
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
import com.sytalio.forum.entity.petmark.PetMarkPraiseReq;
import com.sytalio.forum.utils.data.PraiseUtil;

/**
 * 萌评视频
 */
public class PetMarkVideoPraiseButton extends BasePraiseButton {

    public PetMarkVideoPraiseButton(Context context) {
        this(context, null);
    }

    public PetMarkVideoPraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetMarkVideoPraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    PetMarkPraiseReq postReq = new PetMarkPraiseReq();

    /**
     * object_id and infoid get the same value. req is set before setLikeCount because setLikeCount
     * calls req.setLike.
     */
    public void init(String object_id, boolean isLike, int likeCount) {
        postReq.object_id = object_id;
        postReq.infoid = object_id;
        req = postReq;

        setLikeCount(likeCount, isLike);
    }

    /**
     * When false, praiseSuccess reports neither the local toggle nor the rollback after a failed
     * request.
     */
    boolean isNeedEvent = true;

    public void isNeedEvent(boolean isNeedEvent) {
        this.isNeedEvent = isNeedEvent;
    }

    @Override
    public void praise() {
        if (UserPreference.getInstance().isLogin()) {
            String umengType = ResUtil.getString(R.string.umeng_type_pet_mark);
            AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", umengType);

            super.praise();
        } else {
            LoginActivity.launch(mContext);
        }
    }

    @Override
    public void praiseSuccess() {
        if (isNeedEvent) {
            // The stored string id is parsed to a long before it is passed to PraiseUtil.
            PraiseUtil.praisePetMarkVideo(FormatUtil.str2Long(postReq.object_id), getLikeType(), likeCount);
        }
    }
}
