/*
 * Lets a user report a piece of content by choosing one of six reasons. start packs the content
 * id, target user id and report type into a bundle, and initParams reads those keys back from the
 * saved-state bundle. The radio group keeps the chosen reason as a code from "0" to "5". The title
 * bar's right-hand button copies the ids, the reporter's uid from UserManager and the reason into
 * one reused ReportReq and sends it. On success the activity shows a toast and closes.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.common.utils.ActivityUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.user.UserManager;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.ReportReq;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 举报页面
 */
public class ReportActivity extends GMBaseActivity {
    private AbTitleBar titleBar;
    private RadioGroup radioGroup;
    /**
     * One request object serves every submit; its fields are overwritten just before each send, so
     * repeated taps send the current values.
     */
    private ReportReq reportReq = new ReportReq();
    private String contentId;
    /**
     * Holds a reason code from "0" to "5" matching the six radio buttons, and starts as "0".
     */
    private String reason;
    private String reportType;
    private String targetUid;

    /**
     * The tid argument is stored under "uid" and later becomes targetUid and the request's uid
     * field, not report_uid.
     */
    public static void start(Context context, String cid, String tid, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("uid", tid);
        bundle.putString("type", type);

        ActivityUtils.startActivity(context, ReportActivity.class, bundle);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // The keys match those written by start; when the bundle is null, the three fields keep
        // their null defaults.
        if(savedInstanceState != null) {
            contentId = savedInstanceState.getString("cid");
            reportType = savedInstanceState.getString("type");
            targetUid = savedInstanceState.getString("uid");
        }

    }

    @Override
    protected void initView() {
        initTitleBar();
        initRadioGroup();
    }

    private void initRadioGroup() {
        radioGroup = (RadioGroup) findView(R.id.rg_report);

        //设置一个默认的选中项
        RadioButton rb_ad = (RadioButton) radioGroup.getChildAt(0);
        // Checking the first button happens before the listener is attached, so the listener does
        // not fire and the default code is set directly on the next line.
        rb_ad.setChecked(true);
        reason = "0";
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                  @Override
                                                  @Instrumented
                                                  public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                      VdsAgent.onCheckedChanged(this, group, checkedId);
                                                      // An id not in the list leaves the previous reason
                                                      // unchanged.
                                                      switch (checkedId) {
                                                          case R.id.rb_ad:
                                                              reason = "0";
                                                              break;
                                                          case R.id.rb_sex:
                                                              reason = "1";
                                                              break;
                                                          case R.id.rb_hurt:
                                                              reason = "2";
                                                              break;
                                                          case R.id.rb_nouse:
                                                              reason = "3";
                                                              break;
                                                          case R.id.rb_illegal:
                                                              reason = "4";
                                                              break;
                                                          case R.id.rb_other:
                                                              reason = "5";
                                                              break;
                                                          default:
                                                              break;
                                                      }
                                                  }
                                              }
        );
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findViewById(R.id.atb_report);
        titleBar.setTitle(ResourceUtils.getString(R.string.report));
        titleBar.showBackButton();
        // setRightText returns the view that receives the click, and the click submits the shared
        // reportReq.
        titleBar.setRightText(ResourceUtils.getString(R.string.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 提交举报原因
                submitReport(reportReq);
            }
        });
    }


    private void submitReport(AbsGMRequest request) {
        // Copying happens at submit time, so the latest radio choice is sent; report_uid is the
        // logged-in user and uid is the user being reported.
        reportReq.cid = contentId;
        reportReq.type = reportType;
        reportReq.report_uid = UserManager.getInstance().getUid();
        reportReq.uid = targetUid;
        reportReq.reson = reason;
        // Only onGMSuccess is overridden here, so the toast and finish happen only on success, and
        // the activity stays open otherwise.
        RequestManager.getInstance().send(this, request, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                ToastUtils.show("举报成功");
                ReportActivity.this.finish();
            }
        });
    }

}
