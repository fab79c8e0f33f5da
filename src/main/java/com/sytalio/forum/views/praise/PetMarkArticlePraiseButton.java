/*
 * Like button for a pet-mark article, built on the base toggle. init copies one object id into
 * both id fields of a PetMarkPraiseReq and uses it as the request. praise() requires login and
 * otherwise opens the login screen. praiseSuccess reports changes through
 * PraiseUtil.praisePetMarkArticle unless events are turned off.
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
 * 萌评文章图文 赞
 */
public class PetMarkArticlePraiseButton extends BasePraiseButton {

    public PetMarkArticlePraiseButton(Context context) {
        this(context, null);
    }

    public PetMarkArticlePraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetMarkArticlePraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    PetMarkPraiseReq postReq = new PetMarkPraiseReq();

    /**
     * The same id goes into both object_id and infoid. req is set before setLikeCount because
     * setLikeCount writes into it.
     */
    public void init(String object_id, boolean isLike, int likeCount) {
        postReq.object_id = object_id;
        postReq.infoid = object_id;
        req = postReq;

        setLikeCount(likeCount, isLike);
    }

    /**
     * When false, neither the optimistic toggle nor a rollback is reported through PraiseUtil.
     */
    boolean isNeedEvent = true;

    public void isNeedEvent(boolean isNeedEvent) {
        this.isNeedEvent = isNeedEvent;
    }

    @Override
    public void praise() {
        if (UserPreference.getInstance().isLogin()) {
            // The analytics click event is tagged with the pet-mark type string, the same one the
            // pet-mark video button uses.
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
            // object_id is parsed to a long before it is passed to PraiseUtil.
            PraiseUtil.praisePetMarkArticle(FormatUtil.str2Long(postReq.object_id), getLikeType(), likeCount);
        }
    }
}
