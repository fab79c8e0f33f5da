/*
 * Shows a centred dialog for one question id that the back key and outside touches cannot cancel.
 * showDialog builds the dialog, stores the id with initID and then shows it. The content view is
 * inflated in onCreate when the dialog is first shown. The close icon dismisses the dialog, while
 * the tv_known text opens ChargeAskDetailActivity for the stored id and leaves the dialog open.
 */
package com.sytalio.forum.ui.ask.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.detail.ChargeAskDetailActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 抢单dialog
 */
public class GrabOrderDialog extends Dialog {
    public Activity mContext;
    /**
     * Question id passed to ChargeAskDetailActivity.launch; it stays 0 unless initID runs before
     * the tv_known click.
     */
    public int qst_id;

    public GrabOrderDialog(Activity context) {
        this(context, R.style.common_dialog);
    }

    public GrabOrderDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 80% of the display width using integer arithmetic, e.g. a 1080 px display gives
        // 1080 * 8 / 10 = 864 px; height wraps the content.
        lp.width = GMViewUtil.getDisplayWidth(mContext) * 8 / 10;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        // With the back key and outside touches both disabled, the close icon is the only way this
        // code dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void initID(int qst_id) {
        this.qst_id = qst_id;
    }

    public static GrabOrderDialog showDialog(@NonNull Activity context, int qst_id) {
        GrabOrderDialog dialog = new GrabOrderDialog(context);
        dialog.initID(qst_id);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(generateContentView());
    }

    public View generateContentView() {
        View view = View.inflate(mContext, R.layout.grab_order_dialog, null);
        TextView tvKnown = (TextView) ViewUtil.find(view, R.id.tv_known);
        view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tvKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the detail screen without dismissing, so the dialog is still showing when
                // the user returns.
                ChargeAskDetailActivity.launch(mContext, qst_id);
            }
        });
        return view;
    }
}
