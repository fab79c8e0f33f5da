/*
 * Balance screen with a title bar, a help button that opens a dismissable dialog, and a container
 * hosting MyBalanceFragment. start launches the MyBalanceActivity_ subclass, which binds titleBar
 * and container by id after each setContentView and then calls setupViews.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.analytics.utils.AnalyticsUtils;
import com.gm.common.utils.ActivityUtils;
import com.gm.common.utils.FragmentUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyBalanceActivity extends GMBaseActivity {


    /**
     * Both fields are assigned by MyBalanceActivity_.onViewChanged before setupViews runs.
     */
    AbTitleBar titleBar;
    FrameLayout container;
    /**
     * Built on the first help tap and reused after that.
     */
    Dialog helpDialog;

    public static void start(Context context) {
        // Must launch the subclass; the base class alone never binds its views or calls
        // setupViews.
        ActivityUtils.startActivity(context, MyBalanceActivity_.class);
    }


    /**
     * Runs from MyBalanceActivity_.onViewChanged after titleBar is bound. Every setContentView
     * call reruns it, and a fragment is added only when the container holds none yet.
     */
    public void setupViews() {
        titleBar.showBack();
        titleBar.setTitle(R.string.mine_balance);
        titleBar.setRightImage(R.drawable.title_bar_help).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (helpDialog == null) {
                    helpDialog = new Dialog(context, R.style.common_dialog);
                    // The dialog closes on a tap outside it or on its close icon.
                    View view = LayoutInflater.from(context).inflate(R.layout.my_balance_dialog, null);
                    helpDialog.setContentView(view);
                    helpDialog.setCanceledOnTouchOutside(true);
                    view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            helpDialog.dismiss();
                        }
                    });
                }
                VdsAgent.showDialog(helpDialog);
            }
        });

        // After the activity is recreated, the FragmentManager restores the earlier fragment into
        // the container, so this check stops a second MyBalanceFragment from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            FragmentUtils.addFragment(this, MyBalanceFragment.newInstance(), R.id.fl_container);
        }
    }

    @Override
    public void onStatResume() {
        // Page timing is reported on resume and pause with the same flag, so the two calls stay
        // paired.
        AnalyticsUtils.onPageResume(this, false);
    }

    @Override
    public void onStatPause() {
        AnalyticsUtils.onPagePause(this, false);
    }
}
