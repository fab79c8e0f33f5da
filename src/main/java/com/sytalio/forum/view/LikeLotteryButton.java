/*
 * A one-way apply button for a lottery draw, posting a LotteryDrawReq through a Volley queue
 * shared by all instances. init sets the request id and position and picks the background: already
 * applied, or apply plus a click handler. A logged-in click sends the request. On success the
 * background switches to the applied image after a short delay and the optional listener is told,
 * while refusals and errors only toast a message. Unlike the toggle buttons, this one never sends
 * an unlike and never disables itself.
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
import com.sytalio.forum.R;
import com.sytalio.forum.UserLoginUtil;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.LotteryDrawReq;

public class LikeLotteryButton extends Button {
    Context mContext;

    private static RequestQueue sRequestQueue;

    /**
     * Only its id field is set, directly in init; the same object is sent on each click.
     */
    private LotteryDrawReq reqParams = new LotteryDrawReq();
    private OnClickCompleteListener mOnClickCompleteListener;

    private int position;

    public LikeLotteryButton(Context context) {
        this(context, null);
    }

    /**
     * No click handler is set here; clicking does nothing until init with isChecked false.
     */
    public LikeLotteryButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Call once per bind: the state picks the background, and the click handler is attached only
     * when not yet applied.
     */
    public void init(String bbsId, boolean isChecked, int position) {
        reqParams.id = bbsId;
        this.position = position;
        this.setSelected(isChecked);

        if (isChecked) {
            // An applied entry gets no click handler from this call.
            this.setBackgroundResource(R.drawable.lottery_status_already_apply);
        } else {
            this.setBackgroundResource(R.drawable.lottery_status_apply);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicks are ignored unless the user is logged in.
                    boolean isLogin = UserLoginUtil.checkLogin(mContext, false);
                    if (isLogin) {
                        like();
                    }
                }
            });
        }

    }

    public void setOnClickCompleteListener(OnClickCompleteListener iConfirmListener) {
        mOnClickCompleteListener = iConfirmListener;
    }

    /**
     * Swaps the background to the applied image 100 ms later on the view's message queue;
     * selection and click handler are left as they are.
     */
    private void setMyChecked() {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                setBackgroundResource(R.drawable.lottery_status_already_apply);
            }
        }, 100);

    }

    /**
     * No enabled or selected change happens here, so each click before a reply sends another
     * request.
     */
    private void like() {

        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        RequestParam<LotteryDrawReq> request = new RequestParam<>();
        request.setData(reqParams);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                if (response.isReqSuccess()) {
                    // Only success changes the look and reaches the listener.
                    setMyChecked();
                    if (mOnClickCompleteListener != null) {
                        mOnClickCompleteListener.onComplete(LikeLotteryButton.this, position);
                    }
                } else {
                    UtilWidget.showToast(mContext, response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or parse failures only toast the detail; the background stays as
                // apply.
                UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
            }
        });

        sRequestQueue.add(volleyRequest);
    }

    /**
     * Receives the button and its init position after a successful apply.
     */
    public interface OnClickCompleteListener {
        public void onComplete(LikeLotteryButton view, int position);
    }
}
