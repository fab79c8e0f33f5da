/*
 * Bottom-anchored share sheet with buttons for WeChat, WeChat Moments, Weibo, QQ and QZone. The
 * caller builds it with an Activity, then calls setShareParam, which fills default values into the
 * shared ShareParamModel. When shown, onCreate wires every button to onClick. onClick passes the
 * same model to the WXSdk, SinaSdk or TencentSdk helper, cancels the dialog, and for most channels
 * posts a ShareEvent naming the channel. The final share outcome arrives separately as a
 * ShareResultEvent.
 */
package com.gm.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * Title:分享页面
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    public static final String SHARE_WB = "SHARE_WB";
    public static final String SHARE_QQ = "SHARE_QQ";
    public static final String SHARE_QZONE = "SHARE_QZONE";
    public static final String SHARE_WX = "SHARE_WX";
    public static final String SHARE_WXCOMMENT = "SHARE_WXCOMMENT";
    /**
     * The Activity that the platform SDKs launch their share screens from.
     */
    public Activity mContext;
    private Button bt_qq;
    private Button bt_qzone;
    private Button bt_wb;
    private Button bt_wx;
    private Button bt_wxmoment;
    private FrameLayout share_container;
    private View divier;
    /**
     * Set only by setShareParam. If that was never called, a button click hands null to the share
     * helpers.
     */
    ShareParamModel mShareParamModel;

    public ShareDialog(Activity context) {
        // Uses the library's share-dialog theme.
        this(context, R.style.SytalioTheme_ShareDialog);
    }

    public ShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // The window is positioned here, before any content exists: bottom gravity plus an offset,
        // pushed through onWindowAttributesChanged.
        Window window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(wl);
        // 设置点击外围解散
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        // These views are looked up only in onCreate. Before the dialog is first shown they are
        // null, which is why showDivider, hideDivider and addShareView check for null and the
        // button getters return null.
        share_container = (FrameLayout) findViewById(R.id.share_container);
        divier = findViewById(R.id.share_divider);

        bt_wxmoment = (Button) findViewById(R.id.share_dialog_wechatmoments);
        bt_wxmoment.setOnClickListener(this);
        bt_wx = (Button) findViewById(R.id.share_dialog_wechat);
        bt_wx.setOnClickListener(this);
        bt_wb = (Button) findViewById(R.id.share_dialog_sinaweibo);
        bt_wb.setOnClickListener(this);
        bt_qq = (Button) findViewById(R.id.share_dialog_qq);
        bt_qq.setOnClickListener(this);
        bt_qzone = (Button) findViewById(R.id.share_dialog_qzone);
        bt_qzone.setOnClickListener(this);

        findViewById(R.id.share_dialog_cancel).setOnClickListener(this);
        // Called after setContentView so the sheet spans the full screen width and is only as tall
        // as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public Button getWX() {
        return bt_wx;
    }

    public Button getWB() {
        return bt_wb;
    }

    public Button getQQ() {
        return bt_qq;
    }

    public Button getQZONE() {
        return bt_qzone;
    }

    public Button getWXMOMENT() {
        return bt_wxmoment;
    }

    public void showDivider() {
        if (divier != null) {
            divier.setVisibility(View.VISIBLE);
        }
    }

    public void hideDivider() {
        if (divier != null) {
            divier.setVisibility(View.GONE);
        }
    }

    /**
     * A view added before onCreate has run is silently dropped, because the container is still
     * null.
     */
    public void addShareView(View child) {
        if (child != null && share_container != null) {
            share_container.addView(child);
        }
    }

    /**
     * Edits the passed model in place, so the caller's object also sees the defaults. For example,
     * a title of "" becomes the default title, while a non-empty title is kept.
     */
    public void setShareParam(ShareParamModel paramModel) {
        mShareParamModel = paramModel;
        if (mShareParamModel != null) {
            if (isEmpty(mShareParamModel.getTargetUrl()))
                mShareParamModel.setTargetUrl("http://app.example");

            if (isEmpty(mShareParamModel.getTitle()))
                mShareParamModel.setTitle("示例应用");

            if (isEmpty(mShareParamModel.getImageUrl()))
                mShareParamModel.setImageUrl(ResUtil.getString(R.string.icon_net_url));
        }
    }

    /**
     * Only null and zero length count as empty; " " is kept as a real value.
     */
    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the dispatch below.
        VdsAgent.onClick(this, view);
        int id = view.getId();

        // The ShareEvent is posted when the button is tapped, after the share request is handed
        // off and the dialog is cancelled. It does not mean the share succeeded.
        if (id == R.id.share_dialog_wechat) {
            shareWeChat(false);
            this.cancel();
            EventBus.getDefault().post(new ShareEvent(SHARE_WX));
        } else if (id == R.id.share_dialog_wechatmoments) {
            shareWeChat(true);
            this.cancel();
            EventBus.getDefault().post(new ShareEvent(SHARE_WXCOMMENT));
        } else if (id == R.id.share_dialog_sinaweibo) {
            // No ShareEvent is posted here; WBShareActivity posts SHARE_WB only when Weibo reports
            // success.
            shareSinaWeibo();
            this.cancel();
        } else if (id == R.id.share_dialog_qq) {
            shareQQ();
            this.cancel();
            EventBus.getDefault().post(new ShareEvent(SHARE_QQ));
        } else if (id == R.id.share_dialog_qzone) {
            shareQzone();
            this.cancel();
            EventBus.getDefault().post(new ShareEvent(SHARE_QZONE));
        } else if (id == R.id.share_dialog_cancel){
            this.cancel();
        }
    }

    /**
     * 分享到新浪微博
     */
    private void shareSinaWeibo() {
        SinaSdk.getInstence().shareSinaWeibo(mContext, mShareParamModel);
    }

    /**
     * 分享邮件
     */
    private void shareEmail() {
            // Only startActivity sits inside the try, so a missing mail app ends in a toast
            // instead of a crash. The empty EXTRA_EMAIL array leaves the recipient for the user to
            // fill in.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("plain/text");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mShareParamModel.getTitle());
            sendIntent.putExtra(Intent.EXTRA_TEXT, mShareParamModel.getSummary());
        try {
            mContext.startActivity(Intent.createChooser(sendIntent, "发送邮件"));
        } catch (Exception e) {
            GMToastUtil.showToast("调用系统邮件服务失败");
        }
    }

    /**
     * 短信发送
     */
    private void shareShortmessage() {
        // With no model there is no text to send, so it returns without showing anything.
        if (mShareParamModel == null) {
            return;
        }

            // An empty smsto: address opens the messaging app with no recipient chosen.
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", mShareParamModel.getSummary());
        try {
            mContext.startActivity(sendIntent);
        } catch (Exception e) {
            GMToastUtil.showToast("调用系统短信服务失败");
        }
    }

    /**
     * 分享QQ好友
     */
    private void shareQQ() {
        TencentSdk.getInstence().shareToQQ(mContext, mShareParamModel);
    }

    /**
     * 分享QQ空间
     */
    private void shareQzone() {
        TencentSdk.getInstence().shareToQzone(mContext, mShareParamModel);
    }

    /**
     * 分享微信好友,isTimeline为true时，分享微信朋友圈
     */
    private void shareWeChat(boolean isTimeline) {
        // isTimeline is true only for the Moments button.
        LogUtil.v("shareWeChat, isTimeline" + isTimeline);
        WXSdk.getInstence().shareWeChat(mShareParamModel, isTimeline);
    }
}
