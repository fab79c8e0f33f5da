/*
 * Screen for adding a new pet or viewing and editing an existing one, chosen by the isAdd extra.
 * The pet comes as a PetResp extra or is fetched by petID, then shown in the form. The owner can
 * edit and save; anyone else sees read-only fields. Saving optionally uploads a cropped avatar
 * first, then posts a create or update request. On success the result is rebuilt locally from the
 * request, passed to PetAPI.updatePet and an EventBus PetEvent, and the screen finishes. The photo
 * picker's result arrives as a SelectedPhotoEvent, is cropped, and returns through
 * onActivityResult.
 */
package com.sytalio.forum.ui.pet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetCreateReq;
import com.sytalio.forum.entity.pet.PetCreateResp;
import com.sytalio.forum.entity.pet.PetDeleteReq;
import com.sytalio.forum.entity.pet.PetReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet.PetSpeciesResp;
import com.sytalio.forum.entity.pet.PetUpdateReq;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.event.IntegralAddEvent;
import com.sytalio.forum.event.PetEvent;
import com.sytalio.forum.utils.BirthUtil;
import com.sytalio.forum.utils.ImageCropUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.utils.selectdate.SelectBirthDayBuilder;
import com.sytalio.forum.views.LoadingPopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

@EActivity(R.layout.pet_add_layout)
public class PetEditActivity extends GMBaseActivity {

    /**
     * When false, refreshUI hides the save button and disables every input, and initTitle adds no
     * delete button.
     */
    @Extra
    public boolean isMine;

    /**
     * Preloaded pet for edit mode; when null, initViews fetches it with petID and reqPet assigns
     * the first result here.
     */
    @Extra
    public PetResp mPetResp;

    @ViewById
    public AbTitleBar title_bar;

    @ViewById
    public SimpleDraweeView iv_pet_avatar;

    @ViewById
    public EditText et_pet_create_name;

    @ViewById
    public RadioGroup rg_sex;

    @ViewById
    public RadioButton rb_girl;

    @ViewById
    public RadioButton rb_boy;

    @ViewById
    public TextView et_pet_add_birthday;

    @ViewById
    public TextView tv_pet_type;

    @ViewById
    public TextView tv_pet_save;

    /**
     * Converts between the birthday text in et_pet_add_birthday and the timestamp strings sent to
     * and received from the server.
     */
    BirthUtil mBirthUtil;

    /**
     * URL returned by the avatar upload, kept so the locally rebuilt PetResp can show the new
     * image without another request.
     */
    public String petAvaterUrl;
    /**
     * One request object reused by doSubmit; each submit overwrites its fields, and dog_avatar is
     * only set when a new image was uploaded.
     */
    PetUpdateReq petUpdataReq = new PetUpdateReq();
    PetDeleteReq petDeleteReq = new PetDeleteReq();
    private int mStatusPosition = 0;

    ImageCropUtil imageCropUtil;
    /**
     * Path of the cropped avatar, set in onActivityResult; when present, saving uploads it before
     * sending the pet data.
     */
    private String mPicturePath;

    /**
     * Add mode: an empty form, owned by the current user.
     */
    public static void launch(Context context) {
        PetEditActivity_.intent(context).isMine(true).isAdd(true).start();
    }

    /**
     * Edit or view mode where only the id is known, so initViews loads the pet with reqPet.
     */
    public static void launch(Context context, String petId, boolean isMine) {
        PetEditActivity_.intent(context).isMine(isMine).isAdd(false).petID(petId).start();
    }

    /**
     * Edit or view mode with the pet already loaded, which skips the network request.
     */
    public static void launch(Context context, PetResp petResp, boolean isMine) {
        PetEditActivity_.intent(context).isMine(isMine).isAdd(false).mPetResp(petResp).start();
    }

    @Extra
    public boolean isAdd = true;

    @Extra
    public String petID = "";

    /**
     * Runs once the views are bound. Add mode only seeds defaults; edit mode either fills the form
     * right away or shows the loading view and fetches. The delete button is added only after a
     * pet is present, because its handler reads mPetResp.dog_id.
     */
    @AfterViews
    public void initViews() {
        loadingPopView = new LoadingPopView(this);
        mBirthUtil = new BirthUtil(this.mContext);
        imageCropUtil = new ImageCropUtil(this);
        title_bar.setTitleText(getString(R.string.pet_info));
        title_bar.setLeftVisible();
        if (isAdd) {
            refreshAddUI();
        } else {
            if (mPetResp != null) {
                refreshUI(mPetResp);
                initTitle();
            } else {
                loadingPopView.showPop(title_bar);
                reqPet();
            }
        }

        // petAPI is created at field declaration, so it exists here; the chosen species is kept in
        // mPetSpeciesResp and later read by doSubmit and doAddSubmit.
        petAPI.setOnSelectPetBreedListener(new PetAPI.OnSelectPetBreedListener() {
            @Override
            public void onSelect(PetSpeciesResp resp) {
                mPetSpeciesResp = resp;
                tv_pet_type.setText(mPetSpeciesResp.getSpe_name());
            }
        });

    }

    /**
     * Fetches one pet by petID and takes the first array element. On either failure type the
     * loading view switches to its no-network state, and tapping it calls reqPet again, so retries
     * can repeat without limit.
     */
    public void reqPet() {

        loadingPopView.showLoading();
        PetReq req = new PetReq();
        req.dogids.clear();
        req.dogids.add(petID);
        req.httpData(mContext, new GMApiHandler<PetResp[]>() {
            @Override
            public void onGMSuccess(PetResp[] resps) {
                mPetResp = resps[0];
                refreshUI(mPetResp);
                initTitle();
                loadingPopView.gone();
            }

            @Override
            public void onGMFail(ResultModel model) {
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqPet();
                    }
                });
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqPet();
                    }
                });
            }
        });
    }

    /**
     * Adds a Delete button only for the owner in edit mode; confirming the dialog deletes the pet
     * currently in mPetResp.
     */
    void initTitle() {
        if (isMine && !isAdd) {
            title_bar.setRightButton(getString(R.string.delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.del_pet_prompt), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                        @Override
                        public void onSureClick() {
                            httpDeletePet(mPetResp.dog_id);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive the photo picker's SelectedPhotoEvent; it is undone in
        // onDestroy so the finished activity gets no further events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click
    public void iv_pet_avatar() {
        // The final argument 5 tags the request; onEvent ignores any SelectedPhotoEvent whose
        // fromType is not 5.
        SelectedPhotoActivity.launch(this, mContext, PublishType.PHOTO, 1, new ArrayList<String>(), 5);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Once every requested permission is held, the picker is opened again with the same
        // arguments as an avatar tap.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            SelectedPhotoActivity.launch(this, mContext, PublishType.PHOTO, 1, new ArrayList<String>(), 5);
        }
    }

    @Click
    public void tv_pet_type() {
        PetAPI.selectSpecies(this);
    }

    @Click
    public void et_pet_add_birthday() {
        showBirthdayDialog();
    }

    @Click
    public void tv_pet_save() {
        if (isValid()) {
            if (isAdd) {
                doAddSubmit();
            } else {
                doSubmit();
            }
        }
    }

    /**
     * The name is trimmed before the emptiness check, so "   " fails; the species label is checked
     * untrimmed. Both checks show a toast and stop at the first failure.
     */
    public boolean isValid() {
        if (StringUtils.isEmpty(et_pet_create_name.getText().toString().trim())) {
            GMToastUtil.showToast(R.string.nick_name_need);
            return false;
        } else if (StringUtils.isEmpty(tv_pet_type.getText().toString())) {
            GMToastUtil.showToast(R.string.pet_type_choose);
            return false;
        }

        return true;
    }

    /**
     * Toggles every editable input; the save button is left alone because refreshUI controls it
     * through its visibility.
     */
    void setUserEnabled(boolean isEnabled) {
        iv_pet_avatar.setEnabled(isEnabled);
        et_pet_create_name.setEnabled(isEnabled);
        rg_sex.setEnabled(isEnabled);
        rb_girl.setEnabled(isEnabled);
        rb_boy.setEnabled(isEnabled);
        et_pet_add_birthday.setEnabled(isEnabled);
        tv_pet_type.setEnabled(isEnabled);
    }

    /**
     * The picked date is written into the label as text; that text is the only place the birthday
     * is kept until birth2TimeStamp parses it back when saving.
     */
    void showBirthdayDialog() {
        SelectBirthDayBuilder.builder().setReverse(true).addListener(new SelectBirthDayBuilder.OnSelectCompleteListener() {
            @Override
            public void selectComplete(Date date) {
                et_pet_add_birthday.setText(GMDateUtil.getStringByFormat(date.getTime(), GMDateUtil.dateFormatYMD));
            }
        }).build((Activity) mContext).show();

    }

    /**
     * timeStamp2Birth receives seconds as a string, for example 5000 ms gives "5", so a new pet's
     * birthday starts at the current day; girl is the default gender.
     */
    void refreshAddUI() {
        mStatusPosition = 0;
        et_pet_add_birthday.setText(mBirthUtil.timeStamp2Birth(System.currentTimeMillis() / 1000 + ""));

        rb_girl.setChecked(true);

    }

    /**
     * Gender 1 selects boy and any other value selects girl. For non-owners the unselected radio
     * button is hidden, so only the pet's gender shows.
     */
    void refreshUI(PetResp petResp) {
        ImageLoaderUtil.loadPetAvatar(mContext).withUrl(petResp.dog_avatar).load(iv_pet_avatar);
        et_pet_create_name.setText(petResp.dog_name);
        if (mStatusPosition == -1) {
            mStatusPosition = 0;
        }
        et_pet_add_birthday.setText(mBirthUtil.timeStamp2Birth(petResp.dog_birthday));
        if (petResp.dog_gender == 1) {
            rb_boy.setChecked(true);
            if (isMine) {
                rb_girl.setChecked(false);
            } else {
                rb_girl.setVisibility(View.GONE);
            }
        } else {
            rb_boy.setChecked(false);
            if (isMine) {
                rb_girl.setChecked(true);
            } else {
                rb_boy.setVisibility(View.GONE);
            }
        }
        tv_pet_type.setText(petResp.dog_species_name);
        if (isMine) {
            tv_pet_save.setVisibility(View.VISIBLE);
            setUserEnabled(true);
        } else {
            tv_pet_save.setVisibility(View.GONE);
            setUserEnabled(false);
        }
    }

    /**
     * Stores the id in the shared delete request before posting it.
     */
    private void httpDeletePet(String mPet_ID) {
        petDeleteReq.dog_id = mPet_ID;
        deletePet(petDeleteReq);
    }

    LoadingPopView loadingPopView;


    /**
     * Update path. The name is stored untrimmed, and more than 10 characters, for example 11, is
     * rejected with a toast. Gender maps boy to 1 and otherwise to 2.
     */
    private void doSubmit() {

        petUpdataReq.dog_id = mPetResp.dog_id;

        String mPetName = et_pet_create_name.getText().toString();

        if (mPetName.length() > 10) {
            GMToastUtil.showToast(ResUtil.getString(R.string.warn_namecount));
            return;
        }
        petUpdataReq.dog_name = mPetName;

        petUpdataReq.dog_birthday = mBirthUtil.birth2TimeStamp(et_pet_add_birthday.getText().toString());

        if (rb_boy.isChecked()) {
            petUpdataReq.dog_gender = 1;
        } else {
            petUpdataReq.dog_gender = 2;
        }

        // With no new species picked on this screen, the pet's existing species and breed are sent
        // back unchanged.
        if (mPetSpeciesResp == null) {
            petUpdataReq.dog_species = mPetResp.dog_species;
            petUpdataReq.dog_breed = mPetResp.dog_breed_s;
        } else {
            petUpdataReq.dog_species = mPetSpeciesResp.getSpe_id();
            petUpdataReq.dog_breed = mPetSpeciesResp.type_id;
        }

        // The status string is not editable here; it is converted to an int and echoed back.
        petUpdataReq.dog_status = FormatUtil.str2Int(mPetResp.dog_status);

        // A cropped image means the avatar must upload first; updatePetAvater then calls editData
        // itself once it has the upload id.
        if (GMStrUtil.isValid(mPicturePath)) {
            updatePetAvater();
        } else {
            editData();
        }
    }

    /**
     * Posts the shared update request and shows a progress dialog, which onFinish closes.
     */
    private void editData() {

        GMNetRequest.getInstance().post(this, petUpdataReq, new GMApiHandler() {

            @Override
            public void onStart() {
                super.onStart();

                GMProgressDialogUtil.showProgressDialog(PetEditActivity.this, R.string.please_wait, false);
            }

            @Override
            public void onGMSuccess(Object result) {
                GMToastUtil.showToast(getString(R.string.update_success));
                // The updated pet is built from the request values rather than fetched again. The
                // avatar URL is the new upload's URL if one exists, otherwise the old one.
                PetResp petResp = new PetResp();

                if (GMStrUtil.isValid(petAvaterUrl)) {
                    petResp.dog_avatar = petAvaterUrl;
                } else {
                    petResp.dog_avatar = mPetResp.dog_avatar;
                }
                petResp.dog_birthday = petUpdataReq.dog_birthday;
                petResp.dog_breed_s = petUpdataReq.dog_breed;
                petResp.dog_gender = petUpdataReq.dog_gender;
                petResp.dog_name = petUpdataReq.dog_name;
                petResp.dog_species = petUpdataReq.dog_species;
                petResp.dog_species_name = tv_pet_type.getText().toString().trim();
                petResp.dog_status = String.valueOf(petUpdataReq.dog_status);
                petResp.dog_id = mPetResp.dog_id;

                // Code 3 is used on this update path, 1 on the add path and 2 on delete; the same
                // code goes to PetEvent so both receivers get matching values.
                PetAPI.updatePet(petResp, 3);

                EventBus.getDefault().post(new PetEvent(petResp, 3));
                successAndExit();
                EventBus.getDefault().post(new IntegralAddEvent.PerfectPetInfo());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * Deletes the pet and, on success, passes the old mPetResp with code 2 to PetAPI.updatePet and
     * PetEvent before finishing.
     */
    public void deletePet(AbsGMRequest req) {
        GMNetRequest.getInstance().post(this, req, new GMApiHandler() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(PetEditActivity.this, R.string.please_wait, false);
            }

            @Override
            public void onGMSuccess(Object result) {
                GMToastUtil.showToast(getString(R.string.delete_success));
                PetAPI.updatePet(mPetResp, 2);
                EventBus.getDefault().post(new PetEvent(mPetResp, 2));
                successAndExit();
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Three server codes each get their own toast; any other failure code, and network
                // failure, show no message here.
                if (24002 == model.code) {
                    GMToastUtil.showToast(getString(R.string.not_delete_hava_one));
                } else if (10001 == model.code) {
                    GMToastUtil.showToast(getString(R.string.delete_fail));
                } else if (24001 == model.code) {
                    GMToastUtil.showToast(getString(R.string.delete_fail_no_authority));
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * Uploads mPicturePath as type 3. The dialog opened here is closed by onFinish, and editData
     * opens its own, so every outcome ends with the dialog cleared. An empty result array shows an
     * upload failure and sends no pet update.
     */
    private void updatePetAvater() {
        GMProgressDialogUtil.showProgressDialog(this, R.string.please_wait, false);
        UploadReq req = new UploadReq();
        req.type = 3;
        GMNetRequest.getInstance().upload(this, req, mPicturePath, new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] uploadResps) {
                if (uploadResps.length > 0) {
                    petUpdataReq.dog_avatar = uploadResps[0].id;
                    petAvaterUrl = uploadResps[0].url;
                    editData();
                } else {
                    GMToastUtil.showToast(R.string.img_upload_fail);
                }
            }

            @Override
            public void onNetFail(ResultModel netErrModel) {
                GMToastUtil.showToast(R.string.img_upload_fail);
            }

            @Override
            public void onGMFail(ResultModel model) {
                GMToastUtil.showToast(R.string.img_upload_fail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }


    //获取图片地址
    public void onEvent(SelectedPhotoEvent event) {
        // 5 matches the tag passed when the picker is launched from iv_pet_avatar or after
        // permissions are granted.
        if (event.fromType != 5) {
            return;
        }

        // Only the first selected path is cropped; the cropped file comes back through
        // onActivityResult.
        if (CollectionUtil.isListMoreOne(event.selectedPaths)) {
            LogUtil.d("selected image %s", event.selectedPaths.get(0));
            imageCropUtil.crop(event.selectedPaths.get(0));
        } else {
            LogUtil.w("select image error");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered first to the crop helper, which reports the cropped file path,
        // and then to petAPI, whose species choice reaches the listener set in initViews.
        imageCropUtil.onActivityResult(requestCode, resultCode, data, new ImageCropUtil.IGetFilePath() {
            @Override
            public void filePath(String filePath) {
                mPicturePath = filePath;
                // The local file is shown at once as a preview; the actual upload waits until
                // save.
                ImageLoaderUtil.loadPetAvatar(mContext).withUrl(filePath, 1).load(iv_pet_avatar);
            }
        });
        petAPI.onSelectResult(requestCode, resultCode, data);
    }

    /**
     * Species chosen on this screen; null means none was picked, which doSubmit treats as keeping
     * the pet's current species.
     */
    private PetSpeciesResp mPetSpeciesResp;

    PetAPI petAPI = new PetAPI();

    @Override
    protected void onPause() {
        super.onPause();
        SoftKeyboardUtil.hideInputMethod(this, et_pet_create_name);
    }

    /**
     * -------------------新增宠物-----------------
     */

    private PetCreateReq petCreateReq = new PetCreateReq();

    /**
     * Add path. A picked and cropped avatar is required, and names over 10 characters are
     * rejected. Breed and species come from the species chosen on this screen.
     */
    public void doAddSubmit() {
        if (GMStrUtil.isEmpty(mPicturePath)) {
            GMToastUtil.showToast(R.string.please_add_avater);
            return;
        }
        if (et_pet_create_name.getText().toString().length() > 10) {
            GMToastUtil.showToast(ResUtil.getString(R.string.warn_namecount));
            return;
        }
        petCreateReq.dog_name = et_pet_create_name.getText().toString();
        petCreateReq.dog_birthday = mBirthUtil.birth2TimeStamp(et_pet_add_birthday.getText().toString());
        if (rb_boy.isChecked()) {
            petCreateReq.dog_gender = 1;
        } else {
            petCreateReq.dog_gender = 2;
        }
        petCreateReq.dog_breed = mPetSpeciesResp.type_id;
        petCreateReq.dog_species = mPetSpeciesResp.getSpe_id();

        addPet();
    }

    /**
     * Uploads the avatar, then creates the pet with the returned image id. After a non-empty
     * upload result the progress dialog stays open and getPetAdd closes it. The IntegralAddEvent
     * is posted after any successful upload response, even an empty one.
     */
    private void addPet() {
        UploadReq req = new UploadReq();
        req.type = 3;
        GMNetRequest.getInstance().upload(this, req, mPicturePath, new GMApiHandler<UploadResp[]>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait, false);
            }

            @Override
            public void onGMSuccess(UploadResp[] uploadResps) {
                if (uploadResps.length > 0) {
                    petCreateReq.dog_avatar = uploadResps[0].id;
                    petAvaterUrl = uploadResps[0].url;
                    getPetAdd(petCreateReq);
                } else {
                    GMToastUtil.showToast(R.string.img_upload_fail);
                    GMProgressDialogUtil.cancelProgressDialog();
                }
                EventBus.getDefault().post(new IntegralAddEvent.PerfectPetInfo());
            }

            @Override
            public void onNetFail(ResultModel netErrModel) {
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel model) {
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * The new pet is built locally from the create request plus the id returned by the server.
     * dog_status comes from whatever petCreateReq.dog_status holds, since this class never assigns
     * it.
     */
    public void getPetAdd(AbsGMRequest req) {

        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<PetCreateResp>() {
            @Override
            public void onGMSuccess(PetCreateResp resp) {
                PetResp petResp = new PetResp();
                petResp.dog_avatar = petAvaterUrl;
                petResp.dog_birthday = petCreateReq.dog_birthday;
                petResp.dog_breed_s = petCreateReq.dog_breed;
                petResp.dog_gender = petCreateReq.dog_gender;
                petResp.dog_name = petCreateReq.dog_name;
                petResp.dog_species = petCreateReq.dog_species;
                petResp.dog_species_name = mPetSpeciesResp.getSpe_name();
                petResp.dog_status = String.valueOf(petCreateReq.dog_status);
                petResp.dog_id = resp.id;
                PetAPI.updatePet(petResp, 1);

                EventBus.getDefault().post(new PetEvent(petResp, 1));

                GMProgressDialogUtil.cancelProgressDialog();
                GMToastUtil.showToast(getString(R.string.add_success));
                successAndExit();
            }

            @Override
            public void onGMFail(ResultModel model) {
                GMToastUtil.showToast(getString(R.string.add_fail));
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel netErrModel) {
                GMToastUtil.showToast(getString(R.string.add_fail));
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * Callers post their events and toasts before calling this, since finish ends the screen.
     */
    public void successAndExit() {
        finish();
    }
}
