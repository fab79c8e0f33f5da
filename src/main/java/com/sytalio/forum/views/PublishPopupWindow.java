/*
 * Shows a full-screen popup that lets the user pick what to publish and sends them to the matching
 * editor or capture screen. The owner calls init with an Activity first, which inflates the layout
 * and wires every entry to onClick; showPopupWindow then toggles the popup. For the post, article
 * and question entries, onClick first checks storage permissions, asks for them if needed, and
 * only stops with a toast after an earlier request was permanently denied. Each handled click that
 * gets past that check dismisses the popup. The permission-requested flag is static, so it is
 * shared by all instances for the life of the process.
 */
package com.sytalio.forum.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.ui.tab_club.EditPostActivity;
import com.sytalio.forum.ui.tab_club.NewEditPostActivity;
import com.sytalio.forum.ui.tab_publish.ShootingActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PublishPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    private LinearLayout ll_content;
    private TextView tv_video;
    private TextView tv_diary;
    private TextView tv_post_content;
    private TextView tv_post;
    private ImageView iv_pop_close;
    RelativeLayout rl_pup_publish;
    private TextView tv_ask;

    /**
     * 权限
     */
    private static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Set on the first permission request from any instance, so the permanent-denial check runs
     * only from the second request on.
     */
    private static boolean sPermissionRequested;

    /**
     * Must run before showPopupWindow or onClick, because it sets mContext, which is cast to
     * Activity for permission requests and used to launch screens.
     */
    public void init(Activity activity) {
        mContext = activity;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_publish, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The empty drawable, together with setOutsideTouchable and setFocusable, lets a touch
        // outside the content or a back press close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setAnimationStyle(R.style.publish_animation);
        initView(contentView);

    }

    /**
     * 初始化view
     *
     * @param parent
     */
    private void initView(View parent) {
        tv_video = ViewUtil.find(parent, R.id.tv_video);
        ll_content = ViewUtil.find(parent, R.id.ll_content);
        tv_diary = ViewUtil.find(parent, R.id.tv_diary);
        tv_post = ViewUtil.find(parent, R.id.tv_post);
        tv_ask = ViewUtil.find(parent, R.id.tv_ask);
        tv_post_content = ViewUtil.find(parent, R.id.tv_post_content);
        iv_pop_close = ViewUtil.find(parent, R.id.iv_pop_close);
        // The same Animation instance is attached to both the content block and the question
        // entry, so one start() slides them in together.
        Animation slide_in_from_bottom = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
        ll_content.setAnimation(slide_in_from_bottom);
        tv_ask.setAnimation(slide_in_from_bottom);
        slide_in_from_bottom.start();
        tv_video.setOnClickListener(this);
        tv_diary.setOnClickListener(this);
        tv_post.setOnClickListener(this);
        tv_post_content.setOnClickListener(this);
        tv_ask.setOnClickListener(this);
        iv_pop_close.setOnClickListener(this);
        // Its click listener stays set, but the view is hidden, so the popup shows no video entry.
        tv_video.setVisibility(View.GONE);
        // The full-screen background is also a click target; it matches no branch below and only
        // reaches the final dismiss.
        parent.findViewById(R.id.rl_pup_publish).setOnClickListener(this);
    }

    /**
     * 事件
     *
     * @param view
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO tracking agent before it is handled.
        VdsAgent.onClick(this, view);
        int vId = view.getId();

        if (vId == R.id.tv_post_content || vId == R.id.tv_post || vId == R.id.tv_ask) {
            if (!EasyPermissions.hasPermissions(mContext, permissions)) {
                // somePermissionPermanentlyDenied takes a List, so the static array is copied into
                // one.
                List<String> list = new ArrayList<>();
                for (String permission : permissions) {
                    list.add(permission);
                }
                // Read the old value before setting it. On the first click the denial check is
                // skipped, because the system dialog has not been shown yet.
                boolean requestedBefore = sPermissionRequested;
                sPermissionRequested = true;
                // The request is asynchronous. Unless the return below is taken, the code goes on
                // to launch the chosen screen and dismiss while the dialog is still pending.
                ActivityCompat.requestPermissions((Activity) mContext, permissions, 1);
                // Only a permanent denial after an earlier request stops here, with the popup left
                // open. Otherwise the chosen screen launches while the request is pending.
                if (requestedBefore
                        && EasyPermissions.somePermissionPermanentlyDenied((Activity) mContext, list)) {
                    GMToastUtil.showToast("您的存储权限未开启, 请到权限设置中打开！");
                    return;
                }

            }

        }
        if (vId == R.id.tv_video) {
            ShootingActivity.launch(mContext, PublishType.VIDEO, true);
            AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_VIDEO");
        } else if (vId == R.id.tv_diary) {
            ShootingActivity.launch(mContext, PublishType.PHOTO, true);
            AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_DIARY");
        } else if (vId == R.id.tv_post_content) { // 长文章
            if (LoginUtil.checkLogin(mContext)) {
                EditPostActivity.launchMain(mContext);
                AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_POST");
            }
        } else if (vId == R.id.tv_post) { // 图文帖
            if (LoginUtil.checkLogin(mContext)) {
                NewEditPostActivity.launchMain(mContext, SendPostNewReq.PUBLISH_THREAD);
                AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_POST");
            }
        } else if (vId == R.id.iv_pop_close) {
            dismiss();
        } else if (vId == R.id.tv_ask) { // 提问
            // Unlike the other entries, the question event is logged before the login check, so it
            // is counted even when the user is not logged in.
            AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_ASK");
            if (LoginUtil.checkLogin(mContext)) {
                NewEditPostActivity.launchMain(mContext, SendPostNewReq.PUBLISH_ASK);
            }
        }
        // Reached after every branch, including the close button, where dismiss has already run
        // and isShowing is false.
        if (isShowing()) {
            dismiss();
        }

    }

    /**
     * Toggles the popup: a call while it is shown closes it instead of showing it again.
     */
    public void showPopupWindow(View from) {
        if (!isShowing()) {
            showAtLocation(from, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Reports the display to the tracking agent after the real showAtLocation call.
            VdsAgent.showAtLocation((PopupWindow) this, from, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            dismiss();
        }
    }
}
