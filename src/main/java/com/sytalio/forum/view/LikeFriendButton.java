/*
 * A button that toggles the user's like on another user by posting a LikeFriendReq. init sets the
 * target user id, list position and starting selection, and must come before any click. A click
 * runs only when the user is logged in; it disables the button and sends the opposite of its
 * current selection through a Volley queue that all instances share, created once by a
 * synchronized getter. The reply decides the outcome: success flips the selection and notifies the
 * optional listener, and every other outcome re-enables the button with its selection unchanged.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.sytalio.forum.UserLoginUtil;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.LikeFriendReq;

/**
 * 点击喜欢
 * 
 */
public class LikeFriendButton extends Button {

    Context mContext;

    /**
     * Created in the constructor and reused, so the user id from init persists across requests.
     */
    private LikeFriendReq reqParams;
    private OnClickCompleteListener mOnClickCompleteListener;

    private int position;

    /**
     * One queue for all instances, created on first use by getRequestQueue.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Synchronized so two threads cannot both see null and build separate queues; the application
     * context keeps the queue from holding an activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    public LikeFriendButton(Context context) {
        this(context, null);
    }

    public LikeFriendButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        reqParams = new LikeFriendReq();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isLogin = UserLoginUtil.checkLogin(mContext, false);
                if (isLogin) {
                    like();
                }
            }
        });
    }

    /**
     * Sets only local state and request fields; nothing is sent until a click.
     */
    public void init(String uid, boolean isChked, int position) {
        reqParams.setUserId(uid);
        this.position = position;
        this.setSelected(isChked);
    }

    public void setOnClickCompleteListener(OnClickCompleteListener iConfirmListener) {
        mOnClickCompleteListener = iConfirmListener;
    }

    /**
     * Re-enables the button; true flips selection, for example unselected becomes selected after a
     * successful like, while false keeps the current value.
     */
    private void setMyChecked(Boolean optionSuccess) {
        setEnabled(true);
        if (optionSuccess) {
            this.setSelected(!isSelected() ? true : false);
        } else {
            this.setSelected(isSelected());
        }
    }

    private void like() {
        // Disabled first so repeated taps cannot queue more requests before this one resolves.
        setEnabled(false);

        RequestQueue mRequestQueue = getRequestQueue(mContext);
        RequestParam<LikeFriendReq> request = new RequestParam<>();

        // 要将是否喜欢的状态设置进参数中
        reqParams.setLike(!isSelected());
        // Attached after setting the like flag so the serialized body carries the new state.
        request.setData(reqParams);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                if (response.isReqSuccess()) {
                    setMyChecked(true);
                    // The listener is optional; without one a success only updates the button.
                    if (mOnClickCompleteListener != null) {
                        mOnClickCompleteListener.onComplete(LikeFriendButton.this, position);
                    }
                } else if (response.isNotLogin()) {

                    // Login problems open a dialog and leave the selection as it was before the
                    // click.
                    UserLoginUtil.showLoginDialog(mContext);
                    setMyChecked(false);

                } else if (response.isTokenExpired()) {

                    UserLoginUtil.showLoginTokenDialog(mContext);
                    setMyChecked(false);

                } else {

                    // Other refusals show the server's message; the state stays unchanged.
                    setMyChecked(false);
                    UtilWidget.showToast(mContext, response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse errors keep the old state and toast a readable error detail.
                setMyChecked(false);
                UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
            }
        });

        mRequestQueue.add(volleyRequest);
    }

    /**
     * Receives the button and the position given to init after each confirmed toggle.
     */
    public interface OnClickCompleteListener {
        public void onComplete(LikeFriendButton view, int position);
    }
}
