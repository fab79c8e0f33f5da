/*
 * Previews the last of the chosen photo paths and lets the user either publish the whole list or
 * drop it. launch wraps the paths in a bundle for PhotoConfirmActivity_, and getBundleData reads
 * them back under the same key. Using the photo opens PublishActivity with every path. Retaking or
 * going back posts a SelectedPhotoEvent with an empty list and -1 before closing.
 */
package com.sytalio.forum.ui.tab_publish;

import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.photo_confirm_activity)
public class PhotoConfirmActivity extends GMBaseActivity {

    public static final String KEY_CHOOSE_PATH = "key_choose_path";

    @ViewById
    SimpleDraweeView iv_photo;

    private ArrayList<String> chooseFiles = new ArrayList<>();

    public static void launch(Context context, ArrayList<String> filePaths) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_CHOOSE_PATH, filePaths);
        // Starts the subclass, which binds the views and the click handlers.
        ActivityUtil.startActivity(context, PhotoConfirmActivity_.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        chooseFiles = bundle.getStringArrayList(KEY_CHOOSE_PATH);
    }

    @AfterViews
    void initViews() {
        // A list that isListMoreOne rejects shows an error toast and closes the screen before any
        // image is loaded.
        if (!CollectionUtil.isListMoreOne(chooseFiles)) {
            GMToastUtil.showToast(R.string.error_model_null);
            this.finish();
            return;
        }
        // Only the last path is previewed; for example, with three paths the third one is shown.
        String filePath = chooseFiles.get(chooseFiles.size()-1);
        ImageLoaderUtil.init(mContext).withResize(ImageSizeUtil.getSquareReSize3(mContext)).withUrl(filePath,1).load( iv_photo);

    }

    @Click
    void btn_use() {
        PublishActivity.launch(mContext, PublishType.PHOTO, chooseFiles);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        clearList();
        super.onBackPressed();
    }

    private void clearList() {
        // An empty list with -1 is the event content posted whenever the selection is dropped.
        EventBus.getDefault().post(new SelectedPhotoEvent(new ArrayList<String>(),-1));
    }

    @Click
    void btn_remake() {
        clearList();
        finish();
    }

}
