/*
 * Shows a centered dialog, styled by the theme, with a title, a description and one action button.
 * The constructor sizes the window, onCreate inflates R.layout.evaluate_dialog and finds the three
 * TextViews, and showDialog shows the dialog and then fills them in.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.invite.view.AgentOrderDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 测评弹出框
 */
public class EvaluateDialog extends Dialog {
    protected Context mContext;

    public EvaluateDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    public EvaluateDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        Window window = getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Integer arithmetic multiplies before dividing, so a 1080-pixel display gives 1080 * 8 /
        // 10 = 864 pixels.
        lp.width = GMViewUtil.getDisplayWidth(context) * 8 / 10; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
    }

    public static AgentOrderDialog create(Context context) {
        return new AgentOrderDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(mContext, R.layout.evaluate_dialog, null);
        tv_action = (TextView) ViewUtil.find(layout, R.id.tv_action);
        tv_title = (TextView) ViewUtil.find(layout, R.id.tv_title);
        tv_des = (TextView) ViewUtil.find(layout, R.id.tv_content);

        setContentView(layout);
    }

    TextView tv_action;
    TextView tv_title;
    TextView tv_des;

    public void showDialog(String title, String des, String actionBtn, View.OnClickListener listener) {
        // When StringUtils reports the title or description as empty, the dialog is not shown at
        // all, while an empty action text is still accepted.
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(des)) return;
        // show must come first, because the first show makes the Dialog call onCreate, which
        // inflates the layout and assigns the TextViews; setting text before that would use null
        // fields.
        show();
        VdsAgent.showDialog((Dialog) this);
        tv_title.setText(title);
        tv_des.setText(des);
        tv_action.setText(actionBtn);
        // The listener is attached as given and nothing here dismisses the dialog, so the caller's
        // listener must do that if it is needed.
        tv_action.setOnClickListener(listener);
    }
}
