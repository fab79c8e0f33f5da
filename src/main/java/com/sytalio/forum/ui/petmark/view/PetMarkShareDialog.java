/*
 * Share dialog that, for the user's own post, adds a delete button under the share options.
 * Deleting takes two steps: the button opens a confirm alert, and only its sure action calls
 * delete. delete closes the dialog, posts a delete request with the post id and the content type,
 * and on success shows a toast and calls the delete listener. When isCanDelete is false, the
 * dialog behaves as a plain share dialog.
 */
package com.sytalio.forum.ui.petmark.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.share.ShareDialog;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/** 自己的帖子可以删除 */
public class PetMarkShareDialog extends ShareDialog {

    Button btn_delete;
    public View container;
    public String id;
    boolean isCanDelete;
    public int type;

    OnDeleteListener onDeleteListener;

    public PetMarkShareDialog(Activity context, String id, boolean isCanDelete) {
        super(context);
        this.id = id;
        // Content type defaults to 14 but is public, so a caller can change it before delete sends
        // it as the request type.
        this.type = 14;
        this.isCanDelete = isCanDelete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check on container means the delete view is inflated and added at most once per
        // dialog instance, even if onCreate runs again.
        if (isCanDelete && container == null) {
            container = View.inflate(mContext, R.layout.pet_mark_share_dialog, null);
            btn_delete = (Button) ViewUtil.find(container, R.id.btn_delete);
            addShareView(container);


            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is passed to VdsAgent before the delete flow starts.
                    VdsAgent.onClick(this, v);
                    deleteAction();
                }
            });
        }
    }


    /** 删除帖子 */
    public void deleteAction() {
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_post_prompt),
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {

                    @Override
                    public void onSureClick() {
                        delete();
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancel dismisses the whole share dialog, not only the confirm alert.
                        dismiss();
                    }
                });
    }


    public void delete() {
        // The dialog is closed before the request goes out, so it is gone whether or not deletion
        // succeeds; only the success path is handled here.
        dismiss();

        DeleteContentReq deleteContentReq = new DeleteContentReq();
        // The post id is sent as the string given to the constructor.
        deleteContentReq.cid = id;
        deleteContentReq.type = type;
        deleteContentReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                GMToastUtil.showToast("删除成功");
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete();
                }
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


}
