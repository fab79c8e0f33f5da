/*
 * Follow toggle view for one user. bind stores the user id and follow state in a reused
 * LikeFriendReq and shows that state, and a click, once the login check passes, sends the opposite
 * of the icon's current state. On success the view flips its state, calls the completion listener,
 * then posts FollowStateEvent 0 for a follow or 1 for an unfollow. praiseText and praiseIcon are
 * never set here, so a subclass must fill them before bind or a click.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.ReqCallback;
import com.gm.lib.http.RequestManager;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.event.FollowStateEvent;

import de.greenrobot.event.EventBus;

public class FollowLinearLayout extends LinearLayout implements View.OnClickListener {

    Context context;
    
    TextView praiseText;
    ImageView praiseIcon;

    /**
     * One request object serves every click; bind sets its user id, and submitLike resets its like
     * flag each time.
     */
    private LikeFriendReq likeReq = new LikeFriendReq();

    OnClickCompleteListener clickCompleteListener;

    public FollowLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public FollowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context ctx) {
        this.context = ctx;
    }

    public void bind(String userid, boolean isfollow) {
        likeReq.setUserID(userid);
        likeReq.setLike(isfollow);
        setPraiseStatus(isfollow);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (LoginUtil.checkLogin(context)) {
            submitLike(likeReq);
        }
    }

    public void setOnClickCompleteListener(OnClickCompleteListener onClickCompleteListener) {
        this.clickCompleteListener = onClickCompleteListener;
    }

    /**
     * true flips the current selection and false re-applies it: a selected view given true becomes
     * unselected and shows the likes text. It also re-enables the view.
     */
    final void setMyChecked(Boolean isChecked) {
        setEnabled(true);
        if (isChecked) {
            setPraiseStatus(!isSelected());
        } else {
            setPraiseStatus(isSelected());
        }
    }
    
    private void submitLike(LikeFriendReq req) {
        // Disabled while the request is out, so repeated taps cannot send it twice; the callbacks
        // below enable it again.
        setEnabled(false);
        req.setLike(!praiseIcon.isSelected());
        RequestManager.getInstance().send(context, req, new ReqCallback<Object>() {
            @Override
            protected void onOtherReqEnd() {
                setEnabled(true);
            }
        	// isLike is read from the request as it was sent, with type 1 counting as a follow,
        	// and decides which event is posted on success.
        	boolean isLike;
        	@Override
        	protected void onOtherReqPre(AbsGMRequest reqData){
        		isLike = ((LikeFriendReq)reqData).type == 1;
        	}
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                
                setMyChecked(true);
                if (null != clickCompleteListener) {
                    clickCompleteListener.onComplete(FollowLinearLayout.this);
                }
                // 0: 关注数加1, 1: 关注数减1
                int followState = 1;
                if (isLike) {
                	followState = 0;
                }
                EventBus.getDefault().post(new FollowStateEvent(followState));
            }
        });
    }

    private void setPraiseStatus(boolean selected) {
        praiseIcon.setSelected(selected);
        if(selected){
        	praiseText.setText(ResUtil.getString(R.string.likes_p));
        }else{
        	praiseText.setText(ResUtil.getString(R.string.likes));
        }
        setSelected(selected);
    }

    public interface OnClickCompleteListener {
        void onComplete(FollowLinearLayout layout);
    }
}
