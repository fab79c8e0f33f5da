/*
 * A TextView that works as a delete button. A click closes its popup menu, asks for confirmation,
 * and on confirmation posts a delete request whose type depends on flag. init must run first to
 * supply the id, the popup and the flag. On a successful reply, a DeleteEvent.Done carrying that
 * id and flag is posted on the default EventBus.
 */
package com.sytalio.forum.ui.notify_chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.sytalio.forum.entity.homepage.DeldiaryReq;
import com.sytalio.forum.entity.homepage.DelvideoReq;
import com.sytalio.forum.event.DeleteEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class DeleteTextView extends TextView {

    Context mContext;
    PopupWindow mMenuPopupWindow;
    /**
     * mId, mMenuPopupWindow and flag are set only through init.
     */
    String mId = "";

    /**
     * A flag of 0 selects dediaryReq and a flag of 1 selects delvideoReq.
     */
    int flag;

    /**
     * Both requests are created once per view and reused; doCommit overwrites the id of the chosen
     * one on each commit.
     */
    DeldiaryReq dediaryReq;
    DelvideoReq delvideoReq;

    public DeleteTextView(Context context, AttributeSet atts) {

        super(context, atts);

        mContext = context;

        dediaryReq = new DeldiaryReq();
        delvideoReq = new DelvideoReq();

        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The popup is optional, and it is null when init was given none or has not run
                // yet.
                if (mMenuPopupWindow != null) {
                    mMenuPopupWindow.dismiss();
                }
                GMAlertDialogUtil.showAlertDialog(mContext, "确定删除该动态吗？",
                        new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                            @Override
                            public void onSureClick() {
                                doCommit();
                                GMAlertDialogUtil.cancelAlertDialog();
                            }

                            @Override
                            public void onCancelClick() {
                                GMAlertDialogUtil.cancelAlertDialog();
                            }
                        });

            }
        });

    }

    public DeleteTextView(Context context) {
        this(context, null);
    }

    /**
     * Must be called before the user can click, since doCommit reads all three values.
     */
    public void init(String id, PopupWindow menuPopupWindow, int flag) {
        mId = id;
        mMenuPopupWindow = menuPopupWindow;
        this.flag = flag;
    }

    private void doCommit() {
        AbsGMRequest request = null;
        if(flag == 0) {
            request = dediaryReq;
            dediaryReq.id = mId;
        }else if(flag == 1) {
            request = delvideoReq;
            delvideoReq.id = mId;
        }
        GMNetRequest.getInstance().post(mContext,request, new GMApiHandler() {

            @Override
            public void onGMSuccess(Object obj) {
                // mId and flag are read when the reply arrives, so a later init call made before
                // then changes what is posted. Done is an inner class, so it needs a DeleteEvent
                // instance.
                EventBus.getDefault().post(new DeleteEvent().new Done(mId, flag));
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Failures go to GMApiHandler's default handling, and no event is posted, so
                // subscribers hear only about successful deletes.
                super.onGMFail(model);
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
            }
        });
    }
}
