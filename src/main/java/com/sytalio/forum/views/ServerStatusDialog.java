/*
 * A centered, modal dialog shows a title and one confirm button, and passes the button's click on
 * to a listener given by the caller. The theme constructor fixes the window's size, position,
 * cancel rules and system-alert type, while onCreate inflates the content view and fills it from
 * the stored title and listener.
 */
package com.sytalio.forum.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ServerStatusDialog extends Dialog {
    public Context mContext;
    public TextView tv_title;
    public TextView btn_confirm;
    public View.OnClickListener onClickListener;
    public String title;

    public static ServerStatusDialog create(Context context, View.OnClickListener onClickListener, String title) {
        return new ServerStatusDialog(context, onClickListener, title);
    }

    public static boolean IS_CHECK_FINISH = false;
    public static boolean IS_OK = false;

    /**
     * The title and listener are only stored here; onCreate reads them when it builds the view.
     */
    public ServerStatusDialog(Context context, View.OnClickListener onClickListener, String title) {
        this(context, R.style.common_dialog);
        this.onClickListener = onClickListener;
        this.title = title;
    }

    public ServerStatusDialog(Context context) {
        this(context, R.style.common_dialog);
    }


    public ServerStatusDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
        // The width is 80% of the display width in integer pixels, so a 1080-pixel display gives
        // 864.
        attr.width = GMViewUtil.getDisplayWidth(context) * 8 / 10;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(attr);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch outside closes the dialog, so it stays open until code
        // dismisses it.
        setCancelable(false);

        // 以系统提示窗口显示
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.server_error, null);
        initView(view);
        setContentView(view);
    }

    public void initView(View view) {
        btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog does not dismiss itself here, so the supplied listener must do so.
                // With no listener, the button does nothing.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // The title is applied once, at creation, so changing the title field later does not
        // update the view.
        tv_title.setText(title);
    }
}
