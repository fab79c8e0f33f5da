/*
 * A collect (favourite) toggle for one item that sends its own request and reports progress
 * through the base view's hooks. init must run first, since collect sends the infoid and type that
 * init stores.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectReq;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.views.BaseTitleCollectView;

import de.greenrobot.event.EventBus;

public class PostCollectButton extends BaseTitleCollectView {

    private CollectReq reqParams = new CollectReq();
    public Context mContext = null;

    public PostCollectButton(Context context) {
        this(context, null);
    }

    public PostCollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The selected state starts from iscollect, where only 1 counts as collected; the id is also
     * set as the view's tag.
     */
    public void init(String id, int type, int iscollect) {
        reqParams.infoid = id;
        reqParams.type = type;
        setSelected(iscollect == 1);
        setTag(id);
    }

    @Override
    public void collect(final boolean collect) {
        reqParams.setCollect(collect);
        reqParams.httpData(getContext(), new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                onCollectStart();
            }

            @Override
            public void onGMSuccess(ResultModel data) {
                onCollectSuccess();
                // The event and the cancel toast read isSelected() after onCollectSuccess has run,
                // so they reflect the state that hook leaves. The toast only shows when the item
                // ends up not selected.
                EventBus.getDefault().post(
                        new CollectEvent(isSelected(), reqParams.infoid, 1));
                if (!isSelected()) {
                    GMToastUtil.showToast(ResUtil.getString(R.string.collect_cancel));
                }
                onComplete();
            }

            // Server failures and network failures both run the default handling first and then
            // onCollectFail.
            @Override
            public void onGMFail(ResultModel errorModel) {
                super.onGMFail(errorModel);
                onCollectFail();
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                super.onNetFail(errorModel);
                onCollectFail();
            }
        });
    }
}
