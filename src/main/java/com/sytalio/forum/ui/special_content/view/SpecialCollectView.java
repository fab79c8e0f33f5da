/*
 * Shows a collect toggle for one special-content item and sends each change to the server through
 * SpecialContentCollectReq. initCollect must run first, because it sets the selected state and the
 * id used by both the request and the posted event. collect fills the request from its argument.
 * On success, collectFinish shows feedback and posts a CollectEvent to the default EventBus.
 */
package com.sytalio.forum.ui.special_content.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.entity.special_content.SpecialContentCollectReq;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.views.BaseTitleCollectView;
import com.sytalio.forum.views.CollectDialog;

import de.greenrobot.event.EventBus;

public class SpecialCollectView extends BaseTitleCollectView {
    /**
     * One request object is reused for every toggle; only its type field changes between calls.
     */
    SpecialContentCollectReq specialContentCollectReq = new SpecialContentCollectReq();
    String specialId = "";
    Context mContext;
    public SpecialCollectView(Context context) {
        this(context, null);
    }

    public SpecialCollectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
    }

    public void initCollect(String id, boolean isFavorite){
        setSelected(isFavorite);
        specialContentCollectReq.id = id;
        specialId = id;
    }
    @Override
    public void collect(boolean isCollect) {
        // An isCollect of true sends type 0, and false sends type 1.
        if(isCollect){
            specialContentCollectReq.type = 0;
        }else{
            specialContentCollectReq.type = 1;
        }
        specialContentCollectReq.httpData(mContext, new GMApiHandler<ResultModel>() {

            @Override
            public void onStart() {
                super.onStart();
                onCollectStart();
            }

            @Override
            public void onGMSuccess(ResultModel resultModel) {
                onCollectSuccess();
                // The outcome reported here comes from isSelected() when the response arrives, not
                // from the isCollect argument.
                collectFinish(isSelected());
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                onCollectFail();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                onCollectFail();
            }
        });
    }
    /**
     * When true, this shows CollectDialog on the stored context, which is cast to Activity, so the
     * view must be created with an Activity context. When false, it shows a fixed toast. Either
     * way the posted event carries specialId.
     */
    public void collectFinish(boolean isCollect){
        if (isCollect) {
            CollectDialog.showDialog((Activity) mContext, 5);
        } else {
            GMToastUtil.showToast("取消收藏");
        }
        EventBus.getDefault().post(new CollectEvent(isCollect, specialId, 24));
    }
}
