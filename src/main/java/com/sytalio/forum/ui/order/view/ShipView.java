/*
 * Opens a shipping-details dialog listing one ShipItemView per PostageItemModel, followed by a
 * spacer. The current dialog is kept in a static field. Its OK button, or cancelAlertDialog called
 * from elsewhere, cancels that dialog and clears the reference.
 */
package com.sytalio.forum.ui.order.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.PostageItemModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 邮费详情
 */
public class ShipView {

    /**
     * Shared by all callers; a second showAlertDialog overwrites it, so cancelAlertDialog then
     * reaches only the newest dialog.
     */
    private static Dialog mDialog = null;

    public static Dialog showAlertDialog(final Context context, ArrayList<PostageItemModel> models) {

        // When CollectionUtil.isListMoreOne rejects the list, a toast is shown and null is
        // returned, so callers must handle a null dialog.
        if (!CollectionUtil.isListMoreOne(models)) {
            GMToastUtil.showToast("暂无运费信息");
            return null;
        }

        mDialog = new Dialog(context, R.style.MyDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.ship_dialog, null);
        View btn_ok = ViewUtil.find(view, R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                cancelAlertDialog();
            }
        });

        LinearLayout ll_container = (LinearLayout) ViewUtil.find(view, R.id.ll_container);

        for (PostageItemModel model : models) {
            // Each row comes from getView, so its child views are bound before setData fills them.
            ShipItemView itemView = ShipItemView.getView(context);
            itemView.setData(model);
            ll_container.addView(itemView);
        }

        // Adds a common_space-tall spacer below the last row.
        View space = new View(context);
        space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtil.getDimen(R.dimen.common_space)));
        space.setBackgroundResource(R.drawable.common_trans00);
        ll_container.addView(space);

        mDialog.setContentView(view);
        // 点其他区域可以取消
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        VdsAgent.showDialog((Dialog) mDialog);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The window width is set to the display width after show(), through the window's own
        // layout attributes.
        lp.width = (int) GMViewUtil.getDisplayWidth(context);
        mDialog.getWindow().setAttributes(lp);

        return mDialog;
    }

    public static void cancelAlertDialog() {
        // The null check makes repeated calls harmless, and clearing the field lets the next
        // showAlertDialog start fresh.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }
}
