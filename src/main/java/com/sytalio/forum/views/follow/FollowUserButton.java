/*
 * A TextView that follows or unfollows a user and can also show a mutual-follow label. The init
 * overloads store the user id, set the selected state and label, and hide the button when the id
 * matches the logged-in user's uid. Unlike the tag button, a click flips the selection and writes
 * FollowUsersUtil before the request is sent. A server or network failure flips the selection back
 * and rewrites the cache, while success only fires the completion listener. The selected state is
 * the only record of the follow state between calls.
 */
package com.sytalio.forum.views.follow;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.login.ui.login.LoginActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.utils.data.FollowUsersUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FollowUserButton extends TextView {

    Context mContext;
    public String followStr = "";
    public String notFollowStr = "";
    /**
     * Label for a mutual follow, read from styleable index 0 with a string-resource fallback.
     */
    public String eachotherFollorStr = "";
    /**
     * Created only outside edit mode; in layout preview it stays null.
     */
    private LikeFriendReq reqParams;
    private int position;
    private OnClickCompleteListener mOnClickCompleteListener;

    public FollowUserButton(Context context) {
        this(context, null);
    }

    public FollowUserButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In edit mode the constructor shows the not-followed label and returns before creating
     * reqParams or the click listener.
     */
    public FollowUserButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        init(attrs);
        if(isInEditMode()){
            setText(notFollowStr);
            return;
        }else{
            reqParams = new LikeFriendReq();
        }
        setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a login the user is sent to LoginActivity and nothing changes on the
                // button.
                if (UserPreference.getInstance().isLogin()) {
                    like();
                } else {
                    LoginActivity.launch(mContext);
                }
            }
            });
    }

    private void init(Context context){
        this.mContext = context;
    }
    private void init(AttributeSet attrs){
        // Styleable indexes: 0 mutual label, 1 followed label, 2 not-followed label. Values
        // GMStrUtil.isEmpty rejects fall back to string resources.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FollowUserButton);
        followStr = ta.getString(1);
        notFollowStr = ta.getString(2);
        eachotherFollorStr = ta.getString(0);

        if(GMStrUtil.isEmpty(followStr)){
            followStr = getResources().getString(R.string.follow_user);
        }
        if(GMStrUtil.isEmpty(notFollowStr)){
            notFollowStr = getResources().getString(R.string.not_follow_user);
        }
        if(GMStrUtil.isEmpty(eachotherFollorStr)){
            eachotherFollorStr = getResources().getString(R.string.follow_eachother);
        }
        ta.recycle();
    }
    public void init(String userid,boolean isFollow,int position){
        init(userid,isFollow,position,true);
    }

    public void init(String userid,boolean isFollow){
        init(userid, isFollow,0);
    }
    /**
     * With isUseSelf true the button is hidden only for the user's own id; with false it is always
     * hidden. INVISIBLE keeps its layout space.
     */
    public void init(String userid,boolean isFollow,int position,boolean isUseSelf) {
        this.position = position;

        reqParams.setUserID(userid);

        setSelected(isFollow);
        if (isFollow) {
            setText(Html.fromHtml(followStr));
        } else {
            setText(Html.fromHtml(notFollowStr));
        }
        //判断用户是否是自己
        if (isUseSelf) {
            // The uid is turned into a string before comparing, so uid 42 and userid "42" match
            // and the button hides.
            if (String.valueOf(UserUtil.getUid()).equals(userid)) {
                setVisibility(INVISIBLE);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(INVISIBLE);
        }

    }

    /**
     * relation picks the followed label: 1 gives followStr and 2 the mutual label. For any other
     * relation with isFollow true the text is left as it was. The own-user check always runs here,
     * with no isUseSelf switch.
     */
    public void init(String userid, boolean isFollow, int relation, int position) {
        this.position = position;

        reqParams.setUserID(userid);

        setSelected(isFollow);
        if (isFollow) {
            if (relation == 1) {
                setText(Html.fromHtml(followStr));
            } else if (relation == 2) {
                setText(Html.fromHtml(eachotherFollorStr));
            }
        } else {
            setText(Html.fromHtml(notFollowStr));
        }
        //判断用户是否是自己
        if (String.valueOf(UserUtil.getUid()).equals(userid)) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setOnClickCompleteListener(OnClickCompleteListener onClickCompleteListener){
        this.mOnClickCompleteListener = onClickCompleteListener;
    }
    /**
     * Re-enables the button. true flips the selection, false keeps it. The label then follows the
     * new selection.
     */
    private void setMyChecked(Boolean isSuccess){
        setEnabled(true);
        if(isSuccess){
            setSelected(!isSelected());
        }else{
            setSelected(isSelected());
        }
        // The old text is read before it is replaced. A selected button whose current text equals
        // the fixed literal gets the mutual label instead of followStr, so that label survives a
        // flip that lands on followed.
        String s = getText().toString();
        if(isSelected()){
            if(s.equals("\u56de\u7c89")) {
                setText(eachotherFollorStr);
            }else{
                setText(followStr);
            }
        }else{
            setText(notFollowStr);
        }

    }

    /**
     * The request is built from the state before the click, then the button is updated at once.
     * setMyChecked(true) flips the selection and also calls setEnabled(true), so the button is
     * enabled again before the request is posted.
     */
    private void like() {
        reqParams.setLike(!isSelected());
        setEnabled(false);
        setMyChecked(true);

        // The cache records the new state before the server answers; the failure callbacks
        // overwrite it again.
        FollowUsersUtil.followUser(reqParams.getUserid(), getType(isSelected()) == 1);
        GMNetRequest.getInstance().post(mContext, reqParams, new GMApiHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onGMSuccess(Object obj) {
                //接口调用完成,触发回调
                if(mOnClickCompleteListener != null){
                    mOnClickCompleteListener.onComplete(FollowUserButton.this);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                // Flip back to the state before the request and restore the cached follow state.
                setMyChecked(true);
                FollowUsersUtil.followUser(reqParams.getUserid(), getType(isSelected()) == 1);
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                // A network failure rolls back the same way as a server failure. Example:
                // followed, click shows not followed and caches false, the network fails, the
                // button flips back to followed and caches true.
                setMyChecked(true);
                FollowUsersUtil.followUser(reqParams.getUserid(), getType(isSelected()) == 1);
            }
        });
    }

    private int getType(boolean isFollow){
        if(isFollow){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Called only on server success, after the state change is already on screen.
     */
    public interface OnClickCompleteListener{
        void onComplete(FollowUserButton view);
    }
}
