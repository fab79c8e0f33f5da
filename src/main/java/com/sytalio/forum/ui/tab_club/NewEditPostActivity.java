/*
 * Hosts the post editor. Static launchers set the shared publish_type and start the activity with
 * extras. initView then either fetches an existing post or draft first, or builds
 * NewEditPostFragment straight away. The title-bar buttons, back key, timer and send event copy
 * the fragment's fields into the shared sendPostReq. sendPost checks that request, stores a
 * publish in the local send table and hands the request to SendPostsService, which closes this
 * page and, for a publish, other related pages. EventBus carries theme choices, send requests and
 * emoji clicks between this activity and its fragments.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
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
import com.gm.lib.utils.UserUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.db.dao.SendPostDBDao;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.ClubThemeReq;
import com.sytalio.forum.entity.club.ClubThemeResp;
import com.sytalio.forum.entity.club.ClubThemeTypeModel;
import com.sytalio.forum.entity.club.PostDetailEditReq;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.entity.club.SendPostReq;
import com.sytalio.forum.entity.club.ThemeModelReq;
import com.sytalio.forum.entity.club.ThemeModelResp;
import com.sytalio.forum.entity.tag.TagModel;
import com.sytalio.forum.event.EmojiEvent;
import com.sytalio.forum.event.SendPostEvent;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.tab_club.util.EditPostUtil;
import com.sytalio.forum.ui.tab_mine.draft.DraftsActivity;
import com.sytalio.forum.ui.tag.TagDetailListNewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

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

@EActivity(R.layout.send_post_activity_new)
public class NewEditPostActivity extends GMBaseActivity implements
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no editor is alive; the
     * duplicate-tap toast also uses it as its context.
     */
    public static Activity sInstance;

    @ViewById
    RelativeLayout title_bar;
    @Extra
    public String title = "";
    @Extra
    public String content = "";
    @Extra
    ClubAndThemeModel defaultTheme;// 发布到哪个圈子
    @Extra
    TagModel defaultTag;// 发布到哪个tag
    @Extra
    int defaultUid;// 提问圈子中的at
    @Extra
    int tid;// 编辑
    @Extra
    int draftId;// 草稿
    /**
     * Static, so it outlives any one editor: launchers may set it before starting, and initView
     * overwrites it with a loaded draft's type.
     */
    public static int publish_type = SendPostNewReq.PUBLISH_THREAD;

    Button leftBtn, rightBtn;
    @Extra
    public boolean isClub = false;//是否来自分圈子发布页
    @ViewById
    ImageView iv_publish_send, iv_publish_draft, iv_back;

    /**
     * Each flag is set true when its request starts and false only on success or fallback, so
     * isNeedReq stays true after a failed request.
     */
    public boolean isNeedReqMyClub = false;// 是否需要请求我的圈子中的theme
    public boolean isNeedReqClub = false;// 是否需要请求圈子中对应的theme，（详细内容中的分圈子）

    ArrayList<ClubThemeTypeModel> myClubs;// 我已加入的圈子
    ThemeModelResp themeModel;// 圈子中的themeModel

    /**
     * Filled by setSendPostReq, showDialog and autoSave, then passed whole as an intent extra to
     * SendPostsService.
     */
    public SendPostNewReq sendPostReq = new SendPostNewReq();// 保存输入内容的请求参数
    NewEditPostFragment fragment;
    PostDraftModel postDraftModel;// 需要编辑的草稿
    /**
     * Holds the autoSave timer; cancelled in onDestroy and after a Send event.
     */
    Subscription subscription;

    /*******************
     * 启动页
     ****************/
    public static void launchActivity(Context context, ClubAndThemeModel modle) {
        // Every launcher refuses to open while SendPostReq.IS_SENDING_POST is set. launchDraft and
        // launchClub leave the static publish_type as the last launch set it.
        publish_type = SendPostNewReq.PUBLISH_THREAD;
        if (SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
        } else if (ActivityOnlyOneUtil.isOne()) {
            NewEditPostActivity_.intent(context).defaultTheme(modle).start();
        }
    }

    /**
     * 启动main
     * @param context
     * @param type
     */
    public static void launchMain(Context context, int type) {
        // The type is stored before the sending check, so it changes even when the launch is
        // refused.
        publish_type = type;
        if (SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
        } else if (ActivityOnlyOneUtil.isOne()) {
            NewEditPostActivity_.intent(context).start();
        }
    }

    /**
     * 启动提问
     * @param context
     * @param uid
     */
    public static void launchAsk(Context context, int uid) {
        publish_type = SendPostNewReq.PUBLISH_ASK;
        if (SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
        } else if (ActivityOnlyOneUtil.isOne()) {
            NewEditPostActivity_.intent(context).defaultUid(uid).start();
        }
    }

    /**
     * 启动标签
     * @param context
     * @param tag
     */
    public static void launchJoinTag(Context context, TagModel tag) {
        publish_type = SendPostNewReq.PUBLISH_THREAD;
        if (SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
        } else if (ActivityOnlyOneUtil.isOne()) {
            NewEditPostActivity_.intent(context).defaultTag(tag).start();
        }
    }

    /**
     * 启动草稿
     * @param context
     * @param tid
     * @param draftId
     */
    public static void launchDraft(Context context, int tid, int draftId) {
        // Leaves publish_type alone; initView takes the type from the fetched draft instead.
        if (SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
        } else if (ActivityOnlyOneUtil.isOne()) {
            NewEditPostActivity_.intent(context).tid(tid).draftId(draftId).start();
        }
    }

    /**
     * 启动编辑
     * @param context
     * @param tid
     * @param publish_type
     */
    public static void launchEdit(Context context, int tid,int publish_type) {
        // The parameter shadows the static field, hence the class-qualified assignment.
        NewEditPostActivity.publish_type=publish_type;
        if (SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
        } else if (ActivityOnlyOneUtil.isOne()) {
            NewEditPostActivity_.intent(context).tid(tid).start();
        }
    }
    /**
     * 启动分圈子
     * @param context
     * @param modle
     */
    public static void launchClub(Context context, ClubAndThemeModel modle) {
        if (SendPostReq.IS_SENDING_POST) {
            GMToastUtil.showToast(R.string.sending_post);
        } else if (ActivityOnlyOneUtil.isOne()) {
            // isClub(true) makes initView copy it into isNeedReqClub, which later makes reqData
            // call reqClub with this theme's fid.
            NewEditPostActivity_.intent(context).defaultTheme(modle).isClub(true).start();
        }
    }

    /**仅做标题更替使用*/
    public static final String send = "发送", next = "下一步";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before registering, so handlers that reach the activity through sInstance see this
        // instance.
        sInstance = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sInstance = null;
        cancelSubscription();
        // After unregistering, no more emoji, theme or send events reach this page; the preference
        // entries are blanked next, so the next editor's initView reads an empty theme_id.
        EventBus.getDefault().unregister(this);
        /**编辑结束之后将图文混排的保存数据删掉*/
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_ID, "");
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE, "");
    }

    @AfterViews
    void initView() {
        // Runs twice for an edit or draft. Example launchDraft(ctx, 0, 7): the first pass sees
        // draftId 7 and isGetPost false, wires the title bar, fetches and returns. On success
        // getPostDetail calls initView again, isGetPost is now true, and control falls through to
        // build the fragment.
        if (tid > 0 || draftId > 0) {//是编辑或者草稿编辑，需要先获取草稿信息
            if (!isGetPost) {
                initTitle();
                getPostDetail();
                return;
            }
        }else {
            initTitle();
        }
        setSwipeBackEnable(false);//暂时不做滑动退出
        // Read from the preference entry that onDestroy clears.
        sendPostReq.theme_id = GMPrefUtils.getInstance().getString(GlobalConstants.H5_PASS_TEXT_ID, "");
        if (postDraftModel != null) {//当前是编辑或者草稿，要把草稿信息转给发布页，同时更新发布类型
            publish_type=postDraftModel.type;
            fragment=NewEditPostFragment.getInstance(postDraftModel);
            // The fragment and the request are both seeded from the same draft, so fields left
            // untouched keep the draft's values when saved.
            sendPostReq.reset(postDraftModel);//编辑信息给发帖保存的发帖工具类（SendPostNewReq）
        } else {//首次加载
            // A new post uses the static publish_type set by the launcher and the optional tag.
            fragment = NewEditPostFragment.getInstance(publish_type, defaultTag);
        }
        FragmentUtil.addFragmentIntoActivity(NewEditPostActivity.this, fragment, R.id.fl_container);
        // Only marks the need; no request is made until reqData is called.
        isNeedReqClub = isClub;
        // false selects the library's own emoji images rather than the system font for the panel.
        setEmojiconFragment(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The fragment is added only once every requested permission is held, and only if it is
        // not on the page yet.
        if (EasyPermissions.hasPermissions(NewEditPostActivity.this,permissions) && fragment != null && !fragment.isAdded()){
            FragmentUtil.addFragmentIntoActivity(NewEditPostActivity.this, fragment, R.id.fl_container);
        }
    }
    /**
     * 初始化标题栏按钮
     */
    void initTitle() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        iv_publish_draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons share mLastClickTime, so a draft tap followed by a send tap counts
                // as a repeat. Example: taps at 1000 ms and 1300 ms give 300, not above 500, so
                // the second shows the toast.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    // 1 marks the request as a draft; the send button passes 0 for a publish.
                    setSendPostReq(1);
                    sendPost();
                }else {
                    Toast.makeText(NewEditPostActivity.sInstance,"不要重复提交哦~~",Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_publish_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    setSendPostReq(0);
                    sendPost();
                }else {
                    Toast.makeText(NewEditPostActivity.sInstance,"不要重复提交哦~~",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Minimum gap in milliseconds between accepted taps on the two title-bar buttons.
     */
    public static final long TIME_INTERVAL = 500L;
    private long mLastClickTime = 0;

    /**
     * 是否需要请求新数据（如加入什么话题，分圈子等等）
     *
     * @return
     */
    public boolean isNeedReq() {
        // True while either theme request is still outstanding or has failed.
        return isNeedReqClub || isNeedReqMyClub;
    }

    /*******************
     * 根据不同情况请求数据
     ****************/
    public void reqData() {
        // My clubs take priority; the club request runs only when no my-club request is pending.
        if (isNeedReqMyClub) {
            reqMyClub();
        } else if (isNeedReqClub) {
            reqClub();
        }
    }

    /**
     * 校验编辑内容，并发送service
     */
    public void sendPost() {
        // For a publish, checkValid is called after setSendPostReq has filled the request, so it
        // tests the fragment's current values.
        if (checkValid(false)) {
            // Only a publish is written to SendPostDBDao under the current user's uid; the newest
            // row id is read back into sendPostReq.id so the service receives it.
            if (sendPostReq.is_draft == 0) {
                SendPostDBDao dao = new SendPostDBDao(mContext);
                int uid = FormatUtil.str2Int(UserUtil.getUid() + "");
                dao.save(uid, sendPostReq);
                sendPostReq.id = dao.getLastestId(uid);
            }
            startSendService();
        }
    }

    /**
     * 包含启动service的动作，包含关闭本页和其他相关页面的操作
     */
    public void startSendService() {
        // The page closes before the service starts; the whole request travels as the
        // "KEY_RequestParam" extra, and setPackage keeps the intent within this app.
        finish();
        AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_POST_FINISH");
        Intent serviceIntent = new Intent(this, SendPostsService.class);
        serviceIntent.putExtra("KEY_RequestParam", sendPostReq);
        serviceIntent.setPackage(getPackageName());
        startService(serviceIntent);
        // Drafts stop here; closing the drafts list, jumping to the first home tab and closing the
        // other pages happen only for a publish.
        if (sendPostReq.is_draft == 1) {
            return;
        }
        if (DraftsActivity.sInstance != null) {
            DraftsActivity.sInstance.finish();
        }
        EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(0));// 跳转回首页第一个tab
        // 关闭帖子详情页、标签页和flutter页
        if (PostDetailNewActivity.sInstance != null) {
            PostDetailNewActivity.sInstance.finish();
        }
        if (TagDetailListNewActivity.sInstance != null) {
            TagDetailListNewActivity.sInstance.finish();
        }
        if (flutter_activity.fInstance!=null){
            flutter_activity.fInstance.finish();
        }
    }

    /**
     * 设置请求参数
     */
    public void setSendPostReq(int is_draft) {
        // Needs fragment to be set, which happens only after initView has built it.
        sendPostReq.subject = fragment.getTitle();
        sendPostReq.tagids=fragment.getTagid();
        sendPostReq.location = fragment.getLocation();
        sendPostReq.mImageModels = fragment.getImageModels();
        // At-mentions are parsed from the published-form content, with defaultUid passed in from a
        // question launch.
        sendPostReq.atUids = EditPostUtil.getAtUids(fragment.getContent(), defaultUid);
        sendPostReq.is_draft = is_draft;
        // 0 means a new post; a loaded post or draft keeps its own tid.
        sendPostReq.tid = postDraftModel == null ? 0 : postDraftModel.tid;
        sendPostReq.type = fragment.getPushlishType();
        sendPostReq.thumbFile=fragment.thumbFile;
        sendPostReq.video_id=fragment.getVideoId();
        sendPostReq.duration=fragment.getDuration();
        // 草稿使用草稿格式的内容
        if (is_draft == 1) {
            sendPostReq.message = fragment.getDraftContent();
        } else {
            sendPostReq.message = fragment.getContent();
        }
        // 是草稿时
        sendPostReq.draft_id = postDraftModel == null ? 0 : postDraftModel.id;
        // Only a real publish that passes checkValid is written to the local send table, in
        // sendPost. Its row id is kept in sendPostReq.id, and drafts keep id 0.
        sendPostReq.id = 0;

    }

    /**
     * 检测发帖所需参数是否合法
     * @return
     */
    public boolean checkValid(boolean isShowTip) {
        // Rules by case: a draft needs any one of image, title or message; a question needs a
        // title; every other type needs at least one image. Example: a thread with title and text
        // but no image fails with the upload-image toast.
        if (sendPostReq.is_draft == 1) {//草稿只需有标题、内容或图片之一
            if (fragment.getImageModels().size() <= 0 && StringUtils.isEmpty(sendPostReq.subject) && StringUtils.isEmpty
                    (sendPostReq.message)) {
                GMToastUtil.showToast("至少要写标题或内容或上传图片哦！");
                return false;
            }
        } else if (sendPostReq.type == SendPostNewReq.PUBLISH_ASK) {//提问标题必填
            if (StringUtils.isEmpty(sendPostReq.subject)) {
                GMToastUtil.showToast("请添加问题标题哦！");
                return false;
            }
            if (fragment.getImageModels().size() <= 0 && StringUtils.isEmpty(sendPostReq.subject) && StringUtils.isEmpty
                    (sendPostReq.message)) {
                GMToastUtil.showToast("至少要写标题或内容或上传图片哦！");
                return false;
            }
        } else {
            if (sendPostReq.type != SendPostNewReq.PUBLISH_ASK && fragment.getImageModels().size() == 0) {
                GMToastUtil.showToast("要上传图片哦！");
                return false;
            }
        }
        return true;
    }

    /***************
     * 数据请求
     ***************/
    public void reqMyClub() {
        // A followed list that CollectionUtil.isListMoreOne accepts switches the button to "next".
        // Otherwise success is routed into onGMFail with the local code 11112, which installs a
        // fixed default theme.
        isNeedReqMyClub = true;
        GMNetRequest.getInstance().post(mContext, new ClubThemeReq(), new GMApiHandler<ClubThemeResp>() {

            @Override
            public void onGMSuccess(ClubThemeResp data) {
                myClubs = data.getFollowed();
                // 没有足够的已加入圈子时，使用默认圈子
                if (CollectionUtil.isListMoreOne(myClubs)) {
                    rightBtn.setText(next);
                } else {
                    onGMFail(new ResultModel(11112, "没有更多数据"));
                }
                isNeedReqMyClub = false;
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Only that local code takes the fallback; any other failure goes to the base
                // handler and leaves isNeedReqMyClub true.
                if (resultModel.code == 11112) {
                    defaultTheme = new ClubAndThemeModel();
                    defaultTheme.setFid("44 ");
                    defaultTheme.setClubName("铃铛圈");
                    defaultTheme.setTypeid("1852 ");
                    defaultTheme.setTypename("养宠故事");
                    rightBtn.setText(send);
                    isNeedReqMyClub = false;
                } else {
                    super.onGMFail(resultModel);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /********************
     * 请求一级最外围的圈子，分圈子
     ********************/
    public void reqClub() {
        // Needs defaultTheme, which launchActivity and launchClub supply, since its fid is sent.
        isNeedReqClub = true;
        GMProgressDialogUtil.showProgressDialog(mContext);
        ThemeModelReq req = new ThemeModelReq();
        req.fid = defaultTheme.getFid();
        req.httpData(mContext, new GMApiHandler<ThemeModelResp>() {

            @Override
            public void onGMSuccess(ThemeModelResp data) {
                themeModel = data;
                // The button label is changed only when rightBtn exists.
                if (rightBtn != null) {
                    rightBtn.setText(next);
                }
                // A failed request leaves the flag true, so isNeedReq keeps reporting it.
                isNeedReqClub = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /***************
     * 编辑事件
     ****************/
    public void onEvent(SendPostEvent.SelectTheme event) {
        ClubAndThemeModel model = event.model;
        // Only the type id is copied into the request.
        sendPostReq.type_id = model.getTypeid();
    }

    // 发送请求
    public void onEvent(SendPostEvent.Send event) {
        // 转成service后，直接结束掉当前页面
        startSendService();
        cancelSubscription();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so unsaved input gets the save prompt; returning true stops the
        // default close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 显示对话框 */
    public void showDialog() {
        // Marks the request as a draft using the draft-form content so the check below sees what
        // would be saved.
        sendPostReq.subject = fragment.getTitle();
        sendPostReq.message = fragment.getDraftContent();
        sendPostReq.is_draft = 1;
        // The prompt appears only when there is a title, message or image; otherwise the page just
        // closes.
        if (GMStrUtil.isValid(sendPostReq.subject) || GMStrUtil.isValid(sendPostReq.message) || fragment
                .getImageModels().size() > 0) {
            GMAlertDialogUtil.showAlertDialog(NewEditPostActivity.this, ResUtil.getString(R.string.prompt_save_post),
                    ResUtil
                            .getString(R.string.cancel), ResUtil.getString(R.string.save),
                    new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                        @Override
                        public void onSureClick() {
                            // Refreshes every field in draft form, then hands it to the service,
                            // which also finishes the page.
                            setSendPostReq(1);
                            startSendService();
                            finish();
                        }

                        @Override
                        public void onCancelClick() {
                            sendPostReq.cancleSave();
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard using title_bar's window before the page loses focus.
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

    /**
     * 取消定时保存草稿
     */
    public void cancelSubscription() {
        // Does nothing when no timer was started or it is already unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 每分钟检查一次，需要时自动保存为草稿
     */
    public void autoSave() {
        // First tick after one minute, then once a minute, delivered on the io scheduler. Each
        // tick copies title and content; when isNeedSave holds it saves a draft through
        // setSendPostReq(1) and sendPost and closes the page.
        subscription = Observable.interval(1, 1, TimeUnit.MINUTES).observeOn(Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                try {
                    Activity context = (Activity) mContext;
                    if (fragment != null && sendPostReq != null && context != null &&
                            !context.isFinishing()) {
                        sendPostReq.subject = fragment.getTitle();
                        sendPostReq.message = fragment.getContent();
                        if (sendPostReq.isNeedSave()) {
                            setSendPostReq(1);
                            sendPost();
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are reported and swallowed, so one failed tick does not end the
                    // timer.
                    ErrorUtil.report(NewEditPostActivity.class, e.getMessage());
                }
            }
        });
    }

    /********************************
     * 获取帖子或草稿详情：编辑时使用tid，取草稿时使用draftId；
     * 获取成功后重新初始化页面
     *******************************/
    public boolean isGetPost = false;

    public void getPostDetail() {
        // Set before the request so the initView called from onGMSuccess takes the build path
        // instead of fetching again.
        isGetPost = true;
        if (tid > 0 || draftId > 0) {
            PostDetailEditReq req = new PostDetailEditReq();
            req.tid = tid;
            req.draft_id = draftId;
            req.httpData(mContext, new GMApiHandler<PostDraftModel>() {

                @Override
                public void onGMSuccess(PostDraftModel data) {
                    postDraftModel = null;
                    postDraftModel = data;
                    // Re-runs initView now that postDraftModel is filled.
                    initView();
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    // A failed fetch closes the editor, since there is nothing to edit.
                    GMToastUtil.showToast(resultModel.message);
                    finish();
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    GMToastUtil.showToast("网络连接错误！");
                    finish();
                }
            });
        }
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        // Replaces whatever is in the emojicons container, so calling it again leaves a single
        // panel.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // The editing fragment receives the chosen emoji through EventBus.
        EventBus.getDefault().post(new EmojiEvent(emojicon));
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The int form of EmojiEvent carries the backspace key press.
        EventBus.getDefault().post(new EmojiEvent(1));
    }
}
