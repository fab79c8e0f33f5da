/*
 * Base screen for editing a question, shared by subclasses that supply sendData. initCommonView
 * binds the title, content, pet and image views and wires their listeners, so it must run before
 * onEvent, onRequestPermissionsResult or onPause touch selectImageAdapter or edit_ask_title, which
 * stay null until then. Images come back from SelectedPhotoActivity as EventBus events tagged with
 * FROM_TYPE and are appended to the adapter. Pets are chosen through PetAPI, whose activity result
 * is routed back here and ends in setPetResp. On submit, uploadImages uploads only local files,
 * merges the returned ids with ids already on the server and hands the full list to sendData.
 */
package com.sytalio.forum.ui.ask.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.OnSelectListener;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.ask.AskUploadReq;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.ui.ask.edit.adapter.SelectImageAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.MaxLengthTextWatcher;
import com.sytalio.forum.views.SpaceItemDecoration;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseEditAskActivity extends GMBaseActivity {

    protected RelativeLayout rl_not_select_pet;
    protected TextView tv_select_pet;
    protected TextView tv_not_select_pet;

    protected TextView tv_pet_name;
    protected TextView tv_pet_age;
    protected TextView tv_reselect;
    protected LinearLayout ll_select_pet;
    protected SimpleDraweeView iv_pet_avatar;

    public PetAPI petAPI;
    public PetResp mPetResp;

    protected EditText edit_ask_title;
    protected EditText edit_ask_content;

    protected RecyclerView rcy_image;
    protected SelectImageAdapter selectImageAdapter;

    /**
     * Upper limit of images per question; the picker is always opened with this minus the images
     * already in the adapter, e.g. 6 − 2 = 4.
     */
    public static int MAX_COUNT = 6;
    /**
     * Tag sent to the photo picker and checked in onEvent, so selections made for other screens
     * are ignored.
     */
    public static int FROM_TYPE = 11;

    public void initCommonView() {

        setSwipeBackEnable(false);

        rl_not_select_pet = v(R.id.rl_not_select_pet);
        tv_select_pet = v(R.id.tv_select_pet);
        tv_not_select_pet = v(R.id.tv_not_select_pet);

        tv_pet_name = v(R.id.tv_pet_name);
        tv_pet_age = v(R.id.tv_pet_age);
        tv_reselect = v(R.id.tv_reselect);
        ll_select_pet = v(R.id.ll_select_pet);
        iv_pet_avatar = v(R.id.iv_pet_avatar);

        edit_ask_title = v(R.id.edit_ask_title);
        edit_ask_content = v(R.id.edit_ask_content);

        //设置图片展示 recyclerview
        rcy_image = v(R.id.rcy_image);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_image.setLayoutManager(linearLayoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration.Builder()
                .setHSpace(ResUtil.getDimen(R.dimen.find_common_padding))
                .setLeftEdge(ResUtil.getDimen(R.dimen.ask_edit_page_paddingLeft))
                .setRightEdge(ResUtil.getDimen(R.dimen.ask_edit_page_paddingLeft))
                .build();
        rcy_image.addItemDecoration(itemDecoration);
        selectImageAdapter = new SelectImageAdapter(mContext, MAX_COUNT);
        rcy_image.setAdapter(selectImageAdapter);

        selectImageAdapter.setOnItemClickListener(new SelectImageAdapter.OnItemClickListener() {
            @Override
            public void onClickImage(View v, int position, List<ImageModel> imageModels) {

            }

            @Override
            public void onClickAdd(View v, int position, int actualCount) {

                int maxCount = MAX_COUNT - selectImageAdapter.getActualCount();
                // Same remaining-count calculation as after a permission grant, so both routes cap
                // the total at MAX_COUNT.
                SelectedPhotoActivity.launch(BaseEditAskActivity.this, mContext, PublishType.PHOTO, maxCount, FROM_TYPE);
            }
        });

        selectImageAdapter.setOnSelectClickListener(new SelectImageAdapter.OnSelectClickListener() {
            @Override
            public void onSelect(List<ImageModel> mImageModels) {
                // Keeps this activity's list pointing at the adapter's current selection, so
                // uploadImages can be given mImageModels.
                BaseEditAskActivity.this.mImageModels = mImageModels;

            }
        });

        tv_not_select_pet.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Choosing "no pet" drops any earlier selection, so the question is sent without
                // pet data.
                mPetResp = null;//就是为了清空宠物资料
                tv_not_select_pet.setSelected(true);
            }
        });

        tv_select_pet.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PetAPI.selectPet((Activity) mContext,true);
            }
        });

        tv_reselect.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the current pet's dog_id, or an empty string when none is set.
                PetAPI.selectPet((Activity) mContext, mPetResp == null ? "" : mPetResp.dog_id,true);
            }
        });

        //添加选择宠物
        petAPI = new PetAPI();
        petAPI.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(PetResp model) {

                // Every selection goes through setPetResp, which also handles an invalid or empty
                // result.
                setPetResp(model);
            }
        });

        edit_ask_title.addTextChangedListener(new MaxLengthTextWatcher(20, edit_ask_title, "标题最多20个字符"));
        edit_ask_content.addTextChangedListener(new MaxLengthTextWatcher(1000, edit_ask_content, "标题最多1000个字符"));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The picker opens only when every permission in this request is now granted, whatever the
        // request code.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            int maxCount = MAX_COUNT - selectImageAdapter.getActualCount();
            SelectedPhotoActivity.launch(this, mContext, PublishType.PHOTO, maxCount, FROM_TYPE);
        }
    }

    public void setPetResp(PetResp model) {
        // A pet counts as selected only when it is non-null and its dog_id converts to a positive
        // number; anything else falls into the "no pet" branch.
        if (model != null && FormatUtil.str2Int(model.dog_id) > 0) {
            mPetResp = model;
            rl_not_select_pet.setVisibility(View.GONE);
            ll_select_pet.setVisibility(View.VISIBLE);

            ImageLoaderUtil.loadPetAvatar(mContext).withUrl(mPetResp.dog_avatar).load(iv_pet_avatar);
            // Name and gender, then species and age, are each joined by the space string resource.
            tv_pet_name.setText(mPetResp.dog_name + ResUtil.getString(R.string.space) + PetAPI.getPetGender(mPetResp.dog_gender));
            tv_pet_age.setText(mPetResp.dog_species_name + ResUtil.getString(R.string.space) + PetAPI.getPetAge(mPetResp.dog_birthday));
        } else {
            // Resetting here keeps mPetResp, the visible panel and the "no pet" option consistent
            // after an invalid pick.
            mPetResp = null;
            rl_not_select_pet.setVisibility(View.VISIBLE);
            ll_select_pet.setVisibility(View.GONE);
            tv_not_select_pet.setSelected(true);
        }

    }

    protected List<ImageModel> mImageModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts until onDestroy, so onEvent can receive photo selections while the
        // picker is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each SelectedPhotoEvent; each selected path becomes a file ImageModel
     * and is appended after the existing images.
     */
    public void onEvent(SelectedPhotoEvent event) {
        if (event.fromType != FROM_TYPE) {
            return;
        }

        ArrayList<ImageModel> imageModels = new ArrayList<>();
        for (String path : event.selectedPaths) {

            imageModels.add(ImageModel.buildFileUrl(path));
        }

        selectImageAdapter.add(imageModels);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // petAPI is created in initCommonView, so a result that arrives before that call is
        // skipped.
        if (petAPI != null) {
            petAPI.onSelectResult(requestCode, resultCode, data);
        }
    }

    public void uploadImages(List<ImageModel> imageModels){

        // The dialog is shown before any branch, and every path reaching sendData leaves it open;
        // only the upload failure callbacks close it here.
        GMProgressDialogUtil.showProgressDialog(mContext);
        // When CollectionUtil.isListMoreOne rejects the list, sendData gets an empty id list
        // without uploading.
        if(!CollectionUtil.isListMoreOne(imageModels)){
            sendData(new ArrayList<String>());
            return;
        }

        final ArrayList<String> sourcePaths = new ArrayList<>();
        final ArrayList<String> readyIDs = new ArrayList<>();

        for(ImageModel model : imageModels) {

            // Type 1 is a local file path that still needs uploading and type 2 already has a
            // server id; models of any other type are dropped.
            if (model.imageType == 1) {

                sourcePaths.add(model.url);
            } else if (model.imageType == 2) {

                readyIDs.add(model.id);
            }
        }
        // Avoids an empty upload call when every image already has an id.
        if(CollectionUtil.isEmpty(sourcePaths)){
            sendData(readyIDs);
            return;
        }

        uploadImages(sourcePaths, readyIDs);

    }

    /**
     * Example: models of types 1, 2, 1 arrive here as two paths and one id; after the upload
     * readyIDs holds three ids, the existing one first, then the new ones in response order.
     */
    public void uploadImages(ArrayList<String> sourcePaths, final ArrayList<String> readyIDs){
        AskUploadReq req = new AskUploadReq();
        GMNetRequest.getInstance().upload(this, req, CollectionUtil.listToArray(sourcePaths), new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] resp) {

                // Appends to the same readyIDs list passed in by the caller, so that list is
                // changed in place.
                for(UploadResp uploadResp : resp){
                    readyIDs.add(uploadResp.id);
                }

                sendData(readyIDs);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable sendData) {
                super.onFailure(statusCode, headers, responseString, sendData);
                // On failure sendData is not called, so the user stays on the screen with the
                // images kept.
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        SoftKeyboardUtil.hideInputMethod(mContext, edit_ask_title);
    }

    /**
     * Receives the server ids of all images to attach; the list is empty when there are none.
     */
    public abstract void sendData(ArrayList<String> readyIDs);

}
