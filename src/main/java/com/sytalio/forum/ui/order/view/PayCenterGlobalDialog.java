/*
 * Shows a simple dialog in the common_dialog style with a single OK button that dismisses it. Each
 * open and each click is also reported to the VdsAgent analytics agent.
 */
package com.sytalio.forum.ui.order.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PayCenterGlobalDialog extends Dialog {

    public static PayCenterGlobalDialog createDialog(Context context) {
        return new PayCenterGlobalDialog(context);
    }

    /**
     * 创建对话框并显示
     *
     * @param context
     */
    public static PayCenterGlobalDialog showDialog(Context context) {
        PayCenterGlobalDialog dialog = createDialog(context);
        // The dialog is shown first and only then reported, so the agent sees a dialog that is
        // already visible.
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        return dialog;
    }

    Context context;

    public PayCenterGlobalDialog(@NonNull Context context) {
        // Delegates with the common_dialog theme; the context field is assigned only on this path,
        // after super has run.
        this(context, R.style.common_dialog);
        this.context = context;
    }

    public PayCenterGlobalDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with the stored context field rather than getContext(), passing no parent
        // because setContentView attaches the view.
        View view = View.inflate(context, R.layout.pay_center_global_dialog, null);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        setContentView(view);
    }

}
