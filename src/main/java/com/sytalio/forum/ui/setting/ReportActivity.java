/*
 * Lets the user report a piece of content. A caller starts it through launch with a content id, a
 * report type code and, optionally, a user id, and getBundleData copies those extras into fields.
 * setupViews builds the title bar and a radio group whose checked button sets a reason code.
 * Tapping the title bar's right button fills the single reportReq with the id, type, reported uid,
 * reason and the logged-in user's uid, then posts it. On success a toast is shown and the activity
 * closes.
 */
package com.sytalio.forum.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.data.UserPreference;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.ReportReq;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ReportActivity extends GMBaseActivity {

    /**
     * Bundle key for the reported content id; KEY_ID below is a public alias of this same key, so
     * callers can read "cid" through either name.
     */
    private static final String KEY_CID = "cid";

    private static final String KEY_UID = "uid";
    private static final String KEY_TYPE = "type";

    // 举报帖子
    public static final String KEY_TYPE_POST = "1";
    // 举报帖子回复（楼中楼）
    public static final String KEY_TYPE_POST_REPLY = "2";
    // 举报帖子评论
    public static final String KEY_TYPE_POST_COMMENT = "3";
    // 举报萌文
    public static final String KEY_TYPE_MENG = "4";
    // 举报萌文回复
    public static final String KEY_TYPE_MENG_COMMENT = "5";
    // 举报视频
    public static final String KEY_TYPE_VIDEO = "6";
    // 举报视频评论
    public static final String KEY_TYPE_VIDEO_COMMENT = "7";
    //举报聊天
    public static final String KEY_CHAT = "8";
    //举报店铺
    public static final String KEY_SHOP = "9";
    //举报好物
    public static final String KEY_WELL_GOOD = "10";

    // 绑定的id
    public static final String KEY_ID = KEY_CID;

    /**
     * Filled from the launch extras; uid stays null when the three-argument launch is used,
     * because that overload never puts KEY_UID.
     */
    private String id;
    private String uid;
    private String type;//举报类型
    /**
     * Starts at "0" in initView and is then updated only by the radio group listener.
     */
    private String reason;//举报原因

    private AbTitleBar atb_report;
    private RadioGroup rg_report;
    /**
     * One request object per activity, created by the instance initializer below; report
     * overwrites its fields on every tap, so a repeated tap resends the current selection.
     */
    private ReportReq reportReq;

    {
        reportReq = new ReportReq();
    }

    /**
     * type should be one of the KEY_TYPE_* or KEY_* codes above; no reported user id is put into
     * the bundle.
     */
    public static void launch(Context context, String cid, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CID, cid);
        bundle.putString(KEY_TYPE, type);
        ActivityUtil.startActivity(context, ReportActivity.class, bundle);
    }

    public static void launch(Context context, String cid, String uid, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CID, cid);
        bundle.putString(KEY_UID, uid);
        bundle.putString(KEY_TYPE, type);
        ActivityUtil.startActivity(context, ReportActivity.class, bundle);
    }

    @Override
    public void getBundleData(Bundle b) {
        super.getBundleData(b);
        // A null bundle leaves id, type and uid null, and report then copies those nulls into the
        // request.
        if (b != null) {
            id = b.getString(KEY_CID);
            type = b.getString(KEY_TYPE);
            uid = b.getString(KEY_UID);
        }
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_report;
    }

    @Override
    protected void setupViews() {
        initTitle();
        initView();
    }

    private void initView() {
        rg_report = (RadioGroup) v(R.id.rg_report);
        ((RadioButton) rg_report.getChildAt(0)).setChecked(true);
        // setChecked above runs before the listener is attached, so no callback fires; reason is
        // set here directly to "0", the same code the listener gives rb_ad.
        reason = "0";
        rg_report.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Maps each button id to a code from "0" to "5". For example, checking rb_illegal
                // sets reason to "4". An id not listed leaves the previous reason unchanged.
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
        });

    }

    private void initTitle() {
        atb_report = (AbTitleBar) findViewById(R.id.atb_report);
        atb_report.setTitleText(ResUtil.getString(R.string.report));
        atb_report.setLeftVisible();
        // The right-hand OK button is the only trigger for sending the report, always with the
        // shared reportReq.
        atb_report.setRightButton(ResUtil.getString(R.string.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                report(reportReq);
            }
        });
    }

    /**
     * Copies the current fields into reportReq at send time and then posts request; the only
     * caller passes reportReq itself, so the posted object carries these values.
     */
    private void report(AbsGMRequest request) {
        reportReq.cid = id;
        reportReq.type = type;
        // report_uid is the logged-in user making the report, while uid is the reported user taken
        // from the launch extras.
        reportReq.report_uid = UserPreference.getInstance().getUserUid();
        reportReq.uid = uid;
        reportReq.reson = reason;
        // Only onGMSuccess is overridden: it shows a toast, and finish() closes the report screen.
        GMNetRequest.getInstance().post(this, request, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object resultObj) {
                GMToastUtil.showToast("举报成功");
                finish();
            }
        });
    }
}
