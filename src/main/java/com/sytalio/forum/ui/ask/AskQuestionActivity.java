/*
 * Lets the user compose a pet health question and send it, either free or as a paid question to
 * one expert when a nonzero mExpertId is passed. initView wires the title bar, text counters,
 * picture bar, type popup and status adapter, while the pet picker fills the pet fields of askReq
 * through petAPI. Submitting validates the form, uploads any picked images to get server ids, then
 * sends askReq. A free question opens its detail page; a paid one opens the pay dialog and waits
 * for a PayResultEvent carrying the returned questionId. Events arrive on the default EventBus
 * between onCreate and onDestroy.
 */
package com.sytalio.forum.ui.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.FileUtils;
import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.LogUtils;
import com.gm.common.utils.NumberUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.utils.ValidateUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.ChoosePhotoEvent;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.PictureAdapter;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AskEvents;
import com.sytalio.forum.event.EventFactory;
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
import com.sytalio.forum.ui.ask.views.AskNoticeDialog;
import com.sytalio.forum.ui.ask.views.PayDialog;
import com.sytalio.forum.ui.ask.views.StatusPopup;
import com.sytalio.forum.views.NoScrollListView;
import com.sytalio.forum.views.RewardDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class AskQuestionActivity extends GMBaseActivity {
    AbTitleBar titleBar;
    View coverView;
    EditQuestionBottomLayout bottomLayout;
    NoScrollListView statusListView;
    EditText titleEdit;
    EditText weightEdit;
    TextView titleCountText;
    LinearLayout titleLayout;
    EditText contentEdit;
    TextView contentCountText;
    RelativeLayout contentLayout;
    LinearLayout questionLayout;
    LinearLayout chargeHintLayout;
    TextView petText;
    TextView questionText;

    String title;
    String content;
    StatusAdapter adapter;
    StatusPopup statusPopup;
    AskNoticeDialog noticePopup;
    PayDialog payDialog;

    /**
     * -1 means no fixed question type was passed, so the user picks one from the popup; any other
     * value fixes askReq.type and hides the chooser text.
     */
    int mAreaType = -1;
    /**
     * 0 marks a free question; any other value makes is_online() true, switches the screen to the
     * paid flow and is sent as answer_uid.
     */
    int mExpertId = 0;

    /**
     * Local paths of the picked pictures, refreshed from the bottom layout in validateInput; a
     * non-empty list makes submit upload before sending.
     */
    ArrayList<String> images = new ArrayList<>();
    AskHelper askHelper = new AskHelper();


    /**
     * Filled piecemeal: pet fields by the pet listener, type by the chooser or the fixed
     * mAreaType, and text, weight and image ids during submit.
     */
    private SendAskReq askReq = new SendAskReq();

    /**
     * Stays -1 until a send succeeds; both the pay result handler and the submit button's
     * pay-again branch depend on it.
     */
    int questionId = -1; //提问后返回的问题id

    PetAPI petAPI = new PetAPI();

    /**
     * Opens the screen with no fixed type and no expert, which is the free-question flow.
     */
    public static void start(Context context) {
        start(context, -1, 0);
    }

    public static void start(Context context, int areaType, int expertId) {
        AskQuestionActivity_.intentBuilder(context)
                .mAreaType(areaType)
                .mExpertId(expertId)
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering lets the public onEvent methods receive posts from the default bus; it is
        // undone in onDestroy so a destroyed screen gets no more events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ChoosePhotoEvent event) {
        EventFactory.reset();
    }

    /**
     * payDialog is null in the free flow, so the null check makes this event a no-op there, as it
     * is when the dialog is already hidden.
     */
    public void onEvent(AskEvents.PayDismissEvent event) {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    public void onEvent(AskEvents.PayResultEvent event) {
        // Pay results for other questions are ignored: the event id is a string that must equal
        // the id returned by sendAsk, e.g. questionId 57 matches only "57", and -1 is excluded
        // before comparing.
        if (questionId != -1 && String.valueOf(questionId).equals(event.questionId)) {
            // The chosen expert is posted on the bus before leaving for the paid question's detail
            // page.
            EventFactory.ExpertSelectedEvent selectedEvent = new EventFactory().new ExpertSelectedEvent(mExpertId);
            EventBus.getDefault().post(selectedEvent);
            AskWebUtil.launchChargeAskDetail(mContext, questionId);
            finish();
        }
    }

    private boolean is_online() {
        return mExpertId != 0;
    }


    public void onEvent(SelectedPhotoEvent event) {
        // 6 is the request code passed to SelectedPhotoActivity in onAddClick, so only picks
        // started from this screen are taken.
        if (event.requestCode == 6) {
            ArrayList<String> pathList = event.pathList;
            LogUtils.debug("SelectedPhotoEvent %s", pathList.size());
            setSelectedPictures(pathList);
        }
    }

    /**
     * initAdapter must run before the first loadAskStatus call because that call hands its list to
     * the adapter, and initTitleBar creates the payDialog that the paid flow shows later.
     */
    void initView() {
        setBaseEnabled(false);

        initTitleBar();
        initTextWatchers();
        initBottomLayout();
        initStatusPopup();
        initAdapter();

        //如果没有传入问题状况，应该显示选择问题状况的选项，否则显示固定的问题状况
        if (mAreaType == -1) {
            // With no fixed type the status list starts with the type 1 entries; askReq.type is
            // only set once the user picks an entry in the popup.
            questionText.setVisibility(View.VISIBLE);
            loadAskStatus(1);
        } else {
            // The hidden text still gets the type number so the non-empty question check in
            // validateInput passes.
            questionText.setVisibility(View.GONE);
            questionText.setText(String.valueOf(mAreaType));
            loadAskStatus(mAreaType);
            askReq.type = mAreaType;
        }

        // A null pet leaves the previously chosen pet and its request fields unchanged.
        petAPI.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(PetResp resp) {
                if (resp != null) {
                    askReq.age = resp.getShowAge();
                    askReq.gender = resp.dog_gender;
                    askReq.pid = resp.dog_id;
                    askReq.pet_cid = resp.dog_species;
                    askReq.pet_cname = resp.dog_species_name;
                    petText.setText(resp.dog_name);
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitleText(getString(R.string.ask));
        titleBar.showBackIcon();
        titleBar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirmExit();
            }
        });

        // The paid flow gets its own submit button, the pay dialog and the charge hint; the free
        // flow a plain send button with the hint hidden.
        Button submitBtn = null;
        if (is_online()) {
            submitBtn = titleBar.addRightButton("支付提交");
            payDialog = new PayDialog(this);
            chargeHintLayout.setVisibility(View.VISIBLE);
        } else {
            submitBtn = titleBar.addRightButton("发送");
            chargeHintLayout.setVisibility(View.GONE);
        }

        submitBtn.setTextColor(ResourceUtils.getColor(R.color.main_theme));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (is_online()) {
                    // After a successful paid send questionId is positive, so pressing again
                    // reopens payment instead of sending the question twice; before that the user
                    // must confirm, as the prompt warns a submitted question cannot be edited.
                    if (questionId > 0) {
                        payDialog.show();
                    } else {
                        DialogUtils.showConfirm(mContext, "问题提交后不可修改！\n确认提交?", new DialogUtils.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submit();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } else {
                    submit();
                }
            }
        });
    }

    private void initStatusPopup() {
        statusPopup = new StatusPopup();
        statusPopup.init(mContext);
    }

    /**
     * The popup opens under questionText only when the helper returns a non-empty list; an entry
     * with a non-empty label replaces the shown text, reloads the status list for its id and
     * stores that id as askReq.type.
     */
    private void initStatusSelector() {
        ArrayList<StatusModel> list = askHelper.getStatusList(mContext);
        if (list != null && list.size() > 0) {
            statusPopup.setList(list);
            statusPopup.show(questionText);
            statusPopup.setOnStatusSelectListener(new StatusPopup.OnStatusSelectListener() {
                @Override
                public void onSelect(StatusModel model) {
                    if (model != null && !StringUtils.isEmpty(model.value)) {
                        questionText.setText(model.value);
                        loadAskStatus(model.id);
                        askReq.type = model.id;
                    }
                }
            });
        }
    }

    private void initBottomLayout() {
        // 设置图片选择器显示数
        bottomLayout.setMaxPictureCount(9);

        // In the paid flow the club button is restyled into a rules button that opens the notice
        // dialog; in the free flow it is hidden.
        if (is_online()) {
            noticePopup = new AskNoticeDialog(mContext);
            bottomLayout.clubButton.setBackgroundColor(ResourceUtils.getColor(R.color.trans));
            bottomLayout.clubButton.setText("提问规则");
            bottomLayout.clubButton.setTextColor(ResourceUtils.getColor(R.color.app_common_txt_deep_2));
            bottomLayout.clubButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getResources().getDrawable(R.drawable.ic_ask_notice), null);
            bottomLayout.clubButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    noticePopup.show();
                }
            });
        } else {
            bottomLayout.clubButton.setVisibility(View.GONE);
        }

        bottomLayout.setSelectListeners();
    }

    void selectPet() {
        PetAPI.selectPet(this, askReq.pid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is passed to petAPI without filtering by request code.
        if (petAPI != null) {
            petAPI.onSelectResult(requestCode, resultCode, data);
        }
    }

    void onQuestionTextClick() {
        initStatusSelector();
    }

    /**
     * payDialog exists only in the paid flow, hence the null check before showing it.
     */
    void showPayConfirm() {
        DialogUtils.showConfirm(mContext, "问题已经提交！确认支付？", new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (payDialog != null) {
                    payDialog.show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 初始化各个输入框的监听
     */
    private void initTextWatchers() {
        // 标题
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed title is cached for validateTextFields and its length drives the
                // counter, e.g. "  Cough " shows 5/20.
                title = titleEdit.getText().toString().trim();
                titleCountText.setText(title.length() + "/20");
            }
        });

        // 问题内容
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same for the body, whose trimmed length is shown against 1000.
                content = contentEdit.getText().toString().trim();
                contentCountText.setText(content.length() + "/1000");
            }
        });

        initListeners();
    }

    public void initListeners() {
        // 选择图片
        bottomLayout.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int mPosition) {

            }

            @Override
            public void onAddClick(View view) {
                // Passes the paths already chosen and request code 6, which
                // onEvent(SelectedPhotoEvent) checks when the picker replies.
                SelectedPhotoActivity.launch(AskQuestionActivity.this, PublishType.PHOTO, SendBottomPictureLayout.MAX_COUNT,
                        bottomLayout.getImagePathList(), 6);
            }
        });

        // 设置EditText
        bottomLayout.setEditText(contentEdit);

        // 获得焦点
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the title hides the bottom bar and closes any open panel.
                if (hasFocus) {
                    bottomLayout.setVisibility(View.GONE);
                    bottomLayout.hidePanels();
                }
            }
        });

        // touch
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            // 触摸事件监听
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the body brings the bar back with panels closed; returning false leaves
                // the touch unconsumed, so the EditText still handles it.
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setFaceVisibility(View.VISIBLE);
                bottomLayout.hidePanels();
                bottomLayout.setCheckPictureLyaout(false);

                return false;
            }
        });

    }

    /**
     * 返回退出提示
     */
    private void confirmExit() {
        // Both the back icon and the hardware back key end here; the screen closes only on
        // confirm.
        DialogUtils.showConfirm(mContext, "是否取消提问?", new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }


    private void initAdapter() {
        // The adapter is built on askReq, and validateInput later replaces askReq with the
        // adapter's getAskReq result before checking the status answers.
        adapter = new StatusAdapter(mContext, askReq);
        statusListView.setAdapter(adapter);
    }

    /**
     * 根据问题类型加载问题状况列表
     */
    private void loadAskStatus(int type) {
        // A null list leaves the adapter's current list in place.
        ArrayList<AskStatusModel> list = askHelper.getAskStatusList(mContext, type);
        if (list != null) {
            adapter.setList(list);
        }
    }

    /**
     * 设置图片选择器的图片集合String
     */
    private void setSelectedPictures(ArrayList<String> pathList) {
        // The old paths are cleared first so the picker's full selection replaces them instead of
        // adding to them.
        bottomLayout.getImagePathList().clear();
        ((SendBottomPictureLayout) bottomLayout.findViewById(R.id.spl_send_post_picture)).showSelectedPicture(pathList);
    }

    /**
     * 验证输入内容
     */
    private boolean validateInput() {
        // Subject and content are copied untrimmed here, while the emptiness checks later use the
        // trimmed title and content fields.
        askReq.subject = titleEdit.getText().toString();
        askReq.content = contentEdit.getText().toString();
        images = bottomLayout.getImagePathList();
        // From here on the status answers are read from the adapter's request, where -1 means
        // unanswered.
        askReq = adapter.getAskReq();

        String petWeight = weightEdit.getText().toString().trim();
        // Checks run in a fixed order and the first failure shows one toast and ends in false;
        // checkWeight shows its own toast and, when it passes, also stores the weight.
        if (ValidateUtils.isEmpty(askReq.pid)) {
            ToastUtils.show(getString(R.string.ask_error_pet_empty));

        } else if (ValidateUtils.isEmpty(questionText.getText().toString())) {
            ToastUtils.show(getString(R.string.ask_error_question_empty));

        } else if (!checkWeight(petWeight)) {
            return false;

        } else if (askReq.is_sterilize == -1) {
            ToastUtils.show(getString(R.string.ask_error_sterilize_empty));

        } else if (askReq.is_insect == -1) {
            ToastUtils.show(getString(R.string.ask_error_bug_empty));

        } else if (askReq.is_immune == -1) {
            ToastUtils.show(getString(R.string.ask_error_vaccine_empty));

        } else if (askReq.type == 1 && askReq.is_shit == -1) {
            ToastUtils.show(getString(R.string.ask_error_shit_empty));

        } else if (askReq.type == 1 && askReq.is_appetite == -1) {
            ToastUtils.show(getString(R.string.ask_error_appetite_empty));

        } else if (askReq.type != 1) {
            askReq.is_shit = -1;
            askReq.is_appetite = -1;
            return validateTextFields();
        } else {
            return validateTextFields();
        }

        return false;
    }

    private boolean validateTextFields() {
        if (ValidateUtils.isEmpty(title)) {
            ToastUtils.show(getString(R.string.ask_error_title_empty));
            return false;

        } else if (ValidateUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.ask_error_content_empty));
            return false;

        }
        return true;
    }


    /**
     * The loading indicator appears only after validation passes; it is dismissed by the upload
     * failure callbacks or by sendAsk's onFinish.
     */
    private void submit() {
        if (!validateInput()) {
            return;
        }

        LoadingUtils.show(mContext);

        //如果正确，则提交问题
        if (images != null && images.size() > 0) {
            uploadImages();

        } else {
            sendAsk(null);

        }
    }

    /**
     * 上传图片
     */
    private void uploadImages() {

        ArrayList<String> imageList = images;
        AskUploadReq req = new AskUploadReq();
        RequestManager.getInstance().upload(this, req, FileUtils.toFiles(imageList), new HttpCallback<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] resp) {
                // Collects the server ids of the uploaded files in response order; these ids, not
                // local paths, go into askReq.images.
                ArrayList<String> uploadImages = new ArrayList<>();

                for (UploadResp uploadResp : resp) {
                    uploadImages.add(uploadResp.id);
                }

                sendAsk(uploadImages);
            }

            @Override
            public void onGMFail(ResultModel fail) {
                super.onGMFail(fail);

                // A business error during the upload also stops before sendAsk.
                LoadingUtils.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                LoadingUtils.dismiss();
            }


            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);

                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * 提交提问
     */
    private void sendAsk(ArrayList<String> uploadImages) {

        // images is null when nothing was picked; answer_uid is "0" for a free question.
        askReq.images = uploadImages;
        askReq.answer_uid = String.valueOf(mExpertId);
        askReq.httpData(mContext, new HttpCallback<SendAskResp>() {
            @Override
            public void onGMSuccess(SendAskResp resp) {
                if (resp != null) {
                    RewardDialog.show(mContext, "提问成功", resp.award, resp.integral);

                    // Stored so the pay result handler and the submit button can tell this
                    // question has been sent.
                    questionId = resp.qst_id;

                    if (is_online()) {
                        // The paid flow opens payment for the returned order id, shows coverView
                        // and hides the bottom bar; a free question goes straight to its detail
                        // page.
                        payDialog.setOrderInfo(String.valueOf(questionId), NumberUtils.toInt(resp.order_id), 1);
                        payDialog.show();
                        coverView.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        openDetail(resp.qst_id);
                    }
                }
            }

            @Override
            public void onGMFail(ResultModel fail) {
                ToastUtils.show(fail.message);
            }

            @Override
            public void onNetFail(ResultModel netFail) {
                super.onNetFail(netFail);
            }

            @Override
            public void onFinish() {
                // Dismissing in onFinish closes the indicator whether the send succeeded or
                // failed.
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * 打开问题详情页面
     *
     * @param questionId 问题ID
     */
    private void openDetail(int questionId) {
        AskWebUtil.launchFreeAskDetailUrl(mContext, String.valueOf(questionId));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so leaving always goes through the exit confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 监控/拦截/屏蔽返回键
            confirmExit();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onPause() {
        // Whenever the screen leaves the foreground the keyboard is hidden and an open pay dialog
        // is closed.
        KeyboardUtils.hideKeyboard(this, titleBar);

        super.onPause();

        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    public boolean checkWeight(String weight) {
        if (ValidateUtils.isEmpty(weight)) {
            ToastUtils.show(R.string.ask_error_pet_weight_empty);
            return false;
        } else {
            int length = weight.length();
            // index is -1 when there is no dot. A leading or trailing dot fails, e.g. ".5" or
            // "5.".
            int index = weight.indexOf(".");
            if (index == 0 || (index == length - 1)) {
                ToastUtils.show(R.string.ask_error_pet_weight);
                return false;
            }
            // With two or more digits before the dot, more than one decimal fails: "12.34" has
            // index 2 < 5 - 2 and is rejected, while "12.3" (2 < 2 is false) passes; one digit
            // before the dot is not limited here.
            if (index > 1) {
                if (index < length - 2) {
                    ToastUtils.show(R.string.ask_error_pet_weight);
                    return false;
                }
            }

            // US symbols keep the dot as decimal separator whatever the device locale; the value
            // is rounded to one decimal, e.g. "1.26" becomes 1.3.
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));//小数点格式化
            float wt = NumberUtils.toFloat(df.format(Float.valueOf(weight)));

            // Accepts 1 to 100 inclusive and stores the value times 1000 as an int, e.g. 12.3
            // gives 12300, while 100.5 is rejected.
            if (wt < 1 || wt > 100) {
                ToastUtils.show(R.string.ask_error_pet_weight);
                return false;
            } else {
                askReq.weight = (int) (wt * 1000);
                return true;
            }
        }
    }
}
