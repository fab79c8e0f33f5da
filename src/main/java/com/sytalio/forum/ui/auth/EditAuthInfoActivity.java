/*
 * Collects a phone, name and ID number, plus unit and profession fields for type 1 only, together
 * with three image-upload views. It validates them, uploads the images and then sends an
 * AuthEditReq. The activity opens either with a type and phone for a new application, or with an
 * existing AuthInfoResp whose type and fields prefill the form. Photos picked elsewhere arrive as
 * PhotoSelectedEvent over EventBus and are routed by imageType, which the last clicked image slot
 * sets. submit starts the three uploads, and each upload success decrements pendingUploads; the
 * request goes out when the count reaches 1, and any failure or final response resets the counter
 * and the button.
 */
package com.sytalio.forum.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.LogUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.lib.http.HttpCallback;
import com.gm.login.utils.LoginHelper;
import com.gm.photo.choose.event.PhotoSelectedEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AuthEditEvent;
import com.sytalio.forum.entity.auth.AuthEditReq;
import com.sytalio.forum.entity.auth.AuthEditResp;
import com.sytalio.forum.entity.auth.AuthInfoResp;
import com.sytalio.forum.ui.auth.view.AuthUploadCartView;
import com.sytalio.forum.ui.auth.view.AuthUploadUnitView;
import com.sytalio.forum.ui.auth.view.AuthUploadUserView;
import com.sytalio.forum.ui.auth.view.EditImageListener;
import com.sytalio.forum.utils.FeatureUtils;
import com.sytalio.forum.utils.GMRegexUtil;
import com.sytalio.forum.views.LengthTextWatcher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 编辑认证信息
 */
public class EditAuthInfoActivity extends GMBaseActivity {

    /**
     * These views are assigned by EditAuthInfoActivity_.onViewChanged, which then calls initViews,
     * so they stay null until setContentView has run.
     */
    AbTitleBar titleBar;
    EditText phoneEdit;
    LinearLayout rootLayout;
    LinearLayout phoneLayout;
    EditText realNameEdit;
    LinearLayout realNameLayout;
    EditText cartEdit;
    LinearLayout cartLayout;
    EditText unitEdit;
    LinearLayout unitLayout;
    EditText professionEdit;
    LinearLayout professionLayout;
    LinearLayout uploadLayout;
    /**
     * The three upload views are not in the layout. initViews creates them and adds them to
     * uploadLayout in an order that depends on authType.
     */
    AuthUploadUnitView unitUploadView;
    AuthUploadUserView userUploadView;
    AuthUploadCartView cartUploadView;
    Button submitButton;

    /**
     * Set from the "type" extra, or overwritten from authInfo.type in initViews. Only the value 1
     * changes the form.
     */
    int authType; // 1 医生，2 大师，3 美容，4 训练，5 营养
    /**
     * When this is non-null the form is prefilled for editing, and onAuthSuccess does not open
     * MyAuthActivity.
     */
    AuthInfoResp authInfo; // 已有的认证资料
    /**
     * Used only to prefill phoneEdit, and only when authInfo is null and this is non-empty.
     */
    String phone; // 手机号

    /**
     * Selects which slot the next PhotoSelectedEvent fills: 1 is the unit view, 2 the user view, 3
     * the first cart image and 4 the second cart image.
     */
    public int imageType = 1; // 点击的图片
    /**
     * Counts down from 4, and uploadIfReady sends the request when it reaches 1: after the first
     * success it is 3, then 2, then 1 after the third success. submit, resetSubmitState and
     * onAuthSuccess each set it back to 4.
     */
    public AtomicInteger pendingUploads = new AtomicInteger(4); // 等待上传的图片数
    /**
     * Filled in pieces: the type in initViews, the text fields in validateForm and the image lists
     * in the upload callbacks. The same object is reused across submit attempts, so values from an
     * earlier attempt stay until they are overwritten.
     */
    AuthEditReq editReq = new AuthEditReq();

    /**
     * Does nothing when FeatureUtils.isEnabled() is false; otherwise it passes the "type" and
     * "phone" extras.
     */
    public static void startWithTypeAndPhone(Context context,int authType,String phone) {
        if (!FeatureUtils.isEnabled()) return;
        EditAuthInfoActivity_.builder(context).setType(authType).setPhone(phone).start();
    }

    /**
     * Has the same feature gate; the type is not passed here because initViews takes it from the
     * response.
     */
    public static void startWithAuthInfo(Context context,AuthInfoResp authInfoResp) {
        if (!FeatureUtils.isEnabled()) return;
        EditAuthInfoActivity_.builder(context).setAuthInfo(authInfoResp).start();
    }

    void initViews() {
        // A stored type overrides the "type" extra, so an edit keeps the type of the existing
        // record.
        if (authInfo != null) authType = authInfo.type;
        editReq.type = authType;

        // 上传图片控件
        unitUploadView = AuthUploadUnitView.create(mContext);
        userUploadView = AuthUploadUserView.create(mContext);
        cartUploadView = AuthUploadCartView.create(mContext);

        //初始化导航栏
        titleBar.showLeftIcon();
        titleBar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon leads to the same confirmation dialog as the hardware back key in
                // onKeyDown.
                confirmExit();
            }
        });
        titleBar.setTitleText(R.string.auth_go_auth_title);

        // 监听文字变化
        realNameEdit.addTextChangedListener(new LengthTextWatcher(10,realNameEdit,ResourceUtils.getString(R.string.auth_edit_auth_real_name_invalid)));
        unitEdit.addTextChangedListener(new LengthTextWatcher(20,unitEdit,ResourceUtils.getString(R.string.auth_edit_auth_unit_invalid)));
        professionEdit.addTextChangedListener(new LengthTextWatcher(10,professionEdit,ResourceUtils.getString(R.string.auth_edit_auth_profession_invalid)));
        cartEdit.addTextChangedListener(new LengthTextWatcher(18,cartEdit,ResourceUtils.getString(R.string.auth_edit_auth_cart_invalid)));
        phoneEdit.addTextChangedListener(new LengthTextWatcher(11,phoneEdit,ResourceUtils.getString(R.string.auth_edit_auth_phone_invalid)));

        // Type 1 shows the unit and profession fields, puts the unit image view first and enables
        // its upload. Every other type hides those fields, appends the unit view last with
        // setUploadEnabled(false) and uses a different title.
        if (authType == 1) {
            // 是否显示所在单位及单位证明
            professionLayout.setVisibility(View.VISIBLE);
            unitLayout.setVisibility(View.VISIBLE);

            uploadLayout.addView(unitUploadView);
            uploadLayout.addView(userUploadView);
            uploadLayout.addView(cartUploadView);
            unitUploadView.setTitle(ResourceUtils.getString(R.string.auth_upload_unit_title));
            unitUploadView.setUploadEnabled(true);
        } else {
            // 非医生不显示所在单位和职称，单位证明放在最后
            professionLayout.setVisibility(View.GONE);
            unitLayout.setVisibility(View.GONE);

            uploadLayout.addView(userUploadView);
            uploadLayout.addView(cartUploadView);
            uploadLayout.addView(unitUploadView);
            unitUploadView.setTitle(ResourceUtils.getString(R.string.auth_upload_unit_title1));
            unitUploadView.setUploadEnabled(false);
        }

        // fillForm runs last, so authType is already resolved and the upload views are already
        // placed.
        setImageListeners();
        fillForm();
    }

    /**
     * For a new form only the phone extra is filled in. For an edit, the text and images come from
     * authInfo, with company and positional only for type 1. The cart view takes id_img through
     * setImages, while the other two views use setModelImages.
     */
    public void fillForm() {
        if (authInfo == null) {
            if(!StringUtils.isEmpty(phone)){
                phoneEdit.setText(phone);
            }
        }else {
            // 填充数据
            phoneEdit.setText(authInfo.phone);
            realNameEdit.setText(authInfo.real_name);
            cartEdit.setText(authInfo.id_card);

            if (authType == 1) {
                unitEdit.setText(authInfo.company);
                professionEdit.setText(authInfo.positional);
            }
            unitUploadView.setModelImages(authInfo.certificate_img,true);
            userUploadView.setModelImages(authInfo.handid_img);
            cartUploadView.setImages(authInfo.id_img);
        }
    }

    public void setImageListeners(){
        // Every upload view follows the same scheme: success stores the returned list in its
        // editReq field and calls uploadIfReady, failure calls resetSubmitState, and a click
        // records imageType for the next photo pick. Deletes are ignored.
        unitUploadView.setOnEditAuthImageListener(new EditImageListener() {
            @Override
            public void onUploadSuccess(ArrayList<String> resp) {
                editReq.certificate_img = resp;
                uploadIfReady();
            }

            @Override
            public void onUploadFail() {
                resetSubmitState();
            }

            @Override
            public void onImageDelete() {
            }

            @Override
            public void onImageClick(boolean isAdd) {
                imageType = 1;
            }
        });

        userUploadView.setOnEditAuthImageListener(new EditImageListener() {
            @Override
            public void onUploadSuccess(ArrayList<String> resp) {
                editReq.handid_img = resp;
                uploadIfReady();
            }

            @Override
            public void onUploadFail() {
                resetSubmitState();
            }

            @Override
            public void onImageDelete() {
            }

            @Override
            public void onImageClick(boolean isAdd) {
                imageType = 2;
            }
        });

        cartUploadView.setOnEditAuthImageListener(new EditImageListener() {
            @Override
            public void onUploadSuccess(ArrayList<String> resp) {
                editReq.id_img = resp;
                uploadIfReady();
            }

            @Override
            public void onUploadFail() {
                resetSubmitState();
            }

            @Override
            public void onImageDelete() {
            }

            @Override
            public void onImageClick(boolean isAdd) {
                // isAdd true maps to 3, which fills the first cart image in onEvent; false maps to
                // 4, which fills the second.
                if (isAdd) {
                    imageType = 3;
                }else {
                    imageType = 4;
                }
            }
        });

        // 点击root布局，隐藏键盘
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hide(EditAuthInfoActivity.this.mContext,titleBar);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for PhotoSelectedEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        KeyboardUtils.hide(this,titleBar);
        super.onPause();
    }

    public void onEvent(PhotoSelectedEvent event){
        // The list is cloned, so later changes to the event's list do not reach the views; the
        // cast requires event.paths to be an ArrayList.
        ArrayList<String> paths = (ArrayList<String>)event.paths.clone();
        LogUtils.d("SelectedPhotoEvent %s",paths.size());

        // Routing depends on imageType, and an unknown value is ignored. For 3 and 4 only the
        // first path is used, and an empty selection clears that cart slot with null.
        switch (imageType) {
            case 1:
                unitUploadView.setPathImages(paths,true);
                break;
            case 2:
                userUploadView.setPathImages(paths);
                break;
            case 3: {
                if (CollectionUtils.isNotEmpty(paths)) {
                    cartUploadView.setFirstImage(paths.get(0),null);
                }else {
                    cartUploadView.setFirstImage(null,null);
                }
                break;
            }
            case 4: {
                if (CollectionUtils.isNotEmpty(paths)) {
                    cartUploadView.setSecondImage(paths.get(0),null);
                }else {
                    cartUploadView.setSecondImage(null,null);
                }
                break;
            }
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, so only one toast shows per
     * attempt. Trimmed values are written into editReq as it goes; for example, a name of " A "
     * becomes "A", has length 1, fails the check for 2 and leaves the phone already stored.
     */
    public boolean validateForm() {
        editReq.phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(editReq.phone)) {
            ToastUtils.show(R.string.auth_edit_auth_phone_empty);
            return false;
        }
        if (!LoginHelper.isPhoneValid(editReq.phone)) {
            ToastUtils.show(R.string.auth_edit_auth_phone_invalid);
            return false;
        }

        editReq.real_name = realNameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(editReq.real_name)) {
            ToastUtils.show(R.string.auth_edit_auth_real_name_empty);
            return false;
        }
        if (editReq.real_name.length() < 2) {
            ToastUtils.show(R.string.auth_edit_auth_real_name_invalid);
            return false;
        }

        // Upper-cased before any check, so a trailing "x" reaches GMRegexUtil.isCardNumber as "X".
        editReq.id_card = cartEdit.getText().toString().trim().toUpperCase();
        if (StringUtils.isEmpty(editReq.id_card)) {
            ToastUtils.show(R.string.auth_edit_auth_cart_empty);
            return false;
        }
        if (editReq.id_card.length() < 2) {
            ToastUtils.show(R.string.auth_edit_auth_cart_invalid);
            return false;
        }
        if(!GMRegexUtil.isCardNumber(editReq.id_card)){
            ToastUtils.show(R.string.auth_edit_auth_cart_invalid);
            return false;
        }

        // Unit and profession are read and required only for type 1. Other types leave whatever
        // company and positional editReq already holds.
        if (authType == 1) {
            editReq.company = unitEdit.getText().toString().trim();
            if (StringUtils.isEmpty(editReq.company)) {
                ToastUtils.show(R.string.auth_edit_auth_unit_empty);
                return false;
            }
            if (editReq.company.length() < 2) {
                ToastUtils.show(R.string.auth_edit_auth_unit_invalid);
                return false;
            }

            editReq.positional = professionEdit.getText().toString().trim();
            if (StringUtils.isEmpty(editReq.positional)) {
                ToastUtils.show(R.string.auth_edit_auth_profession_empty);
                return false;
            }
            if (editReq.positional.length() < 2) {
                ToastUtils.show(R.string.auth_edit_auth_profession_invalid);
                return false;
            }
        }

        // Image counts come from the views rather than from editReq, because the uploads have not
        // run yet. Unit images are required only for type 1; both cart slots are required for
        // every type.
        int unitCount = unitUploadView.getImageCount();
        if (authType == 1 && unitCount <= 0) {
            ToastUtils.show(R.string.auth_edit_auth_upload_unit_empty);
            return false;
        }
        if (userUploadView.getImageCount() <= 0) {
            ToastUtils.show(R.string.auth_edit_auth_upload_user_empty);
            return false;
        }
        if (!cartUploadView.hasFirstImage()) {
            ToastUtils.show(R.string.auth_edit_auth_upload_front_empty);
            return false;
        }
        if (!cartUploadView.hasSecondImage()) {
            ToastUtils.show(R.string.auth_edit_auth_upload_front_empty);
            return false;
        }
        return true;
    }

    public void submit() {
        KeyboardUtils.hide(this,titleBar);
        // The counter is reset before validation, so a rejected attempt still leaves it at 4.
        pendingUploads.set(4);
        if (!validateForm()) return;

        // The button stays disabled and the loading indicator stays up until resetSubmitState or
        // onAuthSuccess runs.
        submitButton.setEnabled(false);
        LoadingUtils.show(this);
        unitUploadView.upload();
        userUploadView.upload();
        cartUploadView.upload();

    }
    public void uploadIfReady() {
        // Example: starting from 4, three successes leave 1 and send editReq. A further success
        // would take the count to 0 and send nothing.
        pendingUploads.decrementAndGet();
        if (pendingUploads.get() == 1) {
            editReq.httpData(this,new HttpCallback<AuthEditResp>() {
                @Override
                public void onGMSuccess(AuthEditResp resp) {
                    onAuthSuccess(resp);
                }

                @Override
                public void onNetFail(ResultModel errorModel) {
                    // Network and server failures both let the base handler run first, then re-arm
                    // the form through resetSubmitState.
                    super.onNetFail(errorModel);
                    resetSubmitState();
                }

                @Override
                public void onGMFail(ResultModel errorModel) {
                    super.onGMFail(errorModel);
                    resetSubmitState();
                }
            });
        }
    }
    /**
     * Called on any upload or request failure. It sets the counter back to 4, re-enables the
     * button and hides the loading indicator, so the user can submit again.
     */
    public void resetSubmitState() {
        pendingUploads.set(4);
        this.submitButton.setEnabled(true);
        LoadingUtils.dismiss();
    }
    public void onAuthSuccess(AuthEditResp authEditResp) {
        pendingUploads.set(4);
        submitButton.setEnabled(true);
        LoadingUtils.dismiss();
        // GoAuthActivity listens for AuthEditEvent and finishes when it arrives. For a new
        // application, where authInfo is null, MyAuthActivity is then opened with the response
        // before this screen closes.
        EventBus.getDefault().post(new AuthEditEvent(authEditResp));
        if (authInfo == null) MyAuthActivity.start(EditAuthInfoActivity.this,authEditResp);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // back键、返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            consumed = true;
        }else {
            consumed = super.onKeyDown(keyCode,event);
        }
        return consumed;
    }
    public void confirmExit() {
        // Only the exit choice finishes the activity; cancel keeps the form as it is.
        DialogUtils.showConfirm(this, getString(R.string.auth_edit_prompt),
                getString(R.string.cancel),
                getString(R.string.exit),
                new DialogUtils.DialogListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() { }
                });
    }
}
