/*
 * Collects a new user's avatar, nickname and sex, plus their pet's breed, species, birthday and
 * gender, and then submits both. The PerfectInfoActivity_ subclass binds the views and calls
 * initView, which shows a loading dialog and requests the user detail and the breed list through
 * callbacks that take this activity. A species arrives either as an EventBus PetTypeChooseEvent or
 * as an activity result, and both paths run through onEvent. Submitting validates the form,
 * uploads the avatar and fills petUpdateReq. finishIfReady closes the screen only when both
 * userInfoReady and petInfoReady are true.
 */
package com.sytalio.forum.ui.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NumberUtil;
import com.gm.common.utils.StringUtil;
import com.gm.image.ui.ImagePicker;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.gm.lib.utils.ImageLoaderUtil;
import com.gm.lib.utils.LoadingDialogUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.TitleBarHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.event.PetTypeChooseEvent;
import com.sytalio.forum.utils.BirthUtil;
import com.sytalio.forum.entity.pet.BreedReq;
import com.sytalio.forum.entity.pet.BreedResp;
import com.sytalio.forum.entity.pet.PetReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet.PetSpeciesResp;
import com.sytalio.forum.entity.pet.PetUpdataReq;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.user.UpdateUserReq;
import com.sytalio.forum.entity.user.UserDetailInfoReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.pet.PetBreedActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class PerfectInfoActivity extends GMBaseActivity implements ImagePicker.OnImagePickListener {

    public UpdateUserReq userUpdateReq = new UpdateUserReq();

    /**
     * Filled field by field in preparePetUpdate and sent unchanged by updatePet.
     */
    PetUpdataReq petUpdateReq = new PetUpdataReq();

    /**
     * Source of the breed dialog items; when it is empty, showBreedDialog triggers at most one
     * refetch.
     */
    ArrayList<BreedResp> breedList;

    AbTitleBar titleBar;
    ImageView iv_select_user_avatar;
    EditText et_perfect_info_nickname;
    RadioButton rb_perfect_info_girl;
    RadioButton rb_perfect_info_boy;
    RadioGroup rg_perfect_info_sex;
    TextView tv_birth_key;
    TextView tv_birth;
    RelativeLayout rl_birth;
    RadioButton rb_pet_info_girl;
    RadioButton rb_pet_info_boy;
    RadioGroup rg_pet_info_sex;
    TextView tv_pet_race;
    TextView tv_pet_type;
    TextView tv_error_message;
    Button btn_ok;
    LinearLayout ll_pet_race;
    LinearLayout ll_pet_type;


    /**
     * Set in onImagePicked; validateInput requires it, and both uploads send this same file.
     */
    public String avatarPath;
    public String nickName;
    public String sex;
    /**
     * 生日
     */
    BirthUtil dateHelper;
    /**
     * 要提交的宠物信息
     */
    private PetSpeciesResp species;

    private ImagePicker imagePicker;
    /**
     * Set only by onBackPressed; when it is true, finishIfReady finishes without opening
     * FindFansActivity.
     */
    private boolean fromBackPress = false;
    /**
     * Cleared after the first automatic refetch, so later clicks on an empty list only show the
     * waiting toast.
     */
    boolean needBreedFetch = true;
    boolean userInfoReady;
    boolean petInfoReady;

    /**
     * openBreedChooser refuses to open species selection while this is null, and preparePetUpdate
     * reads its id.
     */
    BreedResp breed;
    PetResp pet;
    UserDetailInfoResp userDetail;

    /**
     * Starts the subclass, because only it binds the views and runs initView.
     */
    public static void launch(Context context) {
        ActivityUtil.start(context, PerfectInfoActivity_.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in onDestroy, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * species must be non-null, because toString and getSpe_name are called on it; validateInput
     * later checks the label set here.
     */
    public void onEvent(PetTypeChooseEvent event) {
        this.species = event.species;
        LogUtil.info("PetTypeChooseEvent %s", species.toString());

        tv_pet_type.setText(species.getSpe_name());
    }

    void initView() {

        dateHelper = new BirthUtil(mContext);

        TitleBarHelper.setTitle(titleBar, getString(R.string.perfect_info));
        titleBar.hideLeftView();

        imagePicker = new ImagePicker(this);
        imagePicker.setOnImagePickListener(this);
        // 显示默认时间
        tv_birth.setText(dateHelper.timeStamp2Birth(String.valueOf(System.currentTimeMillis() / 1000)));

        // The dialog stays up across both requests below; finishIfReady dismisses it once both
        // flags are set.
        LoadingDialogUtil.show(mContext);

        loadUserDetail();
        loadBreeds();
    }

    void showImageChooser() {
        imagePicker.showChooser();
    }

    void pickBirthDate() {
        dateHelper.showBirthdayDialog(new BirthPickCallback(this));
    }

    void onBreedClick() {
        showBreedDialog();
    }

    /**
     * A breed must be chosen first; the species result comes back through onActivityResult.
     */
    void openBreedChooser() {
        if (breed == null) {
            showToast(R.string.pet_race_choose);
        } else {
            LogUtil.info("ll_pet_type %s", breed.toString());
            PetBreedActivity.launch(context, PetAPI.REQUEST_SELECT_SPECIES);
        }
    }

    void submitInfo() {
        if (validateInput()) {
            LoadingDialogUtil.show(mContext, R.string.prompt_loading);

            uploadAvatar();
            preparePetUpdate();
        }
    }

    void loadBreeds() {
        BreedReq req = new BreedReq();
        RequestManager.getInstance().request(mContext, req, new BreedLoadCallback(this));
    }

    private void showBreedDialog() {
        // With no breeds loaded, every click returns after the toast, so the dialog opens only
        // once data exists.
        if (!CollectionUtil.isNotEmpty((List) breedList)) {
            if (needBreedFetch) {
                needBreedFetch = false;
                loadBreeds();// 如果为空则再去获取一次
            }

            ToastUtil.show("获取数据，请稍等");
            return;
        }

        // Items keep the same order as breedList, so position i in the dialog is breedList entry
        // i.
        String[] items = new String[breedList.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = breedList.get(i).name;
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(
                        R.string.please_select_pet_categroy))
                .setItems(items, new BreedSelectListener(this, items))
                .create();
        dialog.show();
    }

    private void loadUserDetail() {
        UserDetailInfoReq detailInfoReq = new UserDetailInfoReq();
        RequestManager.getInstance().request(mContext, detailInfoReq, new UserDetailCallback(this));
    }

    void updateDogIds(ArrayList<String> dogIds) {
        PetReq petReq = new PetReq();
        petReq.dogids = dogIds;
        RequestManager.getInstance().request(mContext, petReq, new PetSaveCallback(this));
    }

    private void preparePetUpdate() {
        // pet, breed and species must already be set, because their fields are read directly;
        // validateInput checks only the labels' text.
        petUpdateReq.dog_id = pet.dog_id;
        // Joins the nickname and the breed label with 的; for example, nickname X and label Y give
        // X的Y.
        petUpdateReq.dog_name = et_perfect_info_nickname.getText().toString() + "的" + tv_pet_race.getText().toString();
        petUpdateReq.dog_birthday = dateHelper.birth2TimeStamp(tv_birth.getText().toString());

        // The boy button gives 1; any other state, including no selection, gives 2.
        if (rb_pet_info_boy.isChecked()) {
            petUpdateReq.dog_gender = 1;
        } else {
            petUpdateReq.dog_gender = 2;
        }
        petUpdateReq.dog_breed = breed.id;

        petUpdateReq.dog_species = species.getSpe_id();
        petUpdateReq.dog_status = NumberUtil.parseInt(pet.dog_status);

        // This method ends with the upload; petUpdateReq is sent only by updatePet.
        uploadPetImage();
    }

    final void updatePet() {
        RequestManager.getInstance().request(this, petUpdateReq, new PetUpdateCallback(this));
    }

    void uploadPetImage() {
        UploadReq req = new UploadReq();
        // Sends the same avatarPath file that uploadAvatar sends, but with type 3 instead of 5.
        req.type = 3;
        RequestManager.getInstance().upload(mContext, req, avatarPath, new PetImageUploadCallback(this));
    }

    public void uploadAvatar() {
        UploadReq req = new UploadReq();
        req.type = 5;
        RequestManager.getInstance().upload(mContext, req, avatarPath, new AvatarUploadCallback(this));
    }

    final void finishIfReady() {
        // Returns until both flags are true, so whichever completion sets the second flag closes
        // the screen.
        if (!petInfoReady || !userInfoReady) {
            return;
        }

        LoadingDialogUtil.dismiss();

        if (!fromBackPress) {
            FindFansActivity.start(mContext);
        }

        finish();
    }

    // 各方法内部调用
    // ----------------------------------------------------------

    private void showToast(int resId) {
        ToastUtil.show(resId);
    }

    private void sendRequest(BaseRequest req) {
        RequestManager.getInstance().request(mContext, req, new SendRequestCallback(this));
    }

    @Override
    // 接收照相、读取相册的结果
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        imagePicker.onActivityResult(requestCode, resultCode, data);
        // 品种页用 513 和 "PetSpecies" 返回选中的类型
        if (resultCode == PetAPI.RESULT_SELECT_SPECIES && data != null) {
            // Reuses onEvent, so a returned species updates the field and the label exactly as the
            // EventBus path does.
            onEvent(new PetTypeChooseEvent((PetSpeciesResp) data.getSerializableExtra("PetSpecies")));
        }
    }

    /**
     * As a side effect it stores nickName and sex, then stops at the first missing item and shows
     * one toast, checking avatar, nickname, sex, breed label and species label in that order.
     */
    public boolean validateInput() {
        nickName = et_perfect_info_nickname.getText().toString().trim();// 昵称
        if (rb_perfect_info_boy.isChecked()) {
            sex = "男";
        } else {
            sex = "女";
        }

        boolean ok = false;
        if (StringUtil.isEmpty(avatarPath)) {
            showToast(R.string.avatar_need);
        } else if (StringUtil.isEmpty(nickName)) {
            showToast(R.string.nick_name_need);
        } else if (StringUtil.isEmpty(sex)) {
            showToast(R.string.sex_need);
        } else if (StringUtil.isEmpty(tv_pet_race.getText().toString())) {
            showToast(R.string.pet_race_choose);
        } else if (StringUtil.isEmpty(tv_pet_type.getText().toString())) {
            showToast(R.string.pet_type_choose);
        } else {
            ok = true;
        }
        return ok;
    }

    // 用户交互逻辑
    // ----------------------------------------------------------
    public void onBaseAction() {
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the form is incomplete, and super.onBackPressed is never called,
        // so the screen closes only through finishIfReady.
        if (!validateInput()) {
            return;
        }

        fromBackPress = true;
        // The back path uploads only the avatar and skips preparePetUpdate.
        uploadAvatar();
    }

    @Override
    public void onImagePicked(String imagePath) {
        this.avatarPath = imagePath;
        ImageLoaderUtil.display("file:///" + imagePath, iv_select_user_avatar);
    }


}
