/*
 * Turns a TextView into a like toggle that updates itself before the server answers. A click runs
 * praise(), which stores the target state in req, flips the selected state and count locally,
 * calls the subclass hook praiseSuccess(), and then sends req. A non-success reply code, an
 * unparsable reply or a network failure calls setMyChecked(false), which puts back the saved count
 * and selection and calls praiseSuccess() again. The selected state is what counts as liked, and
 * likeCount is the number on screen. Subclasses must assign req before calling setLikeCount.
 */
package com.sytalio.forum.views.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.data.BasePraiseReq;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.utils.ButtonZoomUtil;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 赞
 */
public abstract class BasePraiseButton extends TextView implements View.OnClickListener {

    public static final int TYPE_DIARY = 0; //萌记
    public static final int TYPE_VIDEO = 1; //视频
    public static final int TYPE_POST = 2; //动态
    public static final int TYPE_SHOP = 3; //商品

    /**
     * Request for the item this button likes; each subclass sets it in its own init. It must be
     * set before setLikeCount, which writes the like flag into it. While it is null, praise() does
     * nothing.
     */
    public BasePraiseReq req;
    public boolean isLike;
    public Context mContext;
    boolean isZoom = true;
    public int likeCount;
    /**
     * Snapshot of likeCount taken just before the local toggle, so a failed request can put the
     * number back exactly.
     */
    private int countBeforeToggle;

    public BasePraiseButton(Context context) {
        this(context, null, 0);
    }

    public BasePraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setOnClickListener(this);
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Called right after the local toggle in praise() and before the request goes out, so
     * getLikeType() and likeCount already hold the new state; called again after a failed
     * request has undone the toggle.
     */
    public abstract void praiseSuccess();

    /**
     * Shows "赞" instead of a number when the count is zero or negative. It sets the selected state
     * without sending anything, so it is meant for loading server state, not for user toggles.
     */
    public void setLikeCount(int likeCount, boolean isLike) {
        this.likeCount = likeCount;
        if (likeCount <= 0) {
            setText("赞");
        } else {
            setText("" + likeCount);
        }
        setSelected(isLike);
        req.setLike(isLike);

        this.isLike = isLike;
    }

    public void praiseAwardModel(AwardModel award) {
        PublishToast.showLikeAwardToast(mContext.getApplicationContext(), award.award, award.integral);
    }

    public interface OnClickCompleteListener {
        void onComplete(View v, int likeCount, boolean isLike);
    }

    private OnClickCompleteListener mOnClickCompleteListener;

    public void setOnClickCompleteListener(OnClickCompleteListener mOnClickCompleteListener) {
        this.mOnClickCompleteListener = mOnClickCompleteListener;
    }

    /**
     * With true, flips the selection and moves the count by one: 3 unliked becomes 4 liked, and 1
     * liked becomes 0 with the text "赞". A count already at 0 stays at 0 on unlike. With false,
     * flips the selection back and restores countBeforeToggle. Both branches re-enable the view
     * first.
     */
    private void setMyChecked(Boolean optionSuccess) {
        Log.d("zf", "optionSuccess " + optionSuccess);
        setEnabled(true);
        if (optionSuccess) { // 切换点赞状态
            setSelected(!isSelected());

            if (isSelected()) {
                setText(++likeCount + "");
            } else { // 取消点赞
                if (likeCount > 0) {
                    if (likeCount == 1) {
                        setText("赞");
                        likeCount--;
                    } else {
                        setText(--likeCount + "");
                    }
                }
                GMToastUtil.showToast("取消点赞");
            }

            // The listener hears only about the optimistic toggle, not about a rollback after a
            // failure.
            if (mOnClickCompleteListener != null) {
                mOnClickCompleteListener.onComplete(this, likeCount, isSelected());
            }
        } else { // 请求失败，撤销先前的切换
            setSelected(!isSelected());
            likeCount = countBeforeToggle;
            setText(likeCount <= 0 ? "赞" : likeCount + "");
            praiseSuccess(); // 同步撤销后的状态
        }
    }

    public void praise() {
        if (req == null) {
            return;
        }
        // isSelected() still holds the old state here, so its negation is the state the request
        // asks for.
        req.setLike(!isSelected());

        // setMyChecked re-enables the view straight away, so this disable lasts only until the
        // toggle below.
        setEnabled(false);
        countBeforeToggle = likeCount;
        setMyChecked(true);// 请求前先切换点赞状态
        praiseSuccess();

        req.httpData(mContext, new GMApiHandler<AwardModel>() {

            @Override
            public void onGMSuccess(AwardModel data) {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The wrapper texts are stripped from the reply before it is parsed as JSON with
                // code, message and data fields.
                String resp = new String(responseBody);
                resp = resp.replace("for (;;);", "");
                resp = resp.replace("end;;;", "");
                LogUtil.d("resp : %s", resp);
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    String model = jsonObject.getString("data");
                    // Any code other than 10000 is passed to onGMFail, which undoes the local
                    // toggle. A parse exception takes the same path.
                    if (10000 == code) {
                        if (!"[]".equals(model)) {
                            isSelected();
                        }
                    } else {
                        onGMFail(new ResultModel(code, message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
                setMyChecked(false);
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                setMyChecked(false);
            }
        });

    }

    public void isZoom(boolean isZoom) {
        this.isZoom = isZoom;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the GrowingIO SDK before the view's own handling.
        VdsAgent.onClick(this, v);

        if (isZoom) {
            ButtonZoomUtil.show(this);
        }

        // Subclasses override praise(), so this goes through their login check and analytics
        // first.
        praise();
    }

    /**
     * Gives 1 for liked and 0 for not liked. It follows the selected state, not the isLike field.
     */
    public int getLikeType(){
        return isSelected() ? 1 : 0;
    }

}
