/*
 * Member center screen that shows the user's nickname, integral and level, and hosts
 * MemberFragment below them. On start it requests the integral with UserIntegralReq behind a
 * LoadingPopView overlay and animates the result in. It keeps that response in mUserIntegralResp,
 * which later IntegralAddEvent.AddIntegral events update in place. Changing the avatar is a chain
 * of steps: an UploadImageEvent of the member type arms isUpdateAvatar, the next
 * SelectedPhotoEvent crops the first path, and onActivityResult receives the cropped file and
 * hands it to updateUserAvatar. updateUserAvatar uploads the file and broadcasts the new URL.
 */
package com.sytalio.forum.ui.tab_mine.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.member.UserIntegralReq;
import com.sytalio.forum.entity.member.UserIntegralResp;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.event.IntegralAddEvent;
import com.sytalio.forum.event.UpdateUserInfoEvent;
import com.sytalio.forum.event.UploadImageEvent;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.ImageCropUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.level.AnimView;
import com.sytalio.forum.views.level.LevelConstant;
import com.sytalio.forum.views.level.LevelTimer;
import com.sytalio.forum.views.level.LevelUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 会员中心
 */
@EActivity(R.layout.activity_member)
public class MemberActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    TextView tv_nickname;
    @ViewById
    TextView tv_integral;
    @ViewById
    AnimView v_level;
    @ViewById
    FrameLayout fl_container;

    /**
     * Shown over the title bar during the request and hidden only on success; on failure it stays
     * as an error or retry view.
     */
    LoadingPopView loadingPopView;

    /**
     * Null until the first successful request, so integral events before then are dropped.
     */
    UserIntegralResp mUserIntegralResp;

    /**
     * A new timer is made on every animated setLevel.
     */
    LevelTimer timer;

    public static void launch(Context context) {
        if (ActivityOnlyOneUtil.isOne()) {
            MemberActivity_.intent(context).start();
        }
    }

    /**
     * Runs once the views are bound. imageCropUtil is created here, so crop results rely on init
     * having run.
     */
    @AfterViews
    public void init() {
        title_bar.setLeftVisible();
        title_bar.setTitleText(ResUtil.getString(R.string.member_center));
        // The right title button opens the level explanation page in WebviewActivity.
        title_bar.setRightButton("等级说明").setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WebviewActivity.launch(mContext, "等级说明", "https://forum.example/exchage/grade");
            }
        });
        FragmentUtil.addFragmentIntoActivity(this, MemberFragment.getInstance(), R.id.fl_container);
        loadingPopView = new LoadingPopView(mContext);
        loadingPopView.showPop(title_bar);
        userIntegralReq();
        imageCropUtil = new ImageCropUtil(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy bounds event delivery to this
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 得到用户经验详情
     */
    public void userIntegralReq() {
        // On success it stores the response, calls checkValid, draws it with animation and hides
        // the overlay. Result code 11112 shows a fixed failure image and message with no retry.
        // Any other failure, and any network failure, shows a no-network view whose click starts
        // this request again.
        UserIntegralReq req = new UserIntegralReq();
        req.httpData(mContext, new GMApiHandler<UserIntegralResp>() {
            @Override
            public void onGMSuccess(UserIntegralResp data) {
                mUserIntegralResp = data;
                mUserIntegralResp.checkValid();
                setLevel(mUserIntegralResp, true);
                loadingPopView.gone();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if(resultModel.code == 11112){
                    loadingPopView.loadFailed(R.drawable.ic_empty, R.string.school_net_error);
                }else{
                    loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            loadingPopView.showLoading();
                            userIntegralReq();
                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        loadingPopView.showLoading();
                        userIntegralReq();
                    }
                });
            }
        });
    }

    /**
     * 刷新用户头像和积分
     */
    public void setLevel(UserIntegralResp data, boolean animate) {
        // The animated path counts the integral up from zero on the timer; the plain path sets the
        // final values at once.
        tv_nickname.setText(UserUtil.getNickName());

        final int integral = data.integral;
        if (animate) {
            v_level.setIcon(LevelUtil.getProgress(mContext, data.level, data.integral), data.level, UserUtil.getAvatar(), data.getLeaveIntegral());
            timer = new LevelTimer();
            timer.setMaxLength(LevelConstant.MAX_TIMER);
            timer.startTimer();
            timer.setLevelTimeWatchListener(new LevelTimer.LevelTimeWatchListener() {
                @Override
                public void onTimeTick(int time) {
                    // Multiplying before dividing keeps the fraction: with integral 300, time 50
                    // and max 100 this shows 150, whereas 50 / 100 would give 0 first.
                    int current = integral * time / timer.getMaxLength();
                    tv_integral.setText(current + "");
                }

                @Override
                public void onTimeFinish() {
                    timer.stopTimer();
                    // The tick is scaled and rounded down, so the finish handler writes the exact
                    // total.
                    tv_integral.setText(integral + "");
                }
            });
        } else {
            v_level.refresh(LevelUtil.getProgress(mContext, data.level, data.integral), data.level, UserUtil.getAvatar(), data.getLeaveIntegral());
            tv_integral.setText(data.integral + "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ImageCropUtil calls back with the cropped file path, which is then uploaded.
        imageCropUtil.onActivityResult(requestCode, resultCode, data, new ImageCropUtil.IGetFilePath() {
            @Override
            public void filePath(String path) {
                updateUserAvatar(path);
            }
        });
    }

    /**
     * 刷新经验值
     */
    public void onEvent(IntegralAddEvent.AddIntegral event) {
        // Adds the gain, then raises the level once for each threshold passed, capped at
        // MAX_LEVEL. Example: integral 90, next_level 100, next_two 200; adding 50 gives 140 and
        // one level, adding 150 gives 240 and two. Reaching a threshold exactly does not level up,
        // because the tests use strict >.
        int integral = event.integral;
        if (mUserIntegralResp == null) return;
        mUserIntegralResp.integral += integral;
        if (mUserIntegralResp.integral > mUserIntegralResp.next_level_integral) {
            mUserIntegralResp.level++;
            mUserIntegralResp.level = Math.min(LevelConstant.MAX_LEVEL, mUserIntegralResp.level);
        }
        if (mUserIntegralResp.integral > mUserIntegralResp.next_two_level_integral) {
            mUserIntegralResp.level++;
            mUserIntegralResp.level = Math.min(LevelConstant.MAX_LEVEL, mUserIntegralResp.level);
        }
        mUserIntegralResp.checkValid();
        setLevel(mUserIntegralResp, false);
    }

    public ImageCropUtil imageCropUtil;
    /**
     * Stays false unless a member-type UploadImageEvent arrives, so photo selections started
     * elsewhere are ignored here.
     */
    boolean isUpdateAvatar = false;

    /**
     * 更新用户头像
     */
    public void onEvent(UploadImageEvent event) {
        // 成长值修改头像
        if (event.type == UploadImageEvent.MEMBER_UPLOAD_IMAGE) {
            // The flag is reset when the next photo selection arrives, so only that selection is
            // cropped.
            isUpdateAvatar = true;
        }
    }

    /**
     * 裁剪选中的头像图片
     */
    public void onEvent(final SelectedPhotoEvent event) {
        if (!isUpdateAvatar) return;
        // Cleared before the paths are checked, so an empty or rejected selection still uses up
        // the request.
        isUpdateAvatar = false;

        // Only the first selected path is cropped; the crop result comes back through
        // onActivityResult.
        if (CollectionUtil.isListMoreOne(event.selectedPaths)) {
            LogUtil.d("selected image %s", event.selectedPaths.get(0));
            if (imageCropUtil == null) return;
            imageCropUtil.crop(event.selectedPaths.get(0));
        } else {
            LogUtil.w("select image error");
        }
    }

    /**
     * URL of the last avatar uploaded from this screen.
     */
    String avatar;

    /**
     * 上传头像
     */
    public void updateUserAvatar(String path) {
        // Shows a progress dialog and uploads the file as the avatar type.
        GMProgressDialogUtil.showProgressDialog(this, R.string.prompt_loading);
        UploadReq req = new UploadReq();
        req.type = UploadReq.TYPE_USER_AVATER; //头像
        GMNetRequest.getInstance().upload(mContext, req, path, new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] datas) {
                // Uses the first entry of the response array.
                avatar = datas[0].url;
                EventBus.getDefault().post(new IntegralAddEvent.UploadAvatar());
                // This activity receives this event too, so the onEvent handler for it sets the
                // same avatar again.
                EventBus.getDefault().post(new UpdateUserInfoEvent.Upadte(null, avatar));
                v_level.setAvatar(avatar);
                // The progress dialog is cancelled on success, onGMFail, onFailure and onNetFail.
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Calling super first keeps the base handler's failure handling before the dialog
                // is closed.
                super.onGMFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * 更新了头像
     */
    public void onEvent(UpdateUserInfoEvent.Upadte event) {
        String url = event.url;
        // Events with an empty url change nothing.
        if (StringUtils.isEmpty(url)) return;

        v_level.setAvatar(url);
    }

}
