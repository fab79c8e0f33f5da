/*
 * A bottom popup offering report, delete and cancel for a piece of content. init inflates the
 * layout, sets sizing and dismissal behaviour, and shows only delete when the content belongs to
 * the viewer and only report otherwise. setData supplies the content id, owner uid and type string
 * that the buttons use. Report opens ReportActivity and closes the popup; delete asks for
 * confirmation, then posts the delete request chosen by the type and, on success, broadcasts a
 * DeleteEvent.Done through EventBus.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DeldiaryReq;
import com.sytalio.forum.entity.homepage.DelvideoReq;
import com.sytalio.forum.entity.homepage.SharedeleteReq;
import com.sytalio.forum.event.DeleteEvent;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * 举报/删除弹窗
 */
public class ReportPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Held as an Activity; it is passed to ReportActivity.launch, the confirm dialog and the
     * network post.
     */
    private Activity mContext;
    DeldiaryReq dediaryReq = new DeldiaryReq();
    DelvideoReq delvideoReq = new DelvideoReq();
    SharedeleteReq sharedeleteReq = new SharedeleteReq();
    private String mId;
    private String mUid;
    private String mTYpe;
    /**
     * Type code sent with DeleteEvent.Done, set in doCommit just before the post: 5 for diary, 6
     * for video, 7 otherwise.
     */
    int flag;
    /**
     * Must be called before showPopupWindow, since the content view, size and listeners are set
     * here. The popup spans the screen width, takes focus and is not dismissed by outside touches.
     */
    public void init(final Activity context, final OnDismissListener onDismissListener, boolean isMe) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.report_layout, null);
        GMViewUtil.getDisplayWidth(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setAnimationStyle(R.style.item_sku_animation);
        setOnDismissListener(onDismissListener);
        initView(contentView,isMe);

    }

    /**
     * Must be called before a button is tapped; doCommit calls equals on type, so a null type
     * throws there.
     */
    public void setData(String id,String uid,String type){
        mId = id;
        mUid = uid;
        mTYpe = type;
    }
    private void initView(View view,boolean isMe) {
        Button btnReport = (Button) ViewUtil.find(view, R.id.btn_report);
        Button btnDelete = (Button) ViewUtil.find(view, R.id.btn_delete);
        Button btnCancel = (Button) ViewUtil.find(view, R.id.btn_cancel);
        if(isMe){
            btnReport.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
        }else{
            btnReport.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        }
        btnReport.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }
    /**
     * Toggles the popup: it shows at the bottom of the parent's window when hidden and dismisses
     * when already showing.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // 在底部显示popupwindow
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // Reports the show to VdsAgent after the real call.
            VdsAgent.showAtLocation((PopupWindow) this, parent, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            dismiss();

        } else if (i == R.id.btn_delete) {
            delete();

        } else if (i == R.id.btn_report) {
            report();

        }
    }
    private void report(){
        ReportActivity.launch(mContext,mId,mUid,mTYpe);
        dismiss();
    }
    private void delete() {

        // Cancel only closes the dialog; the request is sent from onSureClick.
        GMAlertDialogUtil.showAlertDialog(mContext, "确定删除该动态吗？", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                doCommit();
            }

            @Override
            public void onCancelClick() {
                GMAlertDialogUtil.cancelAlertDialog();
            }
        });
    }
    private void doCommit() {
        AbsGMRequest requestModel = null;
        // Type "4" selects the diary delete request and "6" the video one; any other type falls
        // through to the share delete request.
        if (mTYpe.equals("4")) {
            requestModel = dediaryReq;
            dediaryReq.id = mId;
            flag = 5;
        } else if (mTYpe.equals("6")) {
            requestModel = delvideoReq;
            delvideoReq.id = mId;
            flag = 6;
        } else {
            requestModel = sharedeleteReq;
            sharedeleteReq.id = mId;
            flag = 7;
        }

        GMNetRequest.getInstance().post(mContext, requestModel, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object dataModel) {
                // Listeners receive the deleted id and the flag set above; for example, type "6"
                // yields flag 6.
                EventBus.getDefault().post(new DeleteEvent().new Done(mId,flag));
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Failures only go through the base handler, and no event is posted.
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel netResultModel) {
                super.onNetFail(netResultModel);
            }
        });
    }
}
