/*
 * A base for dialogs that sit at the bottom of the screen at full width. The constructor positions
 * the window and lets a touch outside dismiss it. onCreate then asks the subclass for its view
 * through generateContentView and keeps it in contentView, so subclasses can use contentView only
 * after onCreate has run.
 */
package com.sytalio.forum.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sytalio.forum.R;

public abstract class BaseBottomUpDialog extends Dialog {

    protected Activity mContext;

    protected View contentView;

    // 使用默认的样式
    public BaseBottomUpDialog(Activity context) {
        this(context, R.style.bottom_out_dialog);
    }

    public BaseBottomUpDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;

        Window win = getWindow();
        // Zero decor padding lets the content reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;//窗口的x座标
        lp.y = -1000;//窗口的y座标
        lp.gravity = Gravity.BOTTOM;//设置dialog的出现位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        // A touch outside the dialog cancels it.
        setCanceledOnTouchOutside(true);

    }

    //初始化content view
    public abstract View generateContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, when the dialog is first created; setContentView must follow so the
        // subclass's view becomes the dialog body.
        contentView = generateContentView();
        setContentView(contentView);
    }
}
