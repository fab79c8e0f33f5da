/*
 * A join/leave button for one forum: the selected state means joined, and the label follows it. A
 * tap sends a request for the opposite state when the user is logged in, or opens the login screen
 * when not. init must be called first to set the forum id, position and starting state.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.ui.login.LoginActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.LikeClubReq;

/**
 * 加入/退出俱乐部按钮：选中表示已加入，服务器成功后切换状态并回调
 */
public class LikeClubButton extends Button {

    private Context mContext;
    /**
     * One request object per button, reused for every tap; init fills its forum and like() its
     * requested state.
     */
    private LikeClubReq mReq = new LikeClubReq();
    private int mPosition;
    private OnClickCompleteListener mOnClickCompleteListener;

    public LikeClubButton(Context context) {
        this(context, null);
    }

    public LikeClubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and nothing is posted, so the state stays as
                // it was.
                if (UserPreference.getInstance().isLogin()) {
                    like();
                } else {
                    LoginActivity.launch(mContext);
                }
            }
        });
    }

    /**
     * @param fid      俱乐部 id
     * @param isFollow 是否已加入
     * @param position 原样回传给 OnClickCompleteListener
     */
    public void init(String fid, boolean isFollow, int position) {
        // Also resets the label through the setSelected override, so a recycled list row shows the
        // right text.
        mReq.setForum(fid);
        mPosition = position;
        setSelected(isFollow);
    }

    /**
     * 文字随状态：已加入 / 加入
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Every state change, whether from init or after a successful request, updates the label
        // to match.
        setText(selected ? R.string.like_club_joined : R.string.like_club_join);
    }

    public void setOnClickCompleteListener(OnClickCompleteListener listener) {
        mOnClickCompleteListener = listener;
    }

    private void like() {
        // 请求的是与当前相反的状态，成功后再切换
        mReq.setLike(!isSelected());
        // Disabled while the request is in flight so repeated taps cannot post twice; every
        // callback enables it again.
        setEnabled(false);
        GMNetRequest.getInstance().post(mContext, mReq, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                setEnabled(true);
                // The state changes only after the server agrees, so a failed request leaves both
                // state and label unchanged.
                setSelected(!isSelected());
                if (mOnClickCompleteListener != null) {
                    mOnClickCompleteListener.onComplete(LikeClubButton.this, mPosition);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // On either kind of failure the parent handler runs first, then the button is
                // enabled again with its state untouched.
                super.onGMFail(resultModel);
                setEnabled(true);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                setEnabled(true);
            }
        });
    }

    public interface OnClickCompleteListener {
        void onComplete(LikeClubButton view, int position);
    }
}
