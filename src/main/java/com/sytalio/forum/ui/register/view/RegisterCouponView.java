/*
 * Builds and shows a one-button dialog with a title and a description, stretched to the display
 * width. The dialog is kept in a static field so cancelAlertDialog can close it. Each show call
 * overwrites that field, so cancel acts on the latest dialog only.
 */
package com.sytalio.forum.ui.register.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RegisterCouponView {
    private static Dialog mDialog;

    //自定义带按钮的dialog
    public static Dialog showAlertDialog(Context cxt, String title, String desc, String buttonText, final GMAlertDialogUtil.IOnAlertButtonClickedListener listener) {
        mDialog = new Dialog(cxt, R.style.MyDialog);

        LayoutInflater inflater = LayoutInflater.from(cxt);
        View v = inflater.inflate(R.layout.shop_common_dialog, null);
        Button btnOK = (Button) ViewUtil.find(v, R.id.btn_ok);
        btnOK.setText(buttonText);
        // Calls the listener first, then closes the dialog and clears the static reference.
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onSureClick();
                }
                cancelAlertDialog();
            }
        });
        //设置主标题
        TextView txtTitle = (TextView) ViewUtil.find(v, R.id.tv_title);
        txtTitle.setText(title);

        //设置描述
        TextView txtContent = (TextView) ViewUtil.find(v, R.id.tv_desc);
        txtContent.setText(desc);

        mDialog.setContentView(v);
        // Touching outside the dialog also closes it, without calling the listener.
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
        VdsAgent.showDialog(mDialog);

        //最大化setContentView
        final WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = GMViewUtil.getDisplayWidth(cxt);
        mDialog.getWindow().setAttributes(attributes);


        return mDialog;
    }

    public static void cancelAlertDialog() {
        // The null check makes repeated calls harmless, and clearing the field releases the static
        // hold on the dialog and its context.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }
}
