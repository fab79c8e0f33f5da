/*
 * Edits and submits a trial report for one evaluation, identified by eID, starting either from a
 * draft passed in as an extra or from report data fetched from the server. initView calls reqData,
 * which fills the title, scores and comment items. tv_submit builds a draft from the screen,
 * checks it and asks the server for permission. It then uploads each comment item's local images
 * and, when the pendingUploads counter reaches zero, posts the report. Back presses and the title
 * bar's left icon both go through showDialog, which offers to save the draft when submitReq
 * reports unsaved content.
 */
package com.sytalio.forum.ui.evaluate.trial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.OnSelectListener;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.evaluate.DraftCommentItemInfo;
import com.sytalio.forum.entity.evaluate.DraftReportModel;
import com.sytalio.forum.entity.evaluate.DraftScoreInfo;
import com.sytalio.forum.entity.evaluate.EEditReportReq;
import com.sytalio.forum.entity.evaluate.EEditReportResp;
import com.sytalio.forum.entity.evaluate.EEditReportSubmitReq;
import com.sytalio.forum.entity.evaluate.EvaluateDrafts;
import com.sytalio.forum.entity.evaluate.EvaluateEpermissionReq;
import com.sytalio.forum.entity.evaluate.ReportSubmitModel;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.event.EvaluateActionEvent;
import com.sytalio.forum.event.SelectPetEvent;
import com.sytalio.forum.ui.evaluate.trial.view.EditEvaluateHeaderView_;
import com.sytalio.forum.ui.evaluate.trial.view.EditTrialExpTypeViewContainer;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 提交商品评价
 */
@EActivity(R.layout.edit_trial_exp)
public class EditTrialExperienceActivity extends GMBaseActivity {

    @ViewById EditText edit_title;
    @ViewById EditEvaluateHeaderView_ evaluate_rate;
    @ViewById EditTrialExpTypeViewContainer etv_container;
    @ViewById AbTitleBar title_bar;
    @ViewById TextView tv_submit;
    @ViewById RelativeLayout rl_select_pet;
    @ViewById SimpleDraweeView iv_pet_avatar;

    /**
     * Created in initView; reqData shows it before loading, and initData hides it once the fields
     * are filled.
     */
    LoadingPopView loadingPopView;
    /**
     * Reused for every fetch; reqGoods copies eID into evaluation_id before each request.
     */
    EEditReportReq eEditReportReq = new EEditReportReq();
    PetAPI petAPI = new PetAPI();

    /**
     * Identifies the evaluation; it is read from the intent extras and copied into every request
     * made here.
     */
    @Extra
    int eID;
    /**
     * When non-null at reqData time, the screen is filled from it without a network call. After a
     * server fetch it is replaced by the fetched data, and buildDraft writes into it, so save and
     * delete act on this object.
     */
    @Extra
    DraftReportModel draft;

    /**
     * Shared by tv_submit and showDialog; each of them calls init with a freshly built draft
     * before using it.
     */
    EEditReportSubmitReq submitReq = new EEditReportSubmitReq();

    /**
     * Set by upload and cleared by the first uploadFail, so one submit shows at most one failure
     * toast, even when several items fail.
     */
    boolean isShowError = false;

    /**
     * Number of comment items whose image upload has not finished yet; uploadSuccess posts the
     * report when it reaches zero.
     */
    public AtomicInteger pendingUploads = new AtomicInteger();

    /**
     * Empty until a pet is chosen or a draft carries one; buildDraft copies both values into the
     * draft.
     */
    String pet_id = "";
    String pet_image = "";

    /**
     * Starts the screen only when ActivityOnlyOneUtil.isOne() returns true; otherwise the call
     * does nothing.
     */
    public static void launch(Context mContext, int eID) {
        if (ActivityOnlyOneUtil.isOne()) {
            EditTrialExperienceActivity_.intent(mContext).eID(eID).start();
        }
    }

    public static void launch(Context mContext, DraftReportModel draft) {
        if (ActivityOnlyOneUtil.isOne()) {
            EditTrialExperienceActivity_.intent(mContext).draft(draft).start();
        }
    }

    /**
     * Runs once the views are bound, after the extras have been injected, so eID and draft are
     * already set here.
     */
    @AfterViews
    void initView() {
        setSwipeBackEnable(false);
        title_bar.setTitleText("试用报告");
        title_bar.setLeftVisible();
        // The left icon acts like the back key, so leaving by either path goes through the save
        // prompt.
        title_bar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showDialog();
            }
        });

        loadingPopView = new LoadingPopView(mContext);
        eEditReportReq.evaluation_id = eID;
        reqData();
        // Receives the pet chosen in the picker opened by rl_select_pet; a null result leaves the
        // current pet unchanged.
        petAPI.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(PetResp petResp) {
                if (petResp == null) return;
                pet_id = petResp.dog_id;
                pet_image = petResp.dog_avatar;
                initPet(pet_id, pet_image);
            }
        });
    }

    /**
     * Restores the screen and the chosen pet from the draft passed in, without contacting the
     * server.
     */
    public void initDraftData() {
        initData(draft);
        initPet(draft.pet_id, draft.pet_image);
    }

    /**
     * On success, the server response is copied into a new DraftReportModel, which becomes the
     * current draft. On either kind of failure the loading view turns into a no-network view, and
     * clicking it runs reqData again.
     */
    public void reqGoods() {

        eEditReportReq.evaluation_id = eID;
        eEditReportReq.httpData(mContext, new GMApiHandler<EEditReportResp>() {
            @Override
            public void onGMSuccess(EEditReportResp o) {
                draft = new DraftReportModel();
                draft = o.getDraft(draft);
                initData(draft);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        reqData();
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
                        reqData();
                    }
                });
            }
        });
    }

    /**
     * Fills the title, scores and comment items from the given draft, then hides the loading view.
     */
    public void initData(DraftReportModel data) {
        //编辑的内容
        edit_title.setText(data.title);
        //评分信息
        evaluate_rate.setDraftData(data);
        //点评内容

        etv_container.addDraftChild(data.commentItemInfos);
        loadingPopView.gone();
    }

    /**
     * The counter is reset after buildDraft, which also adds to it, and is then set to the number
     * of submit items. For example, three comment items give 3, and each item later calls
     * uploadSuccess or uploadFail once. The button stays disabled until a failure or the final
     * submit finishes.
     */
    @Click
    void tv_submit() {
        DraftReportModel editGoodsReport = buildDraft();
        submitReq.init(editGoodsReport);
        submitReq.evaluation_id = eID;
        // An invalid report stops here, before the button is disabled or any request is made.
        if (!submitReq.checkVaild()) return;
        tv_submit.setEnabled(false);
        pendingUploads.set(0);
        int size = submitReq.commentinfo.size();
        pendingUploads.addAndGet(size);

        GMProgressDialogUtil.showProgressDialog(mContext);
        EvaluateEpermissionReq evaluateEpermissionReq = new EvaluateEpermissionReq();
        evaluateEpermissionReq.evaluation_id = eID;
        evaluateEpermissionReq.type = 2;

        // Image uploads start only after the permission request succeeds; a server or network
        // failure closes the progress dialog and enables the button again.
        evaluateEpermissionReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel o) {
                upload();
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

    @Click
    void rl_select_pet() {
        // The result comes back through onActivityResult to petAPI and then to the
        // OnSelectListener set in initView.
        PetAPI.selectPet((Activity) mContext, pet_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to petAPI, which decides whether the result belongs to the pet
        // picker.
        if (petAPI != null) petAPI.onSelectResult(requestCode, resultCode, data);
    }

    /**
     * Copies the current screen state into draft, creating it only when none exists. The same
     * object is reused, so a later save or delete acts on it. It also adds the item count to pendingUploads,
     * which tv_submit resets afterwards.
     */
    public DraftReportModel buildDraft() {
        if (draft == null) {
            draft = new DraftReportModel();
        }
        draft.pet_id = pet_id;
        draft.pet_image = pet_image;
        //编辑器的内容
        draft.title = edit_title.getText().toString().trim();
        //评分的内容
        ArrayList<DraftScoreInfo> scores = evaluate_rate.getDraftScore();
        draft.score = scores;
        //点评内容
        ArrayList<DraftCommentItemInfo> items = etv_container.getData();
        draft.commentItemInfos = items;
        // For each item this adds one to pendingUploads. tv_submit resets the counter afterwards,
        // and showDialog does not use it.
        pendingUploads.addAndGet(items.size());
        return draft;
    }

    /**
     * A null item, or one whose image list CollectionUtil.isListMoreOne rejects, counts as
     * finished at once. Otherwise the local images are uploaded with type 11, and on success the
     * item's images are replaced by the returned ids before the counter goes down.
     */
    public void uploadItem(final ReportSubmitModel item) {

        if (item == null) {
            uploadSuccess();
            return;
        }
        final ArrayList<String> imageList = item.localImage;
        if (!CollectionUtil.isListMoreOne(imageList)) {
            uploadSuccess();
            return;
        }
        UploadReq req = new UploadReq();
        req.type = 11;
        req.httpData(mContext, CollectionUtil.listToArray(imageList), new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] uploadResps) {
                item.images = converImages(uploadResps);
                uploadSuccess();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                uploadFail();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                uploadFail();
            }
        });
    }

    /**
     * Starts every item's upload at once; their responses can arrive in any order, and only the
     * shared counter decides when to submit.
     */
    public void upload() {
        isShowError = true;
        for (ReportSubmitModel item : submitReq.commentinfo) {
            uploadItem(item);
        }
    }

    /**
     * Each finished item lowers the counter by one. With two items, the first call goes from 2 to
     * 1 and does nothing, and the second goes from 1 to 0 and posts the report. On success the
     * award is shown, the draft is deleted, an EvaluateActionEvent with eID and 2 is posted and
     * the screen closes. onFinish closes the dialog and enables the button again whatever the
     * result.
     */
    public void uploadSuccess() {
        int i = pendingUploads.decrementAndGet();
        if (i <= 0) {
            submitReq.httpData(mContext, new GMApiHandler<AwardModel>() {
                @Override
                public void onGMSuccess(AwardModel o) {
                    PublishToast.showEvaluateAwardToast(mContext, o.award, o.integral);
                    GMProgressDialogUtil.cancelProgressDialog();
                    EvaluateDrafts.getInstance().delete(draft);
                    EventBus.getDefault().post(new EvaluateActionEvent(eID, 2));
                    finish();
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    super.onNetFail(resultModel);
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    super.onGMFail(resultModel);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    GMProgressDialogUtil.cancelProgressDialog();
                    tv_submit.setEnabled(true);
                }
            });
        }
    }

    /**
     * Shows the toast only if the flag is still set from upload, then clears the flag. It closes
     * the dialog and enables the button, and leaves pendingUploads unchanged.
     */
    public void uploadFail() {
        if (isShowError) {
            GMToastUtil.showToast("图片上传失败，无法提交");
        }
        GMProgressDialogUtil.cancelProgressDialog();
        isShowError = false;
        tv_submit.setEnabled(true);
    }

    /**
     * Keeps the order of the upload responses and takes only each response's id.
     */
    public ArrayList<String> converImages(UploadResp[] uploadResps) {
        ArrayList<String> ids = new ArrayList<>();
        for (UploadResp uploadResp : uploadResps) {
            ids.add(uploadResp.id);
        }
        return ids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive selected photos; onDestroy removes it and resets
        // SelectPetEvent.isSelect.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SelectPetEvent.isSelect = false;
    }

    /**
     * Only events with fromType 4 are handled here; their paths are handed to etv_container.
     */
    public void onEvent(SelectedPhotoEvent event) {
        if (event.fromType != 4) return;
        ArrayList<String> imageList = event.selectedPaths;
        etv_container.setImages(imageList);
    }

    /**
     * Used both for the first load and for retries from the no-network view.
     */
    public void reqData() {
        loadingPopView.showPop(title_bar);
        if (draft != null) {
            initDraftData();
        } else {
            reqGoods();
        }
    }

    /**
     * Stores the id and avatar and loads the image only when both strings pass GMStrUtil.isValid;
     * otherwise the stored pet is kept.
     */
    public void initPet(String pet_id, String pet_avatar) {

        if (GMStrUtil.isValid(pet_id) && GMStrUtil.isValid(pet_avatar)) {
            ImageLoaderUtil.loadPetAvatar(mContext).withUrl(pet_avatar).load(iv_pet_avatar);
            this.pet_id = pet_id;
            this.pet_image = pet_avatar;
            iv_pet_avatar.setVisibility(View.VISIBLE);

        } else {
            iv_pet_avatar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回键，或者导航返回键
     */
    protected void showDialog() {
        // Builds the draft from the current screen. If submitReq finds nothing worth saving, the
        // screen closes without asking; otherwise Save stores the draft, Cancel calls its cancel,
        // and both close the screen.
        final DraftReportModel draftReportModel = buildDraft();
        submitReq.init(draftReportModel);

        if (!submitReq.isNeedSave()) {
            finish();
            return;
        }

        GMAlertDialogUtil.showAlertDialog(this, getString(R.string.prompt_save_report),
                getString(R.string.cancel), getString(R.string.save),
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    @Override
                    public void onSureClick() {
                        draftReportModel.save();
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                        draftReportModel.cancel();
                        finish();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that the save prompt decides whether and how the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialog(); //弹出对话框
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the activity pauses.
        SoftKeyboardUtil.hideInputMethod(this, title_bar);
        super.onPause();
    }
}
