/*
 * Shows a centered dialog for choosing between a cat and a dog scene type. Choosing cat saves type
 * 2 and choosing dog saves type 1 through MainActivity.saveChooseSceneType. It then calls the
 * listener's onSureClick if one was given, then closes the dialog. The dialog is kept in one
 * static field shared by showAlertDialog and cancelAlertDialog, so a second show replaces the
 * reference and cancelAlertDialog reaches only the latest dialog.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.main.MainActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SceneTypeDialogView {

    private static Dialog mDialog;

    /**
     * The message becomes the dialog title. The listener may be null, in which case a choice only
     * saves the type and closes the dialog.
     */
    public static Dialog showAlertDialog(Context context, String message, final GMAlertDialogUtil.IOnAlertButtonClickedListener onAlertButtonClickedListener) {
        mDialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.scene_type_dialog, null);
        LinearLayout choose_cat = ViewUtil.find(view, R.id.choose_cat);
        LinearLayout choose_dog = ViewUtil.find(view, R.id.choose_dog);
        choose_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MainActivity.saveChooseSceneType(2);
                if (onAlertButtonClickedListener != null) {
                    onAlertButtonClickedListener.onSureClick();
                }
                cancelAlertDialog();
            }
        });

        choose_dog.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MainActivity.saveChooseSceneType(1);
                if (onAlertButtonClickedListener != null) {
                    onAlertButtonClickedListener.onSureClick();
                }
                cancelAlertDialog();
            }
        });
        TextView tv_title = ViewUtil.find(view, R.id.tv_title);
        tv_title.setText(message);

        mDialog.setContentView(view);
        // Touching outside cancels the dialog without saving a type or calling the listener, and
        // leaves mDialog set.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        VdsAgent.showDialog(mDialog);
        // The window size is set after show(). The width is 8/10 of the display width, for example
        // 864 px on a 1080 px display, and the height wraps the content.
        WindowManager.LayoutParams mLayoutParams = mDialog.getWindow().getAttributes();
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = GMViewUtil.getDisplayWidth(context) * 8 / 10;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mDialog.getWindow().setAttributes(mLayoutParams);
        return mDialog;
    }
    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    public static void cancelAlertDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

}
