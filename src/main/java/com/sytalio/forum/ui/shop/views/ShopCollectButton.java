/*
 * An image button that toggles whether a shop is collected by posting a CollectShopReq. A click
 * first has to pass a login check. collect then sets the request's flag to the opposite of the
 * current selected state and sends it, and the button stays disabled while the request is pending.
 * Only on success does the button flip its selected state, show a dialog or toast, post a
 * CollectEvent and notify the completion listener; the failure callbacks only re-enable it. init
 * should supply the shop id and starting state before the first click.
 */
package com.sytalio.forum.ui.shop.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.shop.CollectShopReq;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.views.CollectDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class ShopCollectButton extends ImageView {
    Context mContext;

    /**
     * One request object is reused for every click: init sets its id and collect flag, and collect
     * rewrites the flag on each click.
     */
    private CollectShopReq reqShopParams = new CollectShopReq();
    public interface OnClickCompleteListener {
        void onComplete(ShopCollectButton button);
    }

    private OnClickCompleteListener mOnClickCompleteListener;

    public ShopCollectButton(Context context) {
        this(context, null);
    }

    public ShopCollectButton(final Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (LoginUtil.checkLogin(context)) {
                    collect();
                }
            }
        });
    }

    public void init(int id, boolean isCollect) {
        reqShopParams.id = id;
        reqShopParams.setCollect(isCollect);
        setSelected(isCollect);
    }

    public void setOnClickCompleteListener(final OnClickCompleteListener onClickCompleteListener) {
        this.mOnClickCompleteListener = onClickCompleteListener;
    }

    /**
     * check is true only when called from onGMSuccess. For example, if the button is unselected
     * before the click, the request asks to collect, and on success the selection becomes true and
     * the dialog appears. The Activity cast requires the button's context to be an Activity.
     */
    private void setMyChecked(Boolean check) {
        setEnabled(true);
        if (check) {
            boolean isSelected = !isSelected();
            setSelected(isSelected);
            if (isSelected) {
                CollectDialog.showDialog((Activity) mContext, 6);
            } else {
                GMToastUtil.showToast("已取消收藏");
            }
            EventBus.getDefault().post(new CollectEvent(isSelected, String.valueOf(reqShopParams.id), 21));
        }
    }

    private void collect() {
        boolean isSelected = isSelected();
        reqShopParams.setCollect(!isSelected);
        collectReq(reqShopParams);
    }

    private void collectReq(AbsGMRequest req) {
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Disabling here stops repeat clicks from sending overlapping requests. The
                // success, server-failure and network-failure callbacks all re-enable the button
                // through setMyChecked.
                setEnabled(false);
            }

            @Override
            public void onGMSuccess(Object result) {

                setMyChecked(true);

                if (mOnClickCompleteListener != null) {
                    mOnClickCompleteListener.onComplete(ShopCollectButton.this);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                setMyChecked(false);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                setMyChecked(false);
            }
        });
    }
}
