/*
 * An image button that toggles following a user: it is selected while the user is followed, and a
 * tap either opens login or sends a follow or unfollow request. init binds the target user id and
 * initial state, and hides the button for the logged-in user's own id. A tap flips the selection
 * at once, records the new state through FollowUsersUtil, then posts the request. On a server or
 * network failure the selection is flipped back and the record written again, while a registered
 * OnClickCompleteListener is called only on success.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.UserUtil;
import com.gm.login.ui.login.LoginActivity;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.utils.data.FollowUsersUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LikeFriendButton extends ImageButton {

    public LikeFriendButton(Context context) {
        this(context, null);
    }

    Context mContext;

    public LikeFriendButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returns early in the layout editor, so reqParams and the click listener exist only at
        // runtime.
        if (isInEditMode()) {
            return;
        }
        this.mContext = context;
        reqParams = new LikeFriendReq();

        this.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (UserPreference.getInstance().isLogin()) {
                    like();
                } else {
                    LoginActivity.launch(mContext);
                }
            }
        });
    }

    private LikeFriendReq reqParams;
    private int position;

    /**
     * Same as the four-argument init with showAuto true.
     */
    public void init(String userId, boolean isLiked, int position) {
        init(userId, isLiked, position, true);
    }

    /**
     * Uses position 0 and showAuto true.
     */
    public void init(String userId, boolean isLiked) {
        init(userId, isLiked, 0);
    }

    /**
     * Must run before the first tap, since like() sends reqParams with the user id set here. With
     * showAuto false the button is always hidden; otherwise it is hidden only when userId equals
     * the logged-in uid as a string, e.g. uid 42 and userId "42". INVISIBLE keeps the button's
     * layout space.
     */
    public void init(String userId, boolean isLiked, int position, boolean showAuto) {

        this.position = position;

        reqParams.setUserID(userId);
        this.setSelected(isLiked);

        if (showAuto) {
            if (String.valueOf(UserUtil.getUid()).equals(userId)) {
                this.setVisibility(View.INVISIBLE);
            } else {
                this.setVisibility(View.VISIBLE);
            }
        } else {
            this.setVisibility(View.INVISIBLE);
        }
    }


    /*--------------------------------------------------------------*/
    private OnClickCompleteListener mOnClickCompleteListener;

    public void setOnClickCompleteListener(OnClickCompleteListener onClickCompleteListener) {
        this.mOnClickCompleteListener = onClickCompleteListener;
    }

    public interface OnClickCompleteListener {
        void onComplete(LikeFriendButton view);
    }

    /*--------------------------------------------------------------*/

    private void setMyChecked(Boolean isReset) {
        setEnabled(true);
        if (isReset) {
            this.setSelected(!isSelected());
        } else {
            this.setSelected(isSelected());
        }
    }

    private void like() {
        // The request asks for the opposite of the current state, so an unselected button sends
        // like=true.
        reqParams.setLike(!isSelected());

        setEnabled(false);

        // The selection flips before the request returns, so the local follow record written next
        // already holds the new state, where 1 means followed.
        setMyChecked(true);
        FollowUsersUtil.followUser(reqParams.getUserid(), getType(isSelected()) == 1);

        GMNetRequest.getInstance().post(mContext, reqParams, new GMApiHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onGMSuccess(Object obj) {

                if (mOnClickCompleteListener != null) {

                    mOnClickCompleteListener.onComplete(LikeFriendButton.this);
                }
            }


            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Flips the selection back and rewrites the follow record, undoing the change made
                // before the post.
                setMyChecked(true);
                FollowUsersUtil.followUser(reqParams.getUserid(), getType(isSelected()) == 1);
            }

            @Override
            public void onNetFail(ResultModel netResultModel) {
                super.onNetFail(netResultModel);
                setMyChecked(true);
                FollowUsersUtil.followUser(reqParams.getUserid(), getType(isSelected()) == 1);
            }

        });
    }

    /**
     * Maps the selected state to 1 and unselected to 0.
     */
    private int getType(boolean selected) {
        return selected ? 1 : 0;
    }

}
