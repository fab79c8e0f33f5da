/*
 * A button that toggles the user's like on a diary entry and shows the like count as its text.
 * init stores the diary id, count, position and starting selection and writes the count to the
 * label. A logged-in click disables the button and sends the opposite of the current selection
 * through a queue that all instances share. On success the selection flips and the count moves by
 * one to match before the optional listener runs, while other outcomes re-enable the button with
 * selection and count unchanged.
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
import com.sytalio.forum.volley.entity.LikeHotImageReq;

/**
 * 点赞
 * 
 * 
 */
public class LikeHotImageButton extends Button {

    Context mContext;

    /**
     * Created lazily in like() and then reused by every instance.
     */
    private static RequestQueue sRequestQueue;

    private LikeHotImageReq reqParams;
    private OnClickCompleteListener mOnClickCompleteListener;

    private int position;
    /**
     * Local copy of the count shown as text; after init it changes only on a successful toggle.
     */
    private int likeCount;

    public LikeHotImageButton(Context context) {
        this(context, null);
    }

    public LikeHotImageButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        reqParams = new LikeHotImageReq();

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a login the click is ignored and nothing is sent.
                boolean isLogin = UserLoginUtil.checkLogin(mContext, false);
                if (isLogin) {
                    like();
                }
            }
        });
    }

    public void init(String diaryId, boolean isChecked, int likeCount, int position) {
        reqParams.setDiary_id(diaryId);
        this.likeCount = likeCount;
        this.position = position;
        this.setSelected(isChecked);
        // Concatenation with an empty string turns the int into the label text.
        this.setText(likeCount + "");
    }

    public void setOnClickCompleteListener(OnClickCompleteListener iConfirmListener) {
        mOnClickCompleteListener = iConfirmListener;
    }

    /**
     * Re-enables the button. On true it flips selection, then moves the count toward the new
     * state: with count 5, unselected, a success gives selected and 6, and a second success gives
     * unselected and 5.
     */
    private void setMyChecked(Boolean optionSuccess) {
        setEnabled(true);
        if (optionSuccess) {
            this.setSelected(!isSelected() ? true : false);

            // Checked after the flip, so a new like adds one and a removed like subtracts one.
            if (isSelected()) {
                likeCount++;
            } else {
                likeCount--;
            }
            this.setText(likeCount + "");
        } else {
            // On failure neither selection nor count change, so the label keeps its pre-click
            // value.
            this.setSelected(isSelected());
        }
    }

    private void like() {
        // Prevents overlapping toggles; every response path calls setMyChecked, which enables it
        // again.
        setEnabled(false);

        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        RequestParam<LikeHotImageReq> request = new RequestParam<>();

        // 要将是否喜欢的状态设置进参数中
        reqParams.setLike(!isSelected());
        request.setData(reqParams);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {

                if (response.isReqSuccess()) {
                    setMyChecked(true);
                    if (mOnClickCompleteListener != null) {
                        // Only called after the count has been updated, so the listener sees the
                        // new text.
                        mOnClickCompleteListener.onComplete(LikeHotImageButton.this, position);
                    }
                } else if (response.isNotLogin()) {

                    // Not-logged-in and expired-token replies open different login dialogs and
                    // keep the state.
                    UserLoginUtil.showLoginDialog(mContext);
                    setMyChecked(false);

                } else if (response.isTokenExpired()) {

                    UserLoginUtil.showLoginTokenDialog(mContext);
                    setMyChecked(false);

                } else {

                    // Any other server refusal toasts the server's message and changes nothing.
                    setMyChecked(false);
                    UtilWidget.showToast(mContext, response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors keep the state and toast the detail text.
                setMyChecked(false);
                UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
            }
        });

        sRequestQueue.add(volleyRequest);
    }

    /**
     * Reports the button and its init position after a confirmed toggle.
     */
    public interface OnClickCompleteListener {
        public void onComplete(LikeHotImageButton view, int position);
    }
}
