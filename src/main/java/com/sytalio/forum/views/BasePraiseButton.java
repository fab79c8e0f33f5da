/*
 * An abstract TextView acting as a like toggle that shows a praise count. A click optionally runs
 * a login check, and then requestPraise asks the server for the opposite of the current selected
 * state. The response body is parsed by hand. Code 10000 flips the selection and the count, calls
 * onPraised, notifies the listener and may show an award toast. Any other code, a parse error or a
 * network failure only re-enables the button.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.LogUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.JsonUtils;
import com.gm.lib.utils.MessageUtils;
import com.sytalio.forum.data.BasePraiseReq;
import com.sytalio.forum.entity.award.AwardModel;
import com.gm.login.utils.LoginUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 赞的按钮
 */
public abstract class BasePraiseButton extends TextView implements View.OnClickListener {
    /**
     * This field must be assigned by a subclass or caller. requestPraise skips silently when it is
     * null, but updateState dereferences it without a check.
     */
    public BasePraiseReq request;
    public Context context;
    private OnClickCompleteListener completeListener;
    public int praiseCount;
    boolean checkLogin = true;

    public void setCheckLogin(boolean checkLogin) {
        this.checkLogin = checkLogin;
    }

    public BasePraiseButton(Context context) {
        this(context, null);
    }

    public BasePraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePraiseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setContext(context);
        setOnClickListener(this);
    }

    public abstract void onPraised();

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Syncs the count, the selection and the request's like flag to a known state, for example
     * from server data.
     */
    public void updateState(int praiseCount, boolean isSelected) {
        this.praiseCount = praiseCount;
        setText(praiseCount + "");
        setSelected(isSelected);
        request.setLike(isSelected);
    }

    public void showAward( AwardModel award){
        AwardToast.show(context.getApplicationContext(), award.award, award.integral);
    }

    public interface OnClickCompleteListener {
        void onClickComplete(View view, int praiseCount, boolean isSelected);
    }

    public void setOnClickCompleteListener(OnClickCompleteListener onClickCompleteListener) {
        completeListener = onClickCompleteListener;
    }

    /**
     * false only re-enables the button, leaving selection and count as they were. true toggles
     * selection: liking moves 5 to 6. Unliking moves 6 to 5, leaves 0 at 0, and shows a toast. The
     * listener is notified only on the true path.
     */
    private void setMyChecked(Boolean isChecked) {
        setEnabled(true);
        if (!isChecked) {
            setSelected(isSelected());
            return;
        }

        setSelected(!isSelected());
        if (isSelected()) {
            setText((++praiseCount) + "");
        } else {
            if (praiseCount > 0) {
                setText((--praiseCount) + "");
            }
            MessageUtils.show("取消点赞");
        }

        if (completeListener != null) {
            completeListener.onClickComplete(this, praiseCount, isSelected());
        }
    }

    public void requestPraise() {
        if (request == null) {
            return;
        }
        // The opposite of the current state is sent, and selection changes only after the server
        // confirms it.
        request.setLike(!isSelected());

        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                onAwardReceived((AwardModel) obj);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The button is disabled during the request. Every outcome path, including a parse
                // error, calls setMyChecked, which re-enables it.
                setEnabled(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String respStr = new String(responseBody);
                // Strips these literal wrappers from the body so that JSONObject can parse it.
                respStr = respStr.replace("for (;;);", "").replace("end;;;", "");
                LogUtils.debug("resp : %s", respStr);
                try {
                    JSONObject object = new JSONObject(respStr);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    String data = object.getString("data");
                    // 10000 is the only code treated as success. Any other code is routed through
                    // onGMFail with the server's message.
                    if (10000 == code) {
                        setMyChecked(true);
                        onPraised();
                        // An award is shown only when data is not the empty array "[]" and the
                        // toggle just made the button selected, so an unlike never shows one.
                        if (!"[]".equals(data) && isSelected()) {
                            AwardModel awardModel = JsonUtils.getInstance().fromJson(data, AwardModel.class);
                            showAward(awardModel);
                        }
                    } else {
                        onGMFail(new ResultModel(code, message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or field error is reported as a failure with code 8989.
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            public void onAwardReceived(AwardModel award){
            }

            @Override
            public void onGMFail(ResultModel errorModel) {
                super.onGMFail(errorModel);
                setMyChecked(false);
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                super.onNetFail(errorModel);
                setMyChecked(false);
            }
        });
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (checkLogin) {
            // requestPraise runs after this check whatever the check decides.
            LoginUtils.check(this);
        }

        requestPraise();
    }

    public int getLikeType() {
        // Returns 1 for the selected (liked) state and 0 otherwise.
        return isSelected() ? 1 : 0;
    }
}
