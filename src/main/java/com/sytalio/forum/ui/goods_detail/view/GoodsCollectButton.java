/*
 * A collect toggle for goods that sends a CollectGoodsReq when liked and reports the result. init
 * stores the goods ids on the request. like copies the current selected state into the request
 * type and disables the button when the call starts. On success it shows a cancel toast or the
 * collect dialog, posts a CollectEvent, then notifies the completion listener.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectGoodsReq;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.views.CollectButton;
import com.sytalio.forum.views.CollectDialog;

import de.greenrobot.event.EventBus;

public class GoodsCollectButton extends CollectButton {
    /**
     * One request object is reused for every like call; only its type changes between calls.
     */
    CollectGoodsReq collectGoodsReq = new CollectGoodsReq();

    public GoodsCollectButton(Context context) {
        super(context);
    }

    public GoodsCollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(String good_ids, int onImageId, int offImageId) {
        super.init(good_ids, onImageId, offImageId);
        collectGoodsReq.good_ids = good_ids;
    }

    public void setCollect(boolean collect) {
        if (collect)
            collectGoodsReq.type = 1;
        else
            collectGoodsReq.type = 0;
    }

    @Override
    public void like() {
        setCollect(this.isSelected());
        collectGoodsReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                setEnabled(false);
            }

            @Override
            public void onGMSuccess(ResultModel resultModel) {
                setOptionChecked(true);
                if (!isSelected()) {
                    GMToastUtil.showToast(ResUtil.getString(R.string.collect_cancel));
                    EventBus.getDefault().post(new CollectEvent(false, collectGoodsReq.good_ids, 22));
                } else {
                    // mContext must be an Activity for this cast. Success while selected shows the
                    // dialog; success while unselected shows only a toast.
                    CollectDialog.showDialog((Activity) mContext, 4);
                    EventBus.getDefault().post(new CollectEvent(true, collectGoodsReq.good_ids, 22));
                }
                if (mOnClickCompleteListener != null) {
                    mOnClickCompleteListener.onComplete(GoodsCollectButton.this);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Both failure paths pass false to setOptionChecked, while success passes true.
                setOptionChecked(false);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                setOptionChecked(false);
            }
        });
    }
}
