/*
 * Shows a centered notice dialog that closes from its own close icon or from a tap outside it. The
 * constructor sets up the window (gravity, width, padding, outside-touch cancelling) before any
 * content exists. onCreate then inflates the notice layout and sets it as the content.
 */
package com.sytalio.forum.ui.ask.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AskNoticeDialog extends Dialog {

    protected Context mContext;
    ImageView iv_ask_close;

    /**
     * Static factory with the same result as the one-argument constructor, so the dialog gets the
     * common_dialog style.
     */
    public static AskNoticeDialog create(Context context) {
        return new AskNoticeDialog(context);
    }


    public AskNoticeDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    public AskNoticeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        Window window = getWindow();
        // Zero decor padding keeps the window's content edge-to-edge, so the width set below is
        // not reduced by inherited padding.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 80% of the display width in integer arithmetic, so a 1080 px display gives 1080
        // * 8 / 10 = 864 px, while the height follows the inflated content.
        lp.width = GMViewUtil.getDisplayWidth(context) * 8 / 10;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.ask_pay_notice, null);
        // The close icon is looked up in the freshly inflated view, before setContentView, because
        // the dialog has no content to search yet.
        iv_ask_close = (ImageView) ViewUtil.find(view, R.id.iv_ask_close);
        iv_ask_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click goes to the VdsAgent hook first, so the tap is recorded before the
                // dialog closes.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        setContentView(view);
    }


}
