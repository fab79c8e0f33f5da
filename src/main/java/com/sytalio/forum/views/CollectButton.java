/*
 * Button that collects or uncollects an item on tap, its selected state showing whether the item
 * is collected. A tap that passes LoginUtil.checkLogin calls like, which sends a CollectReq asking
 * for the opposite of the current state and disables the button while the request runs. On success
 * setOptionChecked flips the selection, posts a CollectEvent through EventBus, toasts on removal
 * or opens a CollectDialog on a new collect, and notifies the completion listener; on failure the
 * state is kept. init must run first so the request carries the item id and type.
 */
package com.sytalio.forum.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectReq;
import com.sytalio.forum.event.CollectEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class CollectButton extends Button{

    int collectStatus;

    /**
     * Reused for every request: init fills infoid and type, like sets the direction.
     */
    private CollectReq reqParams = new CollectReq();

    public Context mContext;

    public CollectButton(Context context) {
        this(context, null);
    }

    public CollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(LoginUtil.checkLogin(mContext, false)){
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
     * The collectStatus parameter only sets the starting selected state.
     */
    public void init(String infoid, int type, int collectStatus) {
        reqParams.infoid = infoid;
        reqParams.type = type;
        // 1 表示已收藏
        setSelected(collectStatus == 1);
        setTag(infoid);
    }


    /***
     * 完成某一项操作完成的回掉
     */
    public interface OnClickCompleteListener{
        void onComplete(CollectButton collectBtn);
    }

    /**
     * Called only after a successful request, once the selection has already flipped.
     */
    public OnClickCompleteListener mOnClickCompleteListener;

    public void setOnClickCompleteListener(OnClickCompleteListener listener){
        this.mOnClickCompleteListener = listener;
    }


    /***
     * 设置选中/取消
     */
    public void setOptionChecked(Boolean isSuccess) {
        setEnabled(true);
        boolean pastSelector = isSelected();
        if (isSuccess) {
            setSelected(!pastSelector);

            EventBus.getDefault().post(new CollectEvent(!pastSelector, reqParams.infoid, reqParams.type));

            if (pastSelector) {
                GMToastUtil.showToast(ResUtil.getString(R.string.collect_cancel));
            } else {
                // A dialog appears only on a new collect: type 1 shows CollectDialog type 1, type
                // 5 shows 2, type 6 shows 3, and other types show none. mContext must be an
                // Activity for these casts.
                if (reqParams.type == 1) {
                    CollectDialog.showDialog((Activity) mContext, 1);
                } else if (reqParams.type == 5) {
                    CollectDialog.showDialog((Activity) mContext, 2);
                } else if (reqParams.type == 6) {
                    CollectDialog.showDialog((Activity) mContext, 3);
                }
            }

        } else {
            setSelected(pastSelector);
        }
    }

    public void like() {
        // Captured before the request, so the server is asked for the opposite of the state shown
        // at tap time; a selected button sends setCollect(false).
        final boolean isCollected = isSelected();
        reqParams.setCollect(!isCollected);

        reqParams.httpData(getContext(), new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                setEnabled(false);
            }

            @Override
            public void onGMSuccess(ResultModel result) {
                setOptionChecked(true);
                if(mOnClickCompleteListener !=null){
                    mOnClickCompleteListener.onComplete(CollectButton.this);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                setOptionChecked(false);
            }

            @Override
            public void onNetFail(ResultModel errorEntity) {
                super.onNetFail(errorEntity);
                setOptionChecked(false);
            }
        });
    }



}
