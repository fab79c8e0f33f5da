/*
 * Lets a user write a critique for one evaluation: a text remark of 10 to 200 trimmed characters,
 * scores from the rating header, and up to four photos. On open it loads the header data by
 * evaluation id. On submit it validates, asks the server for permission, uploads any photos, then
 * posts the remark, scores and uploaded image ids through one shared submit request. The submit
 * button stays disabled while that chain runs, and every failure callback in it turns the button
 * back on. Picked photos arrive as EventBus events, so the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.sytalio.forum.ui.evaluate.critique;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.RecycleAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.evaluate.EEditCommentReq;
import com.sytalio.forum.entity.evaluate.EEditCommentResp;
import com.sytalio.forum.entity.evaluate.EEditCommentSubmitReq;
import com.sytalio.forum.entity.evaluate.EvaluateEpermissionReq;
import com.sytalio.forum.entity.evaluate.ScoreSubmitModel;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.ui.evaluate.trial.view.EditEvaluateHeaderView;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.MaxLengthTextWatcher;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 点评
 */
@EActivity(R.layout.edit_goods_critique)
public class EditCritiqueActivity extends GMBaseActivity {

    /**
     * Caps both the picture layout and the photo picker; the same value goes to both places that
     * open the picker.
     */
    public static final int MAX_IMAGE_COUNT = 4;
    /**
     * Lower bound on the trimmed comment length, checked only at submit time in checkValid.
     */
    public static final int MIN_TXT_COUNT = 10;
    /**
     * Also handed to MaxLengthTextWatcher while typing and shown as the counter's denominator, as
     * in 37/200; checkValid checks it again on the trimmed text.
     */
    public static final int MAX_TXT_COUNT = 200;

    /**
     * Starts the screen with the evaluation id as the eID extra, but only when
     * ActivityOnlyOneUtil.isOne() returns true; otherwise the call does nothing.
     */
    public static void launch(Context context, int evaluation_id) {
        if (ActivityOnlyOneUtil.isOne()) {
            EditCritiqueActivity_.intent(context).eID(evaluation_id).start();
        }
    }

    /**
     * Evaluation id read from the intent extras before the views are bound; it keys the load
     * request, the permission check and the submit request.
     */
    @Extra
    int eID;

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    EditEvaluateHeaderView evaluate_rate;

    @ViewById
    EditText edit_comment;

    @ViewById
    TextView tv_check_text_count;

    @ViewById
    SendBottomPictureLayout spl_send_picture;

    @ViewById
    TextView tv_submit;

    /**
     * Overlay shown under the title bar while the header data loads; on failure it switches to a
     * view that retries when clicked.
     */
    LoadingPopView loadingPopView;
    /**
     * Filled in across the flow: evaluation_id in initView, remark and scoreinfo in checkValid,
     * images in sendData, then posted.
     */
    EEditCommentSubmitReq submitReq = new EEditCommentSubmitReq(); // 发送
    /**
     * Reused by every reqGoods call, including retries, with evaluation_id set again each time.
     */
    EEditCommentReq req = new EEditCommentReq(); // 获取产品

    @AfterViews
    public void initView() {
        setSwipeBackEnable(false);
        loadingPopView = new LoadingPopView(mContext);
        title_bar.setTitleText("点评");
        title_bar.setLeftVisible();

        initEditText();

        initSelectImage();

        // The submit request gets its id after loading starts; that is enough because it is only
        // sent after the user has filled in the form.
        reqGoods();
        submitReq.evaluation_id = eID;
    }

    public void initEditText() {
        // The watcher reports the current length on each change, and the counter shows it against
        // the cap, e.g. 37 characters gives 37/200.
        MaxLengthTextWatcher maxLengthTextWatcher = new MaxLengthTextWatcher(MAX_TXT_COUNT, edit_comment);
        maxLengthTextWatcher.setOnTextCountListener(new MaxLengthTextWatcher.OnTextCountListener() {
            @Override
            public void onTextCount(int count) {
                tv_check_text_count.setText(count + "/" + MAX_TXT_COUNT);
            }
        });
        edit_comment.addTextChangedListener(maxLengthTextWatcher);
    }

    public void initSelectImage() {
        spl_send_picture.setMaxCount(MAX_IMAGE_COUNT);
        spl_send_picture.setLayoutHeightInPx(GMViewUtil.dip2px(mContext, 100.0F));
        spl_send_picture.initView(false, false);
        // Only the layout's first child gets the item background; the recycler view itself is set
        // to white further down.
        spl_send_picture.getChildAt(0).setBackgroundColor(ResUtil.getColor(R.color.order_goods_item_bg));

        spl_send_picture.setOnItemClickListener(new RecycleAdapter.OnItemClickListener() {
            @Override
            public void onClickAdd(View view) {
                // Opens the picker with the current paths so earlier picks stay selected; the
                // trailing 3 matches the only fromType that onEvent accepts.
                SelectedPhotoActivity.launch(EditCritiqueActivity.this, EditCritiqueActivity.this, PublishType.PHOTO, MAX_IMAGE_COUNT, spl_send_picture.getImagePathList(), 3);
            }

            @Override
            public void onClickImage(View view, int position) {

            }
        });

        // Hides the keyboard on any touch of the picture area; returning false leaves the touch
        // unconsumed, so the area still handles it.
        spl_send_picture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SoftKeyboardUtil.hideInputMethod(mContext, edit_comment);
                return false;
            }
        });

        spl_send_picture.getRecycleView().setBackgroundColor(ResUtil.getColor(R.color.white));
    }

    /**
     * Passes the prompt result to EasyPermissions for its callbacks; if every requested permission
     * is now granted, the picker opens with the same arguments as the add button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (EasyPermissions.hasPermissions(this, permissions)) {
            SelectedPhotoActivity.launch(this, this, PublishType.PHOTO, MAX_IMAGE_COUNT, spl_send_picture.getImagePathList(), 3);
        }
    }

    /**
     * Loads the rating header's data by evaluation id. Success hides the overlay and fills the
     * header. A network or server failure shows the no-network view, and clicking it calls this
     * method again, so retries can repeat without limit.
     */
    public void reqGoods() {
        loadingPopView.showPop(title_bar);
        req.evaluation_id = eID;
        req.httpData(mContext, new GMApiHandler<EEditCommentResp>() {
            @Override
            public void onGMSuccess(EEditCommentResp data) {
                loadingPopView.gone();
                evaluate_rate.setData(data);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        reqGoods();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        reqGoods();
                    }
                });

            }
        });
    }

    /**
     * The chain starts only when checkValid passes, since that call also copies the remark and
     * scores into submitReq; the button is disabled first so a second tap cannot start a parallel
     * submit.
     */
    @Click
    void tv_submit() {
        if (checkValid()) {
            tv_submit.setEnabled(false);
            EvaluateEpermissionReq epermissionReq = new EvaluateEpermissionReq();
            epermissionReq.evaluation_id = eID;
            epermissionReq.type = 1;
            epermissionReq.httpData(mContext, new GMApiHandler<ResultModel>() {
                @Override
                public void onGMSuccess(ResultModel data) {
                    // Permission granted: go on to upload or post; the button stays disabled until
                    // a later failure or finish().
                    submit();
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    super.onGMFail(resultModel);
                    GMProgressDialogUtil.cancelProgressDialog();
                    tv_submit.setEnabled(true);
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    super.onNetFail(resultModel);
                    GMProgressDialogUtil.cancelProgressDialog();
                    tv_submit.setEnabled(true);
                }
            });
        }
    }

    /**
     * Uploads photos first when CollectionUtil.isListMoreOne accepts the path list; otherwise
     * posts straight away with no image ids.
     */
    public void submit() {
        ArrayList<String> images = spl_send_picture.getImagePathList();
        if (CollectionUtil.isListMoreOne(images)) {
            httpUpload(images);
        } else {
            sendData(null);
        }

    }

    // 上传图片
    public void httpUpload(ArrayList<String> localImage) {
        UploadReq req = new UploadReq();
        req.type = 11;
        // All local paths go out together in one request as an array.
        req.httpData(mContext, CollectionUtil.listToArray(localImage), new GMApiHandler<UploadResp[]>() {

            @Override
            public void onGMSuccess(UploadResp[] data) {
                // Collects the server ids in the order of the returned array, e.g. three uploaded
                // photos give three ids, which are posted in place of the local paths.
                ArrayList<String> images = new ArrayList<String>();
                for (UploadResp item : data) {
                    images.add(item.id);
                }

                sendData(images);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
                tv_submit.setEnabled(true);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
                tv_submit.setEnabled(true);
            }
        });
    }

    // 发送数据
    public void sendData(ArrayList<String> images) {
        // Image ids are set only when the list passes the same check; with null, as from submit's
        // no-photo branch, submitReq.images is left untouched.
        if (CollectionUtil.isListMoreOne(images)) {
            submitReq.images = images;
        }
        submitReq.httpData(mContext, new GMApiHandler<AwardModel>() {
            @Override
            public void onGMSuccess(AwardModel data) {
                GMProgressDialogUtil.cancelProgressDialog();
                // On success, shows the award toast with the returned award and integral values,
                // then closes the screen; onDestroy then unregisters from EventBus.
                PublishToast.showCritiqueAwardToast(mContext, data.award, data.integral);
                finish();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
                tv_submit.setEnabled(true);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
                tv_submit.setEnabled(true);
            }
        });
    }

    // 检测提交数据的合法性。
    public boolean checkValid() {
        // Length is measured after trimming, so leading and trailing spaces don't count: "   abc
        // " counts as 3 and is rejected against the minimum of 10, while 201 characters is
        // rejected against 200.
        String comment = edit_comment.getText().toString().trim();
        int size = comment.length();
        if (size < MIN_TXT_COUNT) {
            GMToastUtil.showToast("字数不能少于" + MIN_TXT_COUNT + "个");
            return false;
        } else if (size > MAX_TXT_COUNT) {
            GMToastUtil.showToast("字数不能多于" + MAX_TXT_COUNT + "个");
            return false;
        }

        // Every score item from the header must be above zero; the first one at zero or below ends
        // the check with a toast.
        ArrayList<ScoreSubmitModel> scoreInfo = evaluate_rate.getScore();
        for (ScoreSubmitModel submit : scoreInfo) {
            if (submit.score <= 0) {
                GMToastUtil.showToast("评分不能低于0分");
                return false;
            }
        }

        // Copied only after all checks pass, so a rejected attempt leaves submitReq as it was.
        submitReq.remark = comment;
        submitReq.scoreinfo = scoreInfo;
        return true;
    }

    /**
     * EventBus handler for picker results; events whose fromType is not 3, the value this screen
     * passes to the picker, are ignored, and the rest are handed to the picture layout.
     */
    public void onEvent(SelectedPhotoEvent event) {
        if (event.fromType != 3) return;

        ArrayList<String> strings = event.selectedPaths;
        spl_send_picture.showSelectedPicture(strings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so picker results can arrive while the picker screen is on top; paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
