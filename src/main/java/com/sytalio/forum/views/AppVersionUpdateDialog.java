/*
 * Shows an update prompt for one LastVersionResp, made of a title with the version, the release
 * message, an optional close button and an update button. createDialog refuses a null response,
 * and showDialog creates the dialog, shows it and reports the show to VdsAgent. onCreate builds
 * the view and uses isShow to choose between a dismissible prompt and a blocking one. Update opens
 * downloadaddress through an ACTION_VIEW intent and shows a toast if that fails.
 */
package com.sytalio.forum.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.setting.LastVersionResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AppVersionUpdateDialog extends Dialog {

    /**
     * Set by init before the dialog is shown. onCreate reads it without a null check.
     */
    LastVersionResp lastVersionResp;
    TextView tv_version_prompt;
    TextView tv_version_info;
    TextView tv_close;
    TextView tv_update;

    //上下文对象
    Context context;

    /**
     * Returns null for a null response, so callers of both factories must check the result.
     */
    public static AppVersionUpdateDialog createDialog(Context context, LastVersionResp lastVersionResp) {
        if (null == lastVersionResp) return null;
        AppVersionUpdateDialog dialog = new AppVersionUpdateDialog(context);
        dialog.init(lastVersionResp);
        return dialog;
    }

    public static AppVersionUpdateDialog showDialog(Context context, LastVersionResp lastVersionResp) {
        AppVersionUpdateDialog dialog = createDialog(context, lastVersionResp);
        if (null == dialog) return null;
        dialog.show();
        VdsAgent.showDialog(dialog);
        return dialog;
    }

    /**
     * Only this constructor stores context, and onCreate uses context both for inflation and for
     * startActivity.
     */
    public AppVersionUpdateDialog(@NonNull Context context) {
        this(context, R.style.common_dialog);
        this.context = context;
    }

    public AppVersionUpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void init(LastVersionResp lastVersionResp) {
        this.lastVersionResp = lastVersionResp;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(context, R.layout.app_update_version, null);

        tv_version_prompt = ViewUtil.find(rootView, R.id.tv_version_prompt);
        tv_version_info = ViewUtil.find(rootView, R.id.tv_version_info);
        tv_close = ViewUtil.find(rootView, R.id.tv_close);
        tv_update = ViewUtil.find(rootView, R.id.tv_update);

        setContentView(rootView);

        // With isShow true, back press, outside taps and the close button all dismiss the dialog.
        // With it false, all three are blocked, leaving update as the only action.
        if (lastVersionResp.isShow()) {
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
            tv_close.setVisibility(View.VISIBLE);
        } else {
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
            tv_close.setVisibility(View.GONE);
        }

        // The app_version_update format receives the app name first and the version second.
        String version_prompt = String.format(ResUtil.getString(R.string.app_version_update),
                ResUtil.getString(R.string.app_name),
                lastVersionResp.version
        );
        tv_version_prompt.setText(version_prompt);
        tv_version_info.setText(lastVersionResp.message);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The catch covers both a bad URI and the case where no app handles the intent.
                // The dialog stays open either way.
                try {
                    // 打开系统浏览器
                    Uri uri = Uri.parse(lastVersionResp.downloadaddress);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(it);
                } catch (Exception e) {
                    GMToastUtil.showToast("调用系统浏览器失败");
                }

            }
        });

    }
}
