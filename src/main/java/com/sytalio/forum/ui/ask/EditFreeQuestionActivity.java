/*
 * Collects a free question about the user's pet and posts it: the pet, its weight, the question
 * type, status answers, title, body and up to nine pictures. initView runs once the views are
 * bound; it fixes the type and loads the status options. A chosen pet comes back through
 * onActivityResult into petApi, whose listener copies the pet's fields into request, while chosen
 * pictures arrive as EventBus events. On send, validateForm fills and checks request; submit then
 * uploads any pictures first and passes the returned ids to sendQuestion, which opens the new
 * question's detail page on success. The loading indicator shown in submit is dismissed by the
 * upload's failure callbacks and by the send request's onFinish.
 */
package com.sytalio.forum.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ArrayUtils;
import com.gm.common.utils.LogUtils;
import com.gm.common.utils.NumberUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.EmptyUtils;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.PostSelectedPhotoEvent;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.PictureAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.OnSelectListener;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.ask.AskStatusModel;
import com.sytalio.forum.entity.ask.AskUploadReq;
import com.sytalio.forum.entity.ask.SendAskReq;
import com.sytalio.forum.entity.ask.SendAskResp;
import com.sytalio.forum.entity.ask.StatusModel;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.ui.ask.adapter.StatusAdapter;
import com.sytalio.forum.ui.ask.util.AskHelper;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.ui.ask.views.EditQuestionBottomLayout;
import com.sytalio.forum.ui.ask.views.StatusPopup;
import com.sytalio.forum.views.NoScrollListView;
import com.sytalio.forum.views.RewardDialog;
import com.sytalio.forum.views.TextLengthWatcher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class EditFreeQuestionActivity extends GMBaseActivity {

    // 发送内容
    public SendAskReq request = new SendAskReq();

    // 选中的图片列表
    ArrayList<String> selectedImages = new ArrayList<String>();

    // 类型
    int questionType;

    AbTitleBar titleBar;

    EditQuestionBottomLayout bottomLayout;

    TextView petNameView;

    EditText petWeightEdit;

    TextView questionView;

    NoScrollListView statusListView;

    EditText titleEdit;

    TextView titleCountView;

    LinearLayout titleLayout;

    EditText contentEdit;

    TextView contentCountView;

    RelativeLayout contentLayout;

    LinearLayout questionLayout;

    // 当前页面视图状态
    StatusAdapter statusAdapter;

    // 宠物选择
    PetAPI petApi = new PetAPI();

    // 选择状态弹出框
    StatusPopup statusPopup;

    // 问题状态数据
    AskHelper askHelper = new AskHelper();

    /**
     * Registers with EventBus so the two onEvent handlers receive the photo events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering pairs with the registration in onCreate; without it the bus would keep
     * delivering events to, and holding, a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called from the click on questionView; initStatusPicker builds the popup on first use only.
     */
    void showStatusPicker() {
        initStatusPicker();
    }

    /**
     * Passes each result on to petApi so that a pet chosen through selectPet can reach the
     * OnSelectListener registered in initView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (petApi != null) {
            petApi.onSelectResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts pet selection with the pid currently stored in request.
     */
    void selectPet() {
        PetAPI.selectPet(this, request.pid);
    }

    /**
     * Must run after the view fields are bound, because every init step below uses them.
     */
    public void initView() {
        setSwipeBackEnable(false);
        initTitleBar();
        initAdapter();
        initBottomLayout();
        initListeners();
        // A questionType of -1 lets the user pick the type: questionView is shown and type 1's
        // status rows are preloaded, but request.type stays unset until the picker sets it. Any
        // other value fixes request.type and hides the picker.
        if (questionType == -1) {
            questionView.setVisibility(View.VISIBLE);
            loadStatusOptions(1);
        } else {
            questionView.setVisibility(View.GONE);
            loadStatusOptions(questionType);
            request.type = questionType;
        }

        // 宠物选择数据回调
        petApi.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(PetResp pet) {
                // A null pet leaves the earlier choice and the request fields untouched.
                if (pet != null) {
                    request.age = pet.getShowAge();
                    request.gender = pet.dog_gender;
                    request.pid = pet.dog_id;
                    request.pet_cid = pet.dog_species;
                    request.pet_cname = pet.dog_species_name;
                    petNameView.setText(pet.dog_name);
                }
            }
        });
    }

    /**
     * Allows up to nine pictures and hides the club button on this screen.
     */
    private void initBottomLayout() {
        bottomLayout.setMaxPictureCount(9);
        bottomLayout.clubButton.setVisibility(View.GONE);
        bottomLayout.setSelectListeners();
    }

    /**
     * Both the back icon and the hardware back key go through confirmExit; the right-hand button
     * sends the question.
     */
    private void initTitleBar() {
        titleBar.setTitleText(getString(R.string.ask));
        titleBar.showLeftIcon();
        titleBar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirmExit();
            }
        });
        Button rightBtn = titleBar.addRightButton("发送");
        rightBtn.setTextColor(ResourceUtils.getColor(R.color.main_theme));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submit();
            }
        });
    }

    /**
     * Nothing is sent unless validateForm passes. That call has just refreshed selectedImages from
     * the bottom layout, so the branch follows the current picture panel. The loading indicator
     * shown here stays up across both the upload and the send.
     */
    private void submit() {
        if (validateForm()) {
            LoadingUtils.show(context);
            if (selectedImages != null && selectedImages.size() > 0) {
                uploadImages();
            } else {
                sendQuestion(null);
            }
        }
    }

    /**
     * Uploads all selected paths in one call. The local request is the upload request and shadows
     * the question field of the same name. On upload failure the loading indicator is dismissed
     * and the form stays filled.
     */
    private void uploadImages() {
        ArrayList<String> images = selectedImages;
        AskUploadReq request = new AskUploadReq();
        GMNetRequest.getInstance().upload(this, request, ArrayUtils.toArray(images), new GMApiHandler() {

            @Override
            public void onGMSuccess(Object result) {
                onUploaded((UploadResp[]) result);
            }

            // Ids are collected in the order of the response array. An empty array sends the
            // question with an empty id list rather than null.
            public void onUploaded(UploadResp[] resp) {
                ArrayList<String> imageIds = new ArrayList<String>();
                for (UploadResp uploadResp : resp) {
                    imageIds.add(uploadResp.id);
                }
                sendQuestion(imageIds);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                LoadingUtils.dismiss();
            }

            @Override
            public void onNetFail(ResultModel errorResponse) {
                super.onNetFail(errorResponse);
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * A null response shows nothing and keeps this screen open. Otherwise the reward dialog shows
     * resp.award and resp.integral, and the page moves to the new question's detail.
     */
    public void onSendSuccess(SendAskResp resp) {
        if (resp != null) {
            RewardDialog.show(context, "提问成功", resp.award, resp.integral);
            gotoAskDetail(resp.qst_id);
        }
    }

    /**
     * resp holds the uploaded image ids, or null when no pictures were chosen. onFinish dismisses
     * the loading indicator that submit showed.
     */
    private void sendQuestion(ArrayList<String> resp) {
        request.images = resp;
        request.httpData(context, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object result) {
                onResult((SendAskResp) result);
            }

            public void onResult(SendAskResp resp) {
                onSendSuccess(resp);
            }

            // Shows the server's message and keeps the form filled so nothing typed is lost.
            @Override
            public void onGMFail(ResultModel errorInfo) {
                ToastUtils.show(errorInfo.message);
            }

            @Override
            public void onNetFail(ResultModel errorResponse) {
                super.onNetFail(errorResponse);
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Finishing after the launch means back from the detail page does not return to this filled
     * form.
     */
    private void gotoAskDetail(int qstId) {
        AskWebUtil.launchFreeAskDetailUrl(context, String.valueOf(qstId));
        finish();
    }

    /**
     * Only the down event of the back key is consumed, so back never closes the screen without the
     * confirm dialog. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Cancelling the dialog does nothing and keeps the draft.
     */
    private void confirmExit() {
        DialogUtils.showConfirm(context, "是否取消提问?", new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The watchers are built with limits of 20 and 1000 and echo the current count, e.g. 7 title
     * characters show "7/20".
     */
    public void initListeners() {
        TextLengthWatcher titleWatcher = new TextLengthWatcher(20, titleEdit);
        titleWatcher.setOnLengthChangedListener(new TextLengthWatcher.OnLengthChangedListener() {
            @Override
            public void onLengthChanged(int currentCount) {
                titleCountView.setText(currentCount + "/20");
            }
        });
        titleEdit.addTextChangedListener(titleWatcher);

        TextLengthWatcher contentWatcher = new TextLengthWatcher(1000, contentEdit);
        contentWatcher.setOnLengthChangedListener(new TextLengthWatcher.OnLengthChangedListener() {
            @Override
            public void onLengthChanged(int currentCount) {
                contentCountView.setText(currentCount + "/1000");
            }
        });
        contentEdit.addTextChangedListener(contentWatcher);

        bottomLayout.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {

            @Override
            public void onAddClick(View view) {
                // The trailing 6 tags this picker launch. onEvent(PostSelectedPhotoEvent) accepts
                // only events whose type is 6, so the two values must stay equal.
                SelectedPhotoActivity.launch(context, PublishType.PHOTO, SendBottomPictureLayout.MAX_COUNT, bottomLayout.getImagePathList(), 6);
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });

        bottomLayout.setEditText(contentEdit);

        // Focusing the title hides the whole bottom bar together with its panels.
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bottomLayout.setVisibility(View.GONE);
                    bottomLayout.hidePanels();
                }
            }
        });

        // Touching the content brings the bar back with its face button, closes open panels and
        // clears the picture toggle. Returning false lets the EditText still handle the touch for
        // the cursor and keyboard.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setFaceVisibility(View.VISIBLE);
                bottomLayout.hidePanels();
                bottomLayout.setCheckPictureLyaout(false);
                return false;
            }
        });
    }

    /**
     * Fetches the list from askHelper on every call. A null or empty list shows no popup. Picking
     * an entry with a non-empty value sets the shown text, reloads the status rows for that id and
     * stores the id as request.type. validateForm uses that type to decide whether is_shit and
     * is_appetite are required.
     */
    public void initStatusPicker() {
        ArrayList<StatusModel> list = askHelper.getStatusList(context);
        if (statusPopup == null) {
            statusPopup = new StatusPopup();
            statusPopup.init(context);
        }

        if (list != null && list.size() > 0) {
            statusPopup.setStatusList(list);
            statusPopup.show(questionView);
            statusPopup.setOnStatusSelectListener(new StatusPopup.StatusSelectListener() {
                @Override
                public void onStatusSelected(StatusModel statusModel) {
                    if (statusModel != null && !StringUtils.isEmpty(statusModel.value)) {
                        questionView.setText(statusModel.value);
                        loadStatusOptions(statusModel.id);
                        request.type = statusModel.id;
                    }
                }
            });
        }
    }

    /**
     * Only opens the picture panel; the chosen paths arrive separately through
     * PostSelectedPhotoEvent.
     */
    public void onEvent(SelectedPhotoEvent event) {
        bottomLayout.showPicturePanel();
    }

    /**
     * A null options list leaves the adapter's current rows in place.
     */
    public void loadStatusOptions(int type) {
        ArrayList<AskStatusModel> list = askHelper.getStatusOptions(context, type);
        if (list != null) {
            statusAdapter.setData(list);
        }
    }

    /**
     * Events with any type other than 6, the tag used in onAddClick, are ignored.
     */
    public void onEvent(PostSelectedPhotoEvent event) {
        if (event.type == 6) {
            ArrayList<String> list = event.picList;
            LogUtils.d("SelectedPhotoEvent %s", list.size());
            showSelectedPictures(list);
        }
    }

    /**
     * The adapter receives the same request object. validateForm takes the request back from the
     * adapter before it checks the status answers.
     */
    private void initAdapter() {
        statusAdapter = new StatusAdapter(context, request);
        statusListView.setAdapter(statusAdapter);
    }

    /**
     * The stored path list is cleared first so the new selection replaces the old paths.
     */
    private void showSelectedPictures(ArrayList<String> pictures) {
        bottomLayout.getImagePathList().clear();
        ((SendBottomPictureLayout) bottomLayout.findViewById(R.id.spl_send_post_picture)).showSelectedPicture(pictures);
    }

    /**
     * 验证体重是否要求
     */
    public boolean validateWeight(String weightStr) {
        // Empty text fails with its own message, separate from the format and range message.
        if (EmptyUtils.isEmpty(weightStr)) {
            ToastUtils.show(R.string.ask_error_pet_weight_empty);
            return false;
        } else {
            int weightLen = weightStr.length();
            int weightDotIndex = weightStr.indexOf(".");
            // Rejects a dot at the start or end, such as ".5" or "5.". The next branch rejects a
            // dot with at least two digits on each side, e.g. "12.34": dot at 2, length 5, and 2 <
            // 3.
            if (weightDotIndex == 0 || weightDotIndex == weightLen - 1) {
                ToastUtils.show(R.string.ask_error_pet_weight);
                return false;
            } else if (weightDotIndex > 1 && weightDotIndex < weightLen - 2) {
                ToastUtils.show(R.string.ask_error_pet_weight);
                return false;
            }
            // Locale.US keeps the dot as the separator on any device locale, so the formatted text
            // parses back. The value is rounded to one decimal and must lie within 1 to 100; e.g.
            // "12.3" passes and is stored as 12300, while "0.5" or "150" fails.
            DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            float weight = NumberUtils.parseFloat(decimalFormat.format(Float.valueOf(weightStr)));
            if (weight < 1.0f || weight > 100.0f) {
                ToastUtils.show(R.string.ask_error_pet_weight);
                return false;
            } else {
                request.weight = (int) (weight * 1000);
            }
        }
        return true;
    }

    /**
     * 验证表单
     */
    private boolean validateForm() {
        // Copies the trimmed title, trimmed content and picture paths into request, then checks in
        // a fixed order and stops at the first failure with its toast. The order is pet, question
        // text, weight (validateWeight shows its own toast), then the three status answers, where
        // -1 means unanswered.
        request.subject = titleEdit.getText().toString().trim();
        request.content = contentEdit.getText().toString().trim();
        selectedImages = bottomLayout.getImagePathList();
        request = statusAdapter.getRequest();

        // 宠物体重输入
        String weightStr = petWeightEdit.getText().toString().trim();
        if (EmptyUtils.isEmpty(request.pid)) {
            ToastUtils.show(getString(R.string.ask_error_pet_empty));
        } else if (EmptyUtils.isEmpty(questionView.getText().toString())) {
            ToastUtils.show(getString(R.string.ask_error_question_empty));
        } else if (!validateWeight(weightStr)) {
            // 宠物体重
        } else if (request.is_sterilize == -1) {
            ToastUtils.show(getString(R.string.ask_error_sterilize_empty));
        } else if (request.is_insect == -1) {
            ToastUtils.show(getString(R.string.ask_error_bug_empty));
        } else if (request.is_immune == -1) {
            ToastUtils.show(getString(R.string.ask_error_vaccine_empty));
        } else if (request.type == 1 && request.is_shit == -1) {
            ToastUtils.show(getString(R.string.ask_error_shit_empty));
        } else if (request.type == 1 && request.is_appetite == -1) {
            ToastUtils.show(getString(R.string.ask_error_appetite_empty));
        } else if (request.type != 1) {
            request.is_shit = -1;
            request.is_appetite = -1;
            return validateSubjectAndContent();
        } else {
            return validateSubjectAndContent();
        }
        // Reached from every failing branch above, each of which has already shown its message.
        return false;
    }

    /**
     * The title is checked before the content. Both were trimmed in validateForm, so text made
     * only of whitespace counts as empty.
     */
    private boolean validateSubjectAndContent() {
        {
            if (EmptyUtils.isEmpty(request.subject)) {
                ToastUtils.show(getString(R.string.ask_error_title_empty));
            } else if (EmptyUtils.isEmpty(request.content)) {
                ToastUtils.show(getString(R.string.ask_error_content_empty));
            } else {
                return true;
            }
            return false;
        }
    }
}
