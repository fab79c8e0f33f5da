/*
 * A button that toggles the user's like on a post floor identified by pid and tid, posting a
 * LikePostsReq through a Volley queue that all instances share. init sets both ids, the position
 * and the starting selection and picks the label: "+1" when already liked, otherwise the like
 * label. A logged-in click disables the button and sends the opposite of the current selection.
 * Success flips the selection and notifies the optional listener, other outcomes re-enable it
 * unchanged, and the label is set only by init.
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
import com.sytalio.forum.volley.entity.LikePostsReq;

public class LikeTieziFloorButton extends Button {

    Context mContext;

    /**
     * Created with the field and reused, so pid and tid from init stay for every request.
     */
    private LikePostsReq reqParams = new LikePostsReq();
    private OnClickCompleteListener mOnClickCompleteListener;
    /**
     * Created on the first like and then shared by every instance.
     */
    private static RequestQueue sRequestQueue;

    public LikeTieziFloorButton(Context context) {
        this(context, null);
    }

    public LikeTieziFloorButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when the user is not logged in.
                boolean isLogin = UserLoginUtil.checkLogin(mContext, false);
                if (isLogin) {
                    like();
                }
            }
        });
    }

    /**
     * List position handed back to the listener; set only in init.
     */
    private int position;

    /**
     * Must be called before a click so pid and tid are in the request.
     */
    public void init(String pid, String tid, boolean isChecked, int position) {
        reqParams.setPid(pid);
        reqParams.setTid(tid);
        this.position = position;
        this.setSelected(isChecked);

        // The label reflects the state only here; a later toggle changes selection but not this
        // text, so the owner must call init again to refresh it.
        if (isChecked) {
            this.setText("+1");
        } else {
            this.setText("赞");
        }
    }

    public void setOnClickCompleteListener(OnClickCompleteListener iConfirmListener) {
        mOnClickCompleteListener = iConfirmListener;
    }

    /**
     * Re-enables the button; true flips selection (liked becomes not liked), false reassigns the
     * current value so the pre-click state remains.
     */
    private void setOptionChecked(Boolean optionSuccess) {
        this.setEnabled(true);
        if (optionSuccess) {
            this.setSelected(!isSelected() ? true : false);
        } else {
            this.setSelected(isSelected());
        }
    }

    private void like() {
        // Disabled until a reply or error so one toggle is in flight at a time.
        this.setEnabled(false);
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        RequestParam<LikePostsReq> request = new RequestParam<>();
        // 要将是否喜欢的状态设置进参数中
        reqParams.setLike(!isSelected());

        request.setData(reqParams);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                if (response.isReqSuccess()) {
                    setOptionChecked(true);
                    // Only a successful toggle reaches the listener, and only when one has been
                    // set.
                    if (mOnClickCompleteListener != null) {
                        mOnClickCompleteListener.onComplete(LikeTieziFloorButton.this, position);
                    }
                } else if (response.isNotLogin()) {

                    // Login failures show the matching dialog and keep the old selection.
                    UserLoginUtil.showLoginDialog(mContext);
                    setOptionChecked(false);

                } else if (response.isTokenExpired()) {

                    UserLoginUtil.showLoginTokenDialog(mContext);
                    setOptionChecked(false);

                } else {

                    // Other refusals keep the state and toast the server's message.
                    setOptionChecked(false);
                    UtilWidget.showToast(mContext, response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors keep the state and toast the error detail.
                setOptionChecked(false);
                UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
            }
        });

        sRequestQueue.add(volleyRequest);
    }

    /**
     * Called with this button and its position after a confirmed toggle.
     */
    public interface OnClickCompleteListener {
        public void onComplete(LikeTieziFloorButton view, int position);
    }
}
