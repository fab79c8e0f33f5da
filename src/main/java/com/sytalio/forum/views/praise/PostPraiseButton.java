/*
 * Like button for a club post. init stores the topic id tid and the id pid in a PraisePostReq and
 * makes it the request. praise() requires login, logs a post-type click event and runs the base
 * toggle and send. praiseSuccess reports the change through PraiseUtil.praisePost unless events
 * are turned off.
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
import com.sytalio.forum.entity.club.PraisePostReq;
import com.sytalio.forum.utils.data.PraiseUtil;

/**
 * 动态赞
 */
public class PostPraiseButton extends BasePraiseButton {

    public PostPraiseButton(Context context) {
        this(context, null);
    }

    public PostPraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostPraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    PraisePostReq postReq = new PraisePostReq();

    /**
     * Both ids go into the request, but only tid is used when the change is reported. req must be
     * set before setLikeCount writes the like flag into it.
     */
    public void init(String tid, String pid, boolean isLike, int likeCount) {
        postReq.tid = tid;
        postReq.pid = pid;
        req = postReq;

        setLikeCount(likeCount, isLike);
    }

    /**
     * When false, praiseSuccess reports nothing, both for the optimistic toggle and for the
     * rollback.
     */
    boolean isNeedEvent = true;

    public void isNeedEvent(boolean isNeedEvent) {
        this.isNeedEvent = isNeedEvent;
    }

    @Override
    public void praise() {
        if (UserPreference.getInstance().isLogin()) {
            String umengType = ResUtil.getString(R.string.umeng_type_post);
            AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", umengType);

            super.praise();
        } else {
            LoginActivity.launch(mContext);
        }
    }

    @Override
    public void praiseSuccess() {
        if (isNeedEvent) {
            // tid is parsed to a long with FormatUtil.str2Long. pid is not passed on.
            PraiseUtil.praisePost(FormatUtil.str2Long(postReq.tid), getLikeType(), likeCount);
        }
    }
}
