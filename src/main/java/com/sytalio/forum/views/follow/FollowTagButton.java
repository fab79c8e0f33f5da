/*
 * A TextView that toggles whether the logged-in user follows a tag. Host code first calls one of
 * the public init overloads with the tag id and the current follow state, which set the selected
 * state, the label and the visibility. A click either opens the login screen or posts a LikeTagReq
 * asking for the opposite of the selected state. The button is disabled while that request runs.
 * On server success the selection flips, the label is swapped, the completion listener fires and
 * FollowTagUtil is updated; a server or network failure only re-enables the button.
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
import com.gm.login.ui.login.LoginActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.LikeTagReq;
import com.sytalio.forum.utils.data.FollowTagUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FollowTagButton extends TextView {

    Context mContext;
    /**
     * Label shown while selected (followed); it may hold HTML, which init renders through
     * Html.fromHtml.
     */
    public String followStr = "";
    public String notFollowStr = "";
    /**
     * Created only outside edit mode, so the public init overloads and click handling need a real
     * runtime view; in layout preview it stays null.
     */
    private LikeTagReq reqParams;
    private int position;
    private OnClickCompleteListener mOnClickCompleteListener;

    public FollowTagButton(Context context) {
        this(context, null);
    }

    public FollowTagButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before attributes are read. In edit mode (layout preview) the view
     * shows the not-followed label and returns before creating reqParams or the click listener, so
     * the preview never touches the network.
     */
    public FollowTagButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        init(attrs);
        if (isInEditMode()) {
            setText(notFollowStr);
            return;
        } else {
            reqParams = new LikeTagReq();
        }
        setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Logged-out users are sent to LoginActivity and no request is made; the button
                // state is left as it was.
                if (UserPreference.getInstance().isLogin()) {
                    like();
                } else {
                    LoginActivity.launch(mContext);
                }
            }
        });
    }

    private void init(Context context) {

        this.mContext = context;
    }

    private void init(AttributeSet attrs) {
        // Shares the FollowUserButton styleable: index 1 is the followed label and index 2 the
        // not-followed label; values GMStrUtil.isEmpty rejects fall back to string resources.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FollowUserButton);
        followStr = ta.getString(1);
        notFollowStr = ta.getString(2);

        if (GMStrUtil.isEmpty(followStr)) {
            followStr = getResources().getString(R.string.follow_user);
        }
        if (GMStrUtil.isEmpty(notFollowStr)) {
            notFollowStr = getResources().getString(R.string.not_follow_user);
        }
        // The TypedArray must be recycled only after all reads above.
        ta.recycle();
    }

    /**
     * Defaults isUseSelf to true, so the button is made visible.
     */
    public void init(int tag_id, boolean isFollow, int position) {
        init(tag_id, isFollow, position, true);
    }

    public void init(int tag_id, boolean isFollow) {
        init(tag_id, isFollow, 0);
    }

    /**
     * The selected state set here is the only record of the follow state that like() later reads.
     * isUseSelf false hides the button with INVISIBLE, so it keeps its layout space.
     */
    public void init(int tag_id, boolean isFollow, int position, boolean isUseSelf) {
        this.position = position;

        reqParams.tag_id = tag_id;

        setSelected(isFollow);
        if (isFollow) {
            setText(Html.fromHtml(followStr));
        } else {
            setText(Html.fromHtml(notFollowStr));
        }
        if (isUseSelf) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }

    }

    public void setOnClickCompleteListener(OnClickCompleteListener onClickCompleteListener) {
        this.mOnClickCompleteListener = onClickCompleteListener;
    }

    /**
     * Re-enables the button, then flips the selection only on success and keeps it on failure, and
     * picks the label from the resulting selection. Example: not followed, request succeeds,
     * selected becomes true and followStr is shown.
     */
    private void setMyChecked(Boolean isSuccess) {
        setEnabled(true);
        if (isSuccess) {
            setSelected(!isSelected());
        } else {
            setSelected(isSelected());
        }

        if (isSelected()) {
            setText(followStr);
        } else {
            setText(notFollowStr);
        }

    }

    private void like() {
        // The request always asks for the opposite of the current state: a not-selected button
        // sends setLike(true).
        reqParams.setLike(!isSelected());
        GMNetRequest.getInstance().post(mContext, reqParams, new GMApiHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Disabling here blocks repeat clicks until setMyChecked re-enables the button in
                // one of the result callbacks.
                setEnabled(false);
            }

            @Override
            public void onGMSuccess(Object obj) {
                // The selection is flipped before the listener runs, so the listener sees the new
                // follow state.
                setMyChecked(true);

                //接口调用完成,触发回调
                if (mOnClickCompleteListener != null) {
                    mOnClickCompleteListener.onComplete(FollowTagButton.this);
                }
                // getType(isSelected()) == 1 is just the new selected state; the local cache is
                // written only after the server accepts the change.
                FollowTagUtil.followTag(reqParams.getTagId(), getType(isSelected()) == 1);
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                setMyChecked(false);
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                setMyChecked(false);
            }
        });
    }

    private int getType(boolean isFollow) {
        if (isFollow) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * Fired only after a successful request, once the button already shows its new state.
     */
    public interface OnClickCompleteListener {
        void onComplete(FollowTagButton view);
    }
}
