/*
 * A button that toggles the current user's like on a club, posting a LikeClubReq through a Volley
 * queue that every LikeClubButton shares. The owner calls init first to set the club id, the row
 * position and the starting selected state. A click checks login, sends the opposite of the
 * current selection and disables the button until the reply arrives. Selection flips only when the
 * server reports success, and only that case notifies the completion listener with the stored
 * position.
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
import com.sytalio.forum.volley.entity.LikeClubReq;

public class LikeClubButton extends Button {

    /**
     * Used for the login check, dialogs and toasts; the queue is built from its application
     * context.
     */
    Context mContext;

    /**
     * Reused across clicks, so the forum id set in init stays and only the like flag changes per
     * request.
     */
    private LikeClubReq reqParams = new LikeClubReq();
    private OnClickCompleteListener mOnClickCompleteListener;

    /**
     * Created on the first like and then shared by all instances of this class.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Row index handed back to the listener so the owner can update the matching item.
     */
    private int position;

    public LikeClubButton(Context context) {
        this(context, null);
    }

    public LikeClubButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing unless the user is logged in.
                boolean isLogin = UserLoginUtil.checkLogin(mContext, false);
                if (isLogin) {
                    like();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Must run before the first click, because like() sends whatever forum id reqParams holds.
     */
    public void init(String bbsId, boolean isChecked, int position) {
        reqParams.setForumId(bbsId);
        this.position = position;
        this.setSelected(isChecked);
    }

    public void setOnClickCompleteListener(OnClickCompleteListener iConfirmListener) {
        mOnClickCompleteListener = iConfirmListener;
    }

    /**
     * Always re-enables the button. On true it flips selection (selected true becomes false); on
     * false it reassigns the current value, keeping the state from before the click.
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

        boolean isLike = isSelected();
        // The request asks for the opposite state: a selected button sends like=false, an
        // unselected one like=true.
        reqParams.setLike(!isLike);
        // Stays disabled until setMyChecked runs from a reply or error, so a second toggle cannot
        // be sent while one is pending.
        setEnabled(false);

        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        RequestQueue mRequestQueue = sRequestQueue;
        RequestParam<LikeClubReq> request = new RequestParam<>();
        request.setData(reqParams);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                if (response.isReqSuccess()) {
                    setMyChecked(true);
                    // The listener is called directly here, so setOnClickCompleteListener must
                    // have been called before a successful reply.
                    mOnClickCompleteListener.onComplete(LikeClubButton.this, position);
                } else if (response.isNotLogin()) {

                    // Not-logged-in and expired-token replies each show their own login dialog and
                    // keep the old selection.
                    UserLoginUtil.showLoginDialog(mContext);
                    setMyChecked(false);

                } else if (response.isTokenExpired()) {

                    UserLoginUtil.showLoginTokenDialog(mContext);
                    setMyChecked(false);

                } else {

                    // Any other refusal keeps the old state and shows the server's message.
                    setMyChecked(false);
                    UtilWidget.showToast(mContext, response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or parse failures also keep the state and toast the detail from
                // ShowVolleyError.
                setMyChecked(false);
                UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
            }
        });

        mRequestQueue.add(volleyRequest);
    }

    /**
     * Called only after a confirmed toggle, with this button and the position from init.
     */
    public interface OnClickCompleteListener {
        public void onComplete(LikeClubButton view, int position);
    }
}
