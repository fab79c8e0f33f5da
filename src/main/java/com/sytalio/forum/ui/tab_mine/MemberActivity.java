/*
 * Shows the member centre: the nickname from UserHelper, level, integral and avatar, with
 * MemberFragment below and a button that opens the level-rules web page. MemberActivity_ binds the
 * views and calls initViews, which adds the fragment, creates loadingView and avatarPicker, and
 * starts loadIntegral. The response is kept in integralResp and drawn by updateViews with a
 * counting animation. EventBus events, received between onCreate and onDestroy, later adjust
 * integralResp in place and redraw it without animation, or replace the avatar. A new avatar flows
 * through ImageSelectEvent, ImageChooseEvent and onActivityResult into AvatarPicker, and the
 * resulting path is uploaded by uploadAvatar and announced as an AvatarChangeEvent.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.FragmentUtils;
import com.gm.common.utils.LogUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.UserHelper;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.event.ImageChooseEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.member.UserIntegralReq;
import com.sytalio.forum.entity.member.UserIntegralResp;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.event.AvatarEvent;
import com.sytalio.forum.event.ImageSelectEvent;
import com.sytalio.forum.event.IntegralEvent;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.AvatarPicker;
import com.sytalio.forum.utils.FeatureUtils;
import com.sytalio.forum.views.LoadingStateView;
import com.sytalio.forum.views.level.AnimView;
import com.sytalio.forum.views.level.LevelAnimator;
import com.sytalio.forum.views.level.LevelUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class MemberActivity extends GMBaseActivity {
    AbTitleBar titleBar;
    AnimView levelView;
    TextView nicknameView;
    TextView integralView;
    FrameLayout fragmentContainer;

    LoadingStateView loadingView;
    LevelAnimator levelAnimator;
    UserIntegralResp integralResp;
    /**
     * Created in initViews. onActivityResult calls it without a null check, so a result arriving
     * before initViews would fail.
     */
    public AvatarPicker avatarPicker;

    String avatarUrl;

    /**
     * Set by a type-1 ImageSelectEvent and consumed by the next ImageChooseEvent, so only image
     * choices meant for the avatar reach avatarPicker.
     */
    boolean pendingAvatarUpload = false;

    /**
     * Opens the screen only when FeatureUtils.isEnabled() returns true; otherwise the call does
     * nothing.
     */
    public static void start(Context context) {
        if (FeatureUtils.isEnabled()) {
            MemberActivity_.intentBuilder(context).start();
        }
    }

    /**
     * MemberActivity_.onViewChanged calls this once the views are bound. loadIntegral only starts
     * an asynchronous request here, so avatarPicker is ready before any result arrives.
     */
    public void initViews() {
        titleBar.init();
        titleBar.setTitleText(ResourceUtils.getString(R.string.member_center));
        titleBar.addRightButton("等级说明").setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WebviewActivity.start(context, "等级说明", "https://member.example/exchage/grade");
            }
        });

        FragmentUtils.addFragment(this, MemberFragment.newInstance(), R.id.fl_container);

        // loadIntegral's callbacks use loadingView, so it must be created before that call.
        loadingView = new LoadingStateView(context);
        loadingView.bindTitleBar(titleBar);

        loadIntegral();

        avatarPicker = new AvatarPicker(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call sends a new request. The retry listeners show loading and then call this again.
     */
    public void loadIntegral() {
        new UserIntegralReq().httpData(context, new HttpCallback<UserIntegralResp>() {
            @Override
            public void onGMSuccess(UserIntegralResp obj) {
                applyResult(obj);
            }

            public void applyResult(UserIntegralResp resp) {
                integralResp = resp;
                // checkValid is applied to the stored response before it is drawn, and again after
                // every integral change.
                integralResp.checkValid();
                updateViews(integralResp, true);
                loadingView.showContent();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // 11112: no data
                if (resultModel.code == 11112) {
                    loadingView.showEmpty(R.drawable.ic_empty, R.string.school_net_error);
                } else {
                    // Any other server code only sets up the retry view's click, which shows
                    // loading and reloads.
                    loadingView.getRetryView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            loadingView.showLoading();
                            loadIntegral();
                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadingView.getRetryView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        loadingView.showLoading();
                        loadIntegral();
                    }
                });
            }
        });
    }

    public void updateViews(UserIntegralResp resp, boolean hasAnim) {
        nicknameView.setText(UserHelper.getNickname());
        // A final copy, so the animator listener can use the total after updateViews has returned.
        final int integral = resp.integral;
        if (hasAnim) {
            levelView.setDataWithAnim(LevelUtils.getLevelInfo(context, resp.level, resp.integral),
                    resp.level, UserHelper.getAvatarUrl(), resp.getLeaveIntegral());

            // counts the shown integral up from 0 over the 5000 ms animation
            levelAnimator = new LevelAnimator();
            levelAnimator.setDuration(5000);
            levelAnimator.start();
            levelAnimator.setListener(new LevelAnimator.LevelAnimatorListener() {
                @Override
                public void onProgress(int pos) {
                    // The shown value grows in proportion to progress. With integral 1200 and pos
                    // 2500 of 5000, 1200*2500/5000 shows 600.
                    int currentIntegral = integral * pos / levelAnimator.getDuration();
                    integralView.setText("" + currentIntegral);
                }

                @Override
                public void onEnd() {
                    levelAnimator.stop();
                    // The exact total is shown at the end, because integer division in onProgress
                    // can leave the last step below it.
                    integralView.setText("" + integral);
                }
            });
        } else {
            // The path without animation sets the level view and total directly; integral-change
            // events use it.
            levelView.setData(LevelUtils.getLevelInfo(context, resp.level, resp.integral),
                    resp.level, UserHelper.getAvatarUrl(), resp.getLeaveIntegral());
            integralView.setText("" + resp.integral);

        }
    }

    /**
     * integralResp must already be loaded. The event's amount is added to the total, and the level
     * rises at most twice, once for each threshold strictly passed, with each step capped at 11.
     * For example, at level 3 with thresholds 100 and 300, a new total of 350 gives level 5, 150
     * gives level 4 and exactly 100 keeps level 3.
     */
    public void onEvent(IntegralEvent.IntegralChangeEvent integralChangeEvent) {
        int add = integralChangeEvent.integral;
        integralResp.integral += add;
        // the level is capped at 11
        if (integralResp.integral > integralResp.next_level_integral) {
            integralResp.level++;
            integralResp.level = Math.min(11, integralResp.level);
        }
        if (integralResp.integral > integralResp.next_two_level_integral) {
            integralResp.level++;
            integralResp.level = Math.min(11, integralResp.level);
        }
        integralResp.checkValid();
        updateViews(integralResp, false);
    }

    public void onEvent(ImageSelectEvent imageSelectEvent) {
        // Type 1 marks the next chosen image as meant for the avatar; other types leave the flag
        // unchanged.
        if (imageSelectEvent.type == 1) {
            pendingAvatarUpload = true;
        }
    }

    public void onEvent(ImageChooseEvent imageChooseEvent) {
        // The flag is consumed here, so only the first ImageChooseEvent after a type-1 selection
        // is handled, and only its first image is passed on.
        if (!pendingAvatarUpload) return;
        pendingAvatarUpload = false;
        if (CollectionUtils.isNotEmpty(imageChooseEvent.images)) {
            LogUtils.info("selected image %s", imageChooseEvent.images.get(0));
            if (avatarPicker != null) avatarPicker.onImageSelected(imageChooseEvent.images.get(0));
        } else {
            LogUtils.error("select image error");
        }
    }

    /**
     * Called from the AvatarPicker callback in onActivityResult with a local image path.
     */
    public void uploadAvatar(String file) {
        // The loading dialog is dismissed on success, onGMFail, onFailure and onNetFail.
        LoadingUtils.show(this, R.string.prompt_loading);

        UploadReq request = new UploadReq();
        request.type = 5;

        RequestManager.getInstance().upload(
                context,
                request,
                file,
                new HttpCallback<UploadResp[]>() {
                    @Override
                    public void onGMSuccess(UploadResp[] obj) {
                        applyUpload(obj);
                    }

                    public void applyUpload(UploadResp[] resps) {
                        // Uses the url of the first returned item. The refresh and change events
                        // let other screens update, and this activity's own AvatarChangeEvent
                        // handler sets the same avatar again.
                        avatarUrl = resps[0].url;
                        EventBus.getDefault().post(new IntegralEvent.IntegralRefreshEvent());
                        EventBus.getDefault().post(new AvatarEvent.AvatarChangeEvent(null, avatarUrl));
                        levelView.setAvatar(avatarUrl);
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Each failure path keeps the default handling from super before
                        // dismissing the loading dialog.
                        super.onFailure(statusCode, headers, responseBody, error);
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onGMFail(ResultModel resultModel) {
                        super.onGMFail(resultModel);
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onNetFail(ResultModel resultModel) {
                        super.onNetFail(resultModel);
                        LoadingUtils.dismiss();
                    }
                }
        );
    }

    // 头像设置
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to avatarPicker. When it produces an image path, the
        // callback uploads it.
        avatarPicker.onActivityResult(requestCode, resultCode, data, new AvatarPicker.AvatarPickerCallback() {
            @Override
            public void onResult(String imagePath) {
                uploadAvatar(imagePath);
            }
        });
    }

    public void onEvent(AvatarEvent.AvatarChangeEvent avatarChangeEvent) {
        String avatarUrl = avatarChangeEvent.avatarUrl;
        // A null or empty url is ignored, so the current avatar stays.
        if (!StringUtils.isEmpty(avatarUrl)) {
            levelView.setAvatar(avatarUrl);
        }
    }

}
