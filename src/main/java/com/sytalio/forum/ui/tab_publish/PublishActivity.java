/*
 * Final publish screen: it shows the chosen photos or video in a VideoPlayFragment, lets the user
 * type text and pick one topic tag, then uploads and posts. launch packs the file paths and
 * PublishType into a Bundle, and getBundleData reads them back into filePaths and publishType.
 * initViews, btn_send and httpTags all rely on those two fields. A photo send runs httpUploadPhoto
 * and then httpPostDiary with the returned ids, while a video send runs httpUploadVideo as one
 * request. Both success paths end in publishSuccess, which posts a PublishEvent on EventBus and
 * closes; the close icon and the back key go through showExitDialog instead.
 */
package com.sytalio.forum.ui.tab_publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.NovelKeyWordItem;
import com.gm.lib.views.TagsFlowLayout;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.share.ShareParamModel;
import com.gm.umeng.util.AnalysisUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.entity.publish.DiaryReq;
import com.sytalio.forum.entity.publish.DiaryResp;
import com.sytalio.forum.entity.publish.TagsReq;
import com.sytalio.forum.entity.publish.TagsResp;
import com.sytalio.forum.entity.upload.PushVideoReq;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.event.PublishEvent;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.linj.utils.VideoThumbUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 最终发表界面
 */
@EActivity(R.layout.publish_activity)
public class PublishActivity extends GMBaseActivity {

    /**
     * Chosen media kind. It decides the upload path in btn_send and the tag request type in
     * httpTags, and every onNewIntent replaces it.
     */
    public PublishType publishType;
    /**
     * Local media paths. For a video only the first entry is sent, and onNewIntent appends to this
     * list rather than replacing it, so earlier paths stay at the front.
     */
    public ArrayList<String> filePaths = new ArrayList<String>();

    /**
     * Bundle keys shared by launch, getBundleData and onNewIntent; all three must use the same
     * strings for the data to round-trip.
     */
    public static final String KEY_FILES = "key_files";
    public static final String KEY_TYPE = "key_type";

    /**
     * Starts the PublishActivity_ subclass, which binds the views and click handlers, rather than
     * this class itself.
     */
    public static void launch(Context context, PublishType publishType, ArrayList<String> files) {

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_FILES, files);
        bundle.putSerializable(KEY_TYPE, publishType);
        ActivityUtil.startActivity(context, PublishActivity_.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Replaces the initial empty list with whatever list the caller put under KEY_FILES.
        filePaths = bundle.getStringArrayList(KEY_FILES);
        publishType = (PublishType) bundle.getSerializable(KEY_TYPE);
    }

    /**
     * The view fields below are assigned by PublishActivity_.onViewChanged just before initViews
     * runs, so they must not be used earlier.
     */
    @ViewById
    EditText et_publish;
    @ViewById
    Button btn_send;
    @ViewById
    LinearLayout ll_tags;
    @ViewById
    LinearLayout ll_bottom;
    @ViewById
    FrameLayout fl_container;
    @ViewById
    ImageView iv_close;
    @ViewById
    TagsFlowLayout nkwl_tags;

    @AfterViews
    void initViews() {
        setSwipeBackEnable(false);
        // When CollectionUtil.isListMoreOne rejects filePaths there is nothing to preview or
        // upload, so the screen shows an error toast and closes before any other setup.
        if (!CollectionUtil.isListMoreOne(filePaths)) {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
            return;
        }
        // Sets the preview container's height to the screen width, which gives the fragment a
        // square area.
        fl_container.getLayoutParams().height = DisplayUtil.getScreenWidthInPx(mContext);
        // Topic text and id saved in preferences decide the tag UI. With text present, tags are
        // hidden, and the text is pre-filled as #text# only when the id is empty. httpUploadVideo
        // adds the prefix itself when both values are present, so the topic is not written twice.
        // Without text, tags are fetched and shown.
        String text = GMPrefUtils.getInstance().getString(GlobalConstants.H5_PASS_TEXT_VALUE);
        String text_id = GMPrefUtils.getInstance().getString(GlobalConstants.H5_PASS_TEXT_ID);
        if (!StringUtils.isEmpty(text)) {
            ll_tags.setVisibility(View.GONE);
            if (GMStrUtil.isEmpty(text_id)) {
                et_publish.setText("#" + text + "#");
            }
        } else {
            httpTags();
            ll_tags.setVisibility(View.VISIBLE);
        }
        // Added after the early return, so the preview fragment exists only when filePaths passed
        // the check.
        FragmentUtil.addFragmentIntoActivity(this, VideoPlayFragment.getInstance(filePaths, publishType), R.id.fl_container);
    }

    @Override
    public void onBaseActivityPause() {
        // Paired analytics page calls, with the same false flag passed in both.
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    /**
     * Handles a relaunch into the existing instance. New paths are appended to filePaths,
     * publishType is replaced, the same file check runs, and a fresh VideoPlayFragment is added
     * with the combined list.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new extras rather than those of the first
        // launch.
        setIntent(intent);
        Bundle extras = intent.getExtras();
        LogUtil.d("%s", "onNewIntent " + (extras == null));
        ArrayList<String> stringArrayList = extras.getStringArrayList(KEY_FILES);
        filePaths.addAll(stringArrayList);
        publishType = (PublishType) extras.getSerializable(KEY_TYPE);
        if (!CollectionUtil.isListMoreOne(filePaths)) {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
            return;
        }
        FragmentUtil.addFragmentIntoActivity(this, VideoPlayFragment.getInstance(filePaths, publishType), R.id.fl_container);
    }

    @Click
    void iv_close() {
        showExitDialog();
    }

    /** 返回键退出 */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared by the close icon and the back key, so neither closes the screen directly; the user
     * must confirm first.
     */
    private void showExitDialog() {
        GMAlertDialogUtil.showAlertDialog(this, ResUtil.getString(R.string.prompt_publish_cancel), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                // Cancelling posts TYPE_CANCEL, not TYPE_SUCCESS. ShootingActivity closes only on
                // TYPE_SUCCESS, so it stays open after a cancel.
                EventBus.getDefault().post(new PublishEvent(PublishEvent.TYPE_CANCEL));
                finish();
            }

            // Dismissing the dialog keeps the screen open with its text and files unchanged.
            @Override
            public void onCancelClick() {

            }
        });
    }

    @Click
    void btn_send() {

        // Returns without any upload when LoginUtil.checkLogin fails. For PHOTO all paths are
        // uploaded; for VIDEO only index 0 is, and it is also stored in videoPath. The analytics
        // event fires after the upload starts. For any other publishType the event still fires
        // with the video label, but nothing is sent.
        if (!LoginUtil.checkLogin(this, false)) return;

        String umengType = ResUtil.getString(R.string.umeng_type_video);
        if (PublishType.PHOTO == publishType) {
            umengType = ResUtil.getString(R.string.umeng_type_image);
            httpUploadPhoto(filePaths);
        } else if (PublishType.VIDEO == publishType) {
            umengType = ResUtil.getString(R.string.umeng_type_video);
            videoPath = filePaths.get(0);
            LogUtil.d("videoPath %s", videoPath);
            //只上传第一个视频
            httpUploadVideo(videoPath);
        }
        AnalysisUtil.onEvent(mContext, "PUBLISH_TOPIC_CLICK_COUNT", umengType);
    }

    /** 发表日记, 图片文本 */
    private void httpPostDiary(ArrayList<String> pictureids) {

        // Second step of the photo flow: the trimmed text plus the server ids from httpUploadPhoto
        // form the post. The progress dialog and disabled button set in httpUploadPhoto are
        // cleared only in onFinish here, whether the post succeeds or fails.
        DiaryReq req = new DiaryReq();
        req.content = et_publish.getText().toString().trim();
        req.pictureids = pictureids;

        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<DiaryResp>() {

            @Override
            public void onGMSuccess(DiaryResp resp) {
                ShareParamModel model = new ShareParamModel();
                // The share link from the response goes into the model handed to publishSuccess;
                // the video path passes null instead.
                model.setTargetUrl(resp.share);
                publishSuccess(model, resp.award, resp.integral);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
                btn_send.setEnabled(true);
            }
        });
    }

    private void httpUploadPhoto(ArrayList<String> files) {
        // Send is disabled and progress shown before the request so a second tap cannot start a
        // parallel upload. The success path leaves both in place for httpPostDiary to clear.
        btn_send.setEnabled(false);
        GMProgressDialogUtil.showProgressDialog(this);
        UploadReq uploadReq = new UploadReq();
        uploadReq.type = UploadReq.TYPE_DIARY;
        GMNetRequest.getInstance().upload(mContext, uploadReq, CollectionUtil.listToArray(files), new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] resps) {

                ArrayList<String> pictureids = new ArrayList<String>();
                // Ids are collected in the order of the response array; for example, three uploads
                // returning ids a, b and c give pictureids [a, b, c].
                for (UploadResp resp : resps) {
                    pictureids.add(resp.id);
                }
                httpPostDiary(pictureids);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Both failure callbacks restore the button and dismiss progress, because no post
                // follows them.
                super.onGMFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
                btn_send.setEnabled(true);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
                btn_send.setEnabled(true);
            }
        });
    }

    /**
     * 发表成功回调
     */
    private void publishSuccess(ShareParamModel model, int award, int integral) {
        // The award toast is shown before finish so it appears as this screen closes; its values
        // come from the post response.
        PublishToast.showPublishAwardToast(GlobalContext.getContext(), award, integral, 0, 1);
        // TYPE_SUCCESS is the code ShootingActivity waits for to close itself, so both screens
        // close after a successful publish.
        EventBus.getDefault().post(new PublishEvent(PublishEvent.TYPE_SUCCESS, publishType));
        finish();
    }

    /**
     * Set by btn_send to the first file path before the video upload.
     */
    public String videoPath;

    private void httpUploadVideo(final String videoPath) {
        // Builds the whole video post as one request: the text, the duration in seconds, and then
        // a multipart upload of a thumbnail and the video.
        PushVideoReq req = new PushVideoReq();
        String text = GMPrefUtils.getInstance().getString(GlobalConstants.H5_PASS_TEXT_VALUE, "");
        String text_id = GMPrefUtils.getInstance().getString(GlobalConstants.H5_PASS_TEXT_ID, "");
        // The topic prefix is added only when both preference values are valid. For example, text
        // Cats with a valid id and typed hello gives the content #Cats#hello.
        if (!GMStrUtil.isValid(text_id) || !GMStrUtil.isValid(text)) {
            req.content = et_publish.getText().toString().trim();
        } else {
            //点击了话题   文本内容需要多加入话题 文本
            req.content = "#" + text + "#" + et_publish.getText().toString().trim();
        }

        // 计算时长
        MediaPlayer mediaPlayer = MediaPlayer.create(mContext, Uri.parse(videoPath));
        // MediaPlayer.create returns null when the file cannot be opened. The method then reports,
        // shows a toast and stops before the request, so the button and progress dialog are never
        // touched.
        if (mediaPlayer == null) {
            ErrorUtil.report(PublishActivity.class, "MediaPlayer create  " + videoPath);
            GMToastUtil.showToast("视频文件路径有问题，请退出重试");
            return;
        }
        int duration = mediaPlayer.getDuration();
        // Released right after reading the duration, since the player is needed only for that
        // value.
        mediaPlayer.release();
        // getDuration is in milliseconds and integer division drops the remainder, so 12,345 ms
        // gives 12 s.
        int duration_s = duration / 1000;
        LogUtil.d("httpUploadVideo video duration %d", duration_s);
        req.duration = duration_s;

        String thumbPath = VideoThumbUtil.saveThumb(this, videoPath, 100, 3);
        // The files array puts the thumbnail first and the video second.
        GMNetRequest.getInstance().upload(mContext, req, new String[]{thumbPath, videoPath}, new GMApiHandler<DiaryResp>() {

            @Override
            public void onGMSuccess(DiaryResp resp) {
                publishSuccess(null, resp.award, resp.integral);
            }

            @Override
            public void onStart() {
                // Unlike the photo flow, the button is disabled and progress shown in onStart, and
                // onFinish reverses both for every outcome.
                super.onStart();
                btn_send.setEnabled(false);
                GMProgressDialogUtil.showProgressDialog(PublishActivity.this);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // On failure code 25901, and only while this activity is still running, the phone
                // binding flow starts. A successful bind retries with the same path, which
                // rebuilds the request and reads the duration again; a failed bind does nothing.
                if (resultModel.code == 25901 && ActivityStatusUtil.isRunning(mContext)) {
                    CheckBindPhoneUtil.bindPhone((Activity) mContext, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            httpUploadVideo(videoPath);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
                btn_send.setEnabled(true);
            }
        });
    }

    public void httpTags() {
        TagsReq req = new TagsReq();
        // Requests tags by type: 1 for PHOTO and 2 for VIDEO. Any other publishType leaves the
        // request's default type.
        if (PublishType.PHOTO == publishType) {
            req.type = 1;
        } else if (PublishType.VIDEO == publishType) {
            req.type = 2;
        }
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<TagsResp[]>() {

            @Override
            public void onGMSuccess(TagsResp[] resps) {
                // Each response becomes a NovelKeyWordItem with only its title set; itemList is
                // final so the listener can scan it.
                final ArrayList<NovelKeyWordItem> itemList = new ArrayList<NovelKeyWordItem>();
                for (TagsResp resp : resps) {
                    NovelKeyWordItem novelKeyWordItem = new NovelKeyWordItem();
                    novelKeyWordItem.title = resp.title;
                    itemList.add(novelKeyWordItem);
                }
                nkwl_tags.init(false);
                nkwl_tags.setTextLayout(R.layout.novel_item_seach);
                nkwl_tags.setItemContentAndCheckListener(itemList, new TagsFlowLayout.OnNovelCheckedChangedListener() {
                    @Override
                    public void onChecked(View v, boolean isChecked) {
                        // Keeps at most one tag in the text. Every #title# for all tags is removed
                        // and all chips are reset to white, then a checked chip appends its own
                        // tag and turns grey. For example, hi#Cats# with Dogs checked becomes hi
                        // and then hi#Dogs#; unchecking Dogs leaves hi.
                        NovelKeyWordItem item = (NovelKeyWordItem) v.getTag();
                        for (NovelKeyWordItem nkwi : itemList) {
                            String text = et_publish.getText().toString().replace("#" + nkwi.title + "#", "");
                            et_publish.setText(text);
                        }
                        for (int i = 0; i < nkwl_tags.getChildCount(); i++) {
                            nkwl_tags.getChildAt(i).setBackgroundResource(R.drawable.shape_bg_tag_white);
                        }
                        if (isChecked) {
                            String text = et_publish.getText().toString() + "#" + item.title + "#";
                            et_publish.setText(text);
                            v.setBackgroundResource(R.drawable.shape_bg_tag_gray);
                        }
                    }
                });

            }

            // A failed tag request is ignored, and the tag row shown in initViews gets no tags
            // from this call.
            @Override
            public void onGMFail(ResultModel resultModel) {
            }
        });
    }
}
