/*
 * Dialog frame shared by the code dialogs. On creation it inflates a titled layout, places the
 * subclass view from addContent in its container and routes the commit button to commit. The
 * window is sized to 85 percent of the display width, centered and given an empty background.
 */
package com.gm.login.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class CommonCodeDialog extends Dialog {

    public Button bt_commit;
    public Context mContext;
    public String mTitle;

    public CommonCodeDialog(Context context, String title) {
        super(context, R.style.common_login_dialog);
        mContext = context;
        mTitle = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.captcha_dialog, null);

        TextView tv_title = ViewUtil.find(view, R.id.tv_dialog_title);
        tv_title.setText(mTitle);
        FrameLayout fl_container = ViewUtil.find(view, R.id.fl_container);
        // addContent is called twice here: once for the null check and again for the view that is
        // actually added. Any view references a subclass stores therefore come from the second
        // call.
        if (addContent() != null) fl_container.addView(addContent());

        bt_commit = ViewUtil.find(view, R.id.bt_commit);
        bt_commit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                commit();
            }
        });
        setContentView(view);
        // On a 1080-pixel display this gives 918, since the cast truncates the fraction.
        int dialogWidth = (int) (GMViewUtil.getDisplayWidth(mContext) * 0.85);
        getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // An empty BitmapDrawable draws nothing, so no default window background shows behind the
        // layout.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
    }

    public abstract View addContent();

    public abstract void commit();

    /**
     * Same as the two-argument constructor, but with a theme chosen by the caller instead of
     * common_login_dialog.
     */
    public CommonCodeDialog(Context context, int theme, String title) {
        super(context, theme);

        mContext = context;
        mTitle = title;
    }
}
