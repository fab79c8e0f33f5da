/*
 * Like button for a post identified by tid and pid. It sends users who are not logged in to the
 * login screen and, unless switched off, reports each successful like through PraiseUtil.
 */
package com.sytalio.forum.ui.tab_club.view;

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
import com.sytalio.forum.views.praise.BasePraiseButton;

public class PostPraiseButton extends BasePraiseButton{

    PraisePostReq postReq = new PraisePostReq();
    boolean isNeedEvent = true;

    public PostPraiseButton(Context context) {
        this(context,null);
    }

    public PostPraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostPraiseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before praise, since it fills postReq and installs it as the base button's request.
     */
    public void init(String tid ,String pid, boolean isLike, int like_count){
        postReq.tid = tid;
        postReq.pid = pid;
        req = postReq;
        setLikeCount(like_count, isLike);
    }

    public void isNeedEvent(boolean isNeedEvent){
        this.isNeedEvent = isNeedEvent;
    }

    @Override
    public void praise() {
        if (UserPreference.getInstance().isLogin()) {
            String umenTYPE = ResUtil.getString(R.string.umeng_type_post);
            // The analytics event is only logged for logged-in users, just before the base praise
            // runs.
            AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", umenTYPE);
            super.praise();
        } else {
            LoginActivity.launch(mContext);
        }
    }

    @Override
    public void praiseSuccess() {
       if(isNeedEvent){
           // tid is parsed to a long by FormatUtil.str2Long, and the count passed is the base
           // button's likeCount at the moment of success.
           PraiseUtil.praiseDiary(FormatUtil.str2Long(postReq.tid), getLikeType(), likeCount);
       }
    }
}
