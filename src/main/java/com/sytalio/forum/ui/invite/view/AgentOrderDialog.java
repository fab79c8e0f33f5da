/*
 * Centred dialog that shows a title and a description with one close button. The constructor sizes
 * the window to 80 percent of the display width, and onCreate builds the views. showDialog shows
 * the dialog first and only then fills in the texts.
 */
package com.sytalio.forum.ui.invite.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AgentOrderDialog extends Dialog {

    Button btn_cancel;
    TextView tv_title;
    TextView tv_des;

    /**
     * Kept for inflating the content view in onCreate.
     */
    protected Context mContext;

    public static AgentOrderDialog create(Context context) {
        return new AgentOrderDialog(context);
    }

    public AgentOrderDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    public AgentOrderDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Integer math gives 80 percent: on a 1080-pixel display, 1080 * 8 / 10 = 864. Multiplying
        // first keeps the fraction from truncating to zero.
        int width = (GMViewUtil.getDisplayWidth(context) * 8) / 10;
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the changed attributes to the window now, before the dialog is first shown.
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);//外部点击取消
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_agent_order, null);
        btn_cancel = (Button) ViewUtil.find(view, R.id.btn_cancel);

        tv_title = (TextView) ViewUtil.find(view, R.id.tv_title);
        tv_des = (TextView) ViewUtil.find(view, R.id.tv_des);


        // The click is reported to VdsAgent before the dialog is dismissed.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        setContentView(view);
    }


    public void showDialog(String title, String des){
        // If either text is empty, nothing is shown at all.
        if(StringUtils.isEmpty(title)||StringUtils.isEmpty(des)){
            return;
        }
        // show comes first because the first show runs onCreate, which creates tv_title and
        // tv_des. Setting the texts before that would reach null fields.
        show();
        VdsAgent.showDialog((Dialog) this);
        tv_title.setText(title);
        tv_des.setText(des);
    }

}
