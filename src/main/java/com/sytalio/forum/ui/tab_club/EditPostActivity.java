/*
 * Lets the user write a new post, or edit an existing post or local draft, inside a hosted
 * EditPostFragment. The launch methods refuse to open while a post is still sending; initView
 * either sets up a new post or first fetches the post or draft and then re-enters itself once the
 * data arrives. The title bar's right button label acts as the state: "next" validates and moves
 * on to club and theme selection, "send" sends at once. Fields are copied from the fragment into
 * the shared sendPostReq, whose club and theme come from defaultTheme or a SelectTheme event.
 * Sending checks the phone binding, hands the request to SendContentPostsService and finishes; the
 * back key instead offers to save a draft.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.umeng.util.AnalysisUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.ClubThemeReq;
import com.sytalio.forum.entity.club.ClubThemeResp;
import com.sytalio.forum.entity.club.ClubThemeTypeModel;
import com.sytalio.forum.entity.club.PostDetailEditReq;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.SendPostReq;
import com.sytalio.forum.entity.club.ThemeModelReq;
import com.sytalio.forum.entity.club.ThemeModelResp;
import com.sytalio.forum.event.SendPostEvent;
import com.sytalio.forum.ui.tab_club.util.EditPostUtil;
import com.sytalio.forum.ui.tab_mine.draft.DraftsActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@EActivity(R.layout.activity_commom_fragment)
public class EditPostActivity extends GMBaseActivity {

    /**
     * The click handler compares rightBtn's text with these labels to pick its branch, so changing
     * either label changes the behaviour.
     */
    public static final String next = "下一步";
    public static final String send = "发送";

    @ViewById
    AbTitleBar title_bar;
    Button rightBtn;
    @Extra
    ClubAndThemeModel defaultTheme; // 默认主题
    @Extra
    int tid; // 如果有tid，则是编辑帖子

    @Extra
    PostDraftModel postDraftModel = null; // 本地草稿箱
    @Extra
    public String title = ""; // 标题
    @Extra
    public String content = ""; // 内容
    @Extra
    public boolean isClub = false;

    EditPostFragment fragment;

    /**
     * The followed clubs from reqMyClub and the theme list from reqClub; the next-step click
     * passes one of them to the selection screen.
     */
    ArrayList<ClubThemeTypeModel> myClubs;
    ThemeModelResp themeModel;

    Subscription subscription;
    /**
     * Static handle to the live editor, set in onCreate and cleared in onDestroy.
     */
    public static Activity sInstance;

    /**
     * Each flag marks a request that is still outstanding; a success clears it, and while either
     * is set the next-step click reissues the request instead of moving on.
     */
    public boolean isNeedReqMyClub = false;
    public boolean isNeedReqClub = false;


    public static void launchActivity(Context context, ClubAndThemeModel defaultTheme) {
        // The static IS_SENDING_POST flag blocks a new editor while a send is running; the
        // activity starts only when ActivityOnlyOneUtil.isOne returns true. The other launch
        // methods use the same two checks.
        if(SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
            return;
        }

        if (ActivityOnlyOneUtil.isOne()) {
            EditPostActivity_.intent(context).defaultTheme(defaultTheme).start();
        }
    }

    public static void launchMain(Context context) {
        if(SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
            return;
        }
        if (ActivityOnlyOneUtil.isOne()) {
            EditPostActivity_.intent(context).start();
        }
    }

    public static void launchDraft(Context context, PostDraftModel postDraftModel) {
        if(SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
            return;
        }
        if (ActivityOnlyOneUtil.isOne()) {
            EditPostActivity_.intent(context)
                    .postDraftModel(postDraftModel)
                    .start();
        }
    }

    public static void launchClub(Context context, ClubAndThemeModel defaultTheme) {
        if(SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
            return;
        }
        if (ActivityOnlyOneUtil.isOne()) {
            EditPostActivity_.intent(context)
                    .defaultTheme(defaultTheme)
                    .isClub(true)
                    .start();
        }
    }

    public static void launchEdit(Context context, int tid) {
        if(SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
            return;
        }
        if (ActivityOnlyOneUtil.isOne()) {
            EditPostActivity_.intent(context).tid(tid).start();
        }
    }


    @AfterViews
    void initView() {
        // There are three paths. A new post sets up the title and continues. The first call for an
        // edit or draft sets up the title, fetches the details and returns. The call made after
        // the fetch finds isGetPost true and falls through, so initTitle is not repeated. Example:
        // launchEdit with tid 5 fetches the post, the success handler stores it in postDraftModel,
        // and the second initView builds the fragment from it.
        if (tid <= 0 && postDraftModel == null) {
            // 新发帖子
            initTitle();
        } else if (!isGetPost) {
            // 编辑帖子，获取帖子详情
            initTitle();
            getPostDetail();
            return;
        }

        // 禁止滑动关闭
        setSwipeBackEnable(false);

        // The theme id comes from preferences, which onDestroy clears to an empty string.
        sendPostReq.theme_id = GMPrefUtils.getInstance().getString(GlobalConstants.H5_PASS_TEXT_ID,"");
        if (postDraftModel == null) {
            fragment = EditPostFragment.getInstance();
        } else {
            fragment = EditPostFragment.getInstance(postDraftModel);
            // When editing or restoring, the shared request is reset from the loaded draft before
            // any input is copied into it.
            sendPostReq.reset(postDraftModel);
        }

        FragmentUtil.addFragmentIntoActivity(this, fragment, R.id.fl_container);

        // 如果传过来一天俱乐部 主题判断，不需要查询我的俱乐部
        isNeedReqClub = isClub;
        isNeedReqMyClub = defaultTheme == null;

        if (isNeedReq()) {
            reqData();
        }
    }

    ///// 编辑帖子 START

    SendPostReq sendPostReq = new SendPostReq();

    public boolean isGetPost = false;

    /**
     * 获取编辑帖子详情，如果成功，进人首发帖子流程
     */
    public void getPostDetail() {
        // This is set before the guard, so the follow-up initView cannot trigger a second fetch.
        isGetPost = true;

        if (tid <= 0 && postDraftModel == null) {
            return;
        }

        PostDetailEditReq req = new PostDetailEditReq();
        req.tid = tid;
        // The draft id is 0 when only a tid was given.
        req.draft_id = postDraftModel != null ? postDraftModel.id : 0;
        req.httpData(mContext, new GMApiHandler<PostDraftModel>() {
            @Override
            public void onGMSuccess(PostDraftModel postDetailEditModel) {
                // The server result replaces any draft passed at launch, and the re-entered
                // initView then takes the fall-through path.
                postDraftModel = null;
                postDraftModel = postDetailEditModel;
                initView();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                GMToastUtil.showToast(resultModel.message);
                // Both failure paths close the editor, because there is no content to edit.
                finish();
            }

            @Override
            public void onNetFail(ResultModel responseErr) {
                GMToastUtil.showToast("网络连接错误！");
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // After permissions are granted, the fragment is added only if it exists and is not yet
        // attached, which avoids adding it twice.
        if(EasyPermissions.hasPermissions(this, permissions) && fragment != null && !fragment.isAdded()) {
            FragmentUtil.addFragmentIntoActivity(this, fragment, R.id.fl_container);
        }
    }

    ///// 编辑帖子 END


    void initTitle() {
        // Cancel goes through showCloseDialog, which never saves a draft, unlike the back key.
        title_bar.setLeftButton(ResUtil.getString(R.string.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showCloseDialog();
            }

        });
        title_bar.setTitleText(getString(R.string.send_post1));
        //下一步
        rightBtn = title_bar.setRightButton(next);
        // With a known club and theme there is nothing left to choose, so the post can be sent
        // directly.
        if (defaultTheme != null) {
            rightBtn.setText(send);
        }
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // On send, the fid and type_id from defaultTheme overwrite anything set earlier by
                // a SelectTheme event. On next, validation skips the club and theme checks. If
                // data is still missing it is requested, and the user must tap again. Otherwise
                // the selection screen opens with the followed clubs when
                // CollectionUtil.isListMoreOne is true, or else with the loaded theme list.
                if (rightBtn.getText().toString().equals(send)) {
                    if (defaultTheme != null) {
                        sendPostReq.fid = defaultTheme.getFid();
                        sendPostReq.type_id = defaultTheme.getTypeid();
                    }
                    sendPost();
                } else if (rightBtn.getText().toString().equals(next)) {
                    if (!checkValid(true)) {
                        return;
                    }

                    if (isNeedReq()) {
                        reqData();
                        return;
                    } else {

                        if (CollectionUtil.isListMoreOne(myClubs)) {
                            // 我的俱乐部
                            SelectClubThemeActivity.launch(((Activity) mContext), myClubs);
                        } else if (themeModel != null) {
                            //下一步
                            SelectClubThemeActivity.launch(((Activity) mContext), defaultTheme, themeModel);
                        }
                    }
                }
            }
        });
    }

    ///// 请求数据 START

    public boolean isNeedReq() {
        return isNeedReqClub || isNeedReqMyClub;
    }

    /**
     * Each call issues at most one request; the user's clubs take priority.
     */
    public void reqData() {
        if (isNeedReqMyClub) {
            reqMyClub();
        } else if (isNeedReqClub) {
            reqClub();
        }
    }

    public void sendPost() {
        if (!checkValid(false)) {
            return;
        }

        // Sending goes ahead only when the binding check succeeds; on failure the editor stays
        // open with its content unchanged.
        CheckBindPhoneUtil.checkBind(this, new BindPhoneActivity.OnAuthListener() {
            @Override
            public void onSuccess() {
                startSendService();
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 开启发送服务
     */
    public void startSendService() {
        AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_POST_FINISH");

        // The request travels to the service as an intent extra; setting the package keeps the
        // service intent inside this app.
        Intent intent = new Intent(this, SendContentPostsService.class);
        intent.putExtra("KEY_RequestParam_send", sendPostReq);
        intent.setPackage(getPackageName());
        startService(intent);
        finish();

        // A draft save stops here: the drafts screen stays open and there is no jump to the home
        // tab.
        if(sendPostReq.is_draft == 1) {
            return;
        }
        if (DraftsActivity.sInstance != null) {
            DraftsActivity.sInstance.finish();
        }

        // 跳转到首页
        EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(0));
    }


    public boolean checkValid(boolean isNextStep) {
        // Validation also copies the fragment's title, content, images and aids into the request,
        // so it is called for that side effect as well; fragment must already exist.
        sendPostReq.subject = fragment.getTitle();
        sendPostReq.message = fragment.getContent();
        sendPostReq.picturePathList = fragment.getImages();
        sendPostReq.aid = fragment.getAids();


        // Club and theme are checked only when sending, since at the next step they have not been
        // chosen yet.
        if (!isNextStep) {
            if (GMStrUtil.isEmpty(sendPostReq.fid)) {
                GMToastUtil.showToast(getString(R.string.please_select_club));
                return false;
            }

            if (GMStrUtil.isEmpty(sendPostReq.type_id)) {
                GMToastUtil.showToast(getString(R.string.please_select_theme));
                return false;
            }
        }

        if (!EditPostUtil.checkTitleValid(sendPostReq.subject)) {
            return false;
        }

        if (!EditPostUtil.checkContentValid(sendPostReq.message)) {
            return false;
        }

        // Both the next step and sending require at least one picture.
        if (sendPostReq.picturePathList.size() <= 0) {
            GMToastUtil.showToast("一定要上传图片哦~~");
            return false;
        }

        return true;
    }

    /**
     * 我的俱乐部
     */
    public void reqMyClub() {
        isNeedReqMyClub = true;

        GMProgressDialogUtil.showProgressDialog(mContext);
        GMNetRequest.getInstance().post(mContext, new ClubThemeReq(), new GMApiHandler<ClubThemeResp>() {
            @Override
            public void onGMSuccess(ClubThemeResp clubThemeResp) {
                // When CollectionUtil.isListMoreOne is false, the result is routed into onGMFail
                // with code 11112. That branch applies the fixed fallback club and theme and
                // switches the button to send.
                myClubs = clubThemeResp.getFollowed();

                if (CollectionUtil.isListMoreOne(myClubs)) {
                    // 我的俱乐部
                    rightBtn.setText(next);
                } else {
                    // 没有我的俱乐部
                    onGMFail(new ResultModel(11112, "没有更多数据"));
                }

                isNeedReqMyClub = false;
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Code 11112 is the one produced just above; it clears the pending flag as if the
                // request had succeeded.
                if (resultModel.code == 11112) {
                    // 铃铛圈
                    defaultTheme = new ClubAndThemeModel();
                    defaultTheme.setFid("44 ");
                    defaultTheme.setClubName("铃铛圈");
                    defaultTheme.setTypeid("1852 ");
                    defaultTheme.setTypename("养宠故事");
                    rightBtn.setText(send);
                    isNeedReqMyClub = false;
                    return;
                }

                // Other errors go to the base handler; isNeedReqMyClub stays true, so the next tap
                // retries.
                super.onGMFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The progress dialog is dismissed in onFinish whatever the outcome.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * 某个俱乐部的主题分类列表
     */
    public void reqClub() {
        isNeedReqClub = true;

        GMProgressDialogUtil.showProgressDialog(mContext);
        ThemeModelReq req = new ThemeModelReq();
        // Reads defaultTheme's fid; isClub is set only by launchClub, which also passes
        // defaultTheme.
        req.fid = defaultTheme.getFid();
        req.httpData(mContext, new GMApiHandler<ThemeModelResp>() {
            @Override
            public void onGMSuccess(ThemeModelResp themeModelResp) {
                // There is no failure override, so on error isNeedReqClub stays true and the next
                // tap retries.
                themeModel = themeModelResp;
                //下一步
                rightBtn.setText(next);
                isNeedReqClub = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sInstance = this;
        // Registration is needed for the onEvent handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        sInstance = null;
        cancelSubscription();
        EventBus.getDefault().unregister(this);

        // Clearing the passed text id and value keeps the next editor from reusing them.
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_ID,"");
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE,"");
    }

    /**
     * The selection screen's choice becomes the club and theme of the pending request.
     */
    public void onEvent(SendPostEvent.SelectTheme event) {
        ClubAndThemeModel model = event.model;
        sendPostReq.fid = model.getFid();
        sendPostReq.type_id = model.getTypeid();
    }


    /**
     * A send triggered from elsewhere also stops the autosave timer.
     */
    public void onEvent(SendPostEvent.Send event) {
        startSendService();
        cancelSubscription();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that showDialog can offer to save a draft instead of closing
        // straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * 显示关闭对话框，帖子内容不保存
     */
    public void showCloseDialog() {
        sendPostReq.subject = fragment.getTitle();
        sendPostReq.message = fragment.getContent();

        // With both title and content invalid there is nothing to lose, so the editor closes
        // without asking.
        if (!GMStrUtil.isValid(sendPostReq.subject) && !GMStrUtil.isValid(sendPostReq.message)){
            finish();
        }else {
            GMAlertDialogUtil.showAlertDialog(this,
                    ResUtil.getString(R.string.prompt_save_close),
                    ResUtil.getString(R.string.cancel),
                    ResUtil.getString(R.string.confirm),
                    new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                        @Override
                        public void onSureClick() {
                            finish();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    }
            );
        }


    }

    /**
     * 显示保存草稿箱对话框
     */
    public void showDialog() {
        sendPostReq.subject = fragment.getTitle();
        sendPostReq.message = fragment.getContent();
        // Besides title and content, the draft needs its id, the styled content and the image
        // models.
        sendPostReq.draft_id = fragment.getDraftId();
        sendPostReq.spannedStr = fragment.getNewContent();
        sendPostReq.imageModels = fragment.getImageModels();

        if (!GMStrUtil.isValid(sendPostReq.subject) && !GMStrUtil.isValid(sendPostReq.message)){
          finish();
        }else {
            GMAlertDialogUtil.showAlertDialog(this,
                    ResUtil.getString(R.string.prompt_save_post),
                    ResUtil.getString(R.string.cancel),
                    ResUtil.getString(R.string.save),
                    new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                        @Override
                        public void onSureClick() {
                            // 保存到本地草稿箱
                            sendPostReq.is_draft = 1;
                            sendPostReq.save();
                            startSendService();
                            finish();

                        }

                        @Override
                        public void onCancelClick() {
                            // 不保存内容停止发布服务

                             sendPostReq.cancleSave();
                             finish();

                        }
                    }
            );
        }

    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity pauses.
        SoftKeyboardUtil.hideInputMethod(this, title_bar);
        super.onPause();
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    public void cancelSubscription() {
        // Unsubscribing only a live subscription keeps repeat calls from onEvent and onDestroy
        // harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void autoSave() {
        // The timer fires every minute, starting one minute in, with work done on the io
        // scheduler; each tick copies title and content and saves only when isNeedSave reports a
        // change.
        subscription = Observable.interval(1, 1, TimeUnit.MINUTES).observeOn(Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {

                try {
                    Activity mContext = (Activity) EditPostActivity.this.mContext;
                    // Ticks are skipped once the activity is finishing or the fragment does not
                    // exist yet.
                    if (fragment == null || sendPostReq == null || mContext == null || mContext.isFinishing()) {
                        return;
                    }

                    sendPostReq.subject = fragment.getTitle();
                    sendPostReq.message = fragment.getContent();

                    if (sendPostReq.isNeedSave()) {
                        sendPostReq.save();
                    }
                }catch (Exception e){
                    //报错
                    ErrorUtil.report(EditPostActivity.class,e.getMessage());
                }
            }
        });
    }

}
