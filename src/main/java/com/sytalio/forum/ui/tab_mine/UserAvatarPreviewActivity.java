/*
 * Shows one user's avatar full-screen, lets any viewer save it to the gallery, and lets the
 * profile's owner replace it. Replacing runs through several callbacks in order: the title-bar
 * button, or a granted permission request, opens the photo picker tagged 7. onEvent takes the
 * matching SelectedPhotoEvent and hands the first path to ImageCropUtil. onActivityResult receives
 * the cropped file and calls updateUserAvatar. A successful upload broadcasts the new URL over
 * EventBus and closes the screen.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.download.DownLoadListener;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.image.utils.BitmapUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.IntegralAddEvent;
import com.sytalio.forum.event.UpdateUserInfoEvent;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.ImageCropUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

@EActivity(R.layout.activity_user_avatar)
public class UserAvatarPreviewActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    SimpleDraweeView iv_avatar;
    @ViewById
    TextView tv_image_preview_pager;
    @ViewById
    TextView btn_image_preview_download;
    /**
     * Filled from the launching Intent under the key "userDetailInfoResp"; initView finishes the
     * screen when it is null or its avatar is empty, so the rest of the screen works only with a
     * non-empty avatar.
     */
    @Extra
    UserDetailInfoResp userDetailInfoResp;

    /**
     * Created only when the profile is the viewer's own and null otherwise, which is why onEvent
     * checks it before cropping.
     */
    public ImageCropUtil imageCropUtil;

    /**
     * Holds the URL returned by the last successful avatar upload.
     */
    String avater;
    /**
     * Square size computed once in initView and reused for the remote load and for the local
     * preview after cropping.
     */
    private ReSize reSize;

    /**
     * Stores the profile as an extra through the builder and starts the screen; nothing happens
     * when ActivityOnlyOneUtil.isOne() returns false.
     */
    public static void launch(Context context, UserDetailInfoResp UserDetailInfoResp) {
        if (ActivityOnlyOneUtil.isOne()) {
            UserAvatarPreviewActivity_.intent(context).userDetailInfoResp(UserDetailInfoResp).start();
        }
    }

    @AfterViews
    public void initView() {
        // Runs once the views are bound: styles the title bar, then checks the extra before
        // anything reads its avatar.
        reSize = ImageSizeUtil.getSquareReSize1(mContext);
        title_bar.setBackgroundColor(ResUtil.getColor(R.color.black));
        title_bar.setLeftVisible();
        title_bar.setDividerVisible(View.GONE);
        // A missing profile or empty avatar URL shows an error toast and finishes, and the return
        // stops the rest of the method from dereferencing it.
        if (userDetailInfoResp==null ||StringUtils.isEmpty(userDetailInfoResp.avatar)) {
            GMToastUtil.showToast("数据异常!");
            finish();
            return;
        }

        // Only the owner gets the change button and a crop helper.
        if (userDetailInfoResp.isMySelf()) {
            imageCropUtil = new ImageCropUtil(this);
            Button btnRight = title_bar.setRightButton("修改头像");
            btnRight.setTextColor(ResUtil.getColor(R.color.white));
            btnRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.avatar_preview_change, 0, 0, 0);
            btnRight.setCompoundDrawablePadding(GMViewUtil.dip2px(mContext, 5f));
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the picker for a single photo with an empty preselection; the trailing
                    // 7 is the tag onEvent matches to recognise its own result.
                    SelectedPhotoActivity.launch(UserAvatarPreviewActivity.this, mContext,
                            PublishType.PHOTO, 1, new ArrayList<String>(), 7);
                }
            });
        }
        super.setSwipeBackEnable(false);

        List<String> datas = new ArrayList<>();
        datas.add(userDetailInfoResp.avatar);
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(userDetailInfoResp.avatar).withResize(reSize).load(iv_avatar);

        // Only one image is ever shown, so the counter is fixed at 1/1.
        tv_image_preview_pager.setText("1" + "/" + 1);
    }

    @Click
    public void btn_image_preview_download(){
        downLoadImage();
    }

    /**
     * Fetches the avatar bitmap asynchronously, and onStart, onSuccess and onFail each report by
     * toast. On success the bitmap is written to a new download path and the gallery is told about
     * that file so it shows up there.
     */
    private void downLoadImage() {
        ImageLoaderUtil.downLoad(userDetailInfoResp.avatar, new DownLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                String filePath = GMFileUtil.getDownloadPictureFile();
                GMFileUtil.writeBitmapToFile(bitmap, filePath);
                GMToastUtil.showToast(String.format(ResUtil.getString(R.string.save_download_img), filePath));
                BitmapUtils.updateGallery(mContext, new File(filePath));
            }

            @Override
            public void onFail(Throwable t) {
                GMToastUtil.showToast(getString(R.string.download_img_fail));
            }

            @Override
            public void onStart() {
                GMToastUtil.showToast(getString(R.string.download_img_start));
            }
        });

    }

    /**
     * After forwarding the result to EasyPermissions, the picker is reopened with the same tag 7
     * when all the requested permissions are now held, so the change flow carries on without a
     * second tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if(EasyPermissions.hasPermissions(this,permissions)) {
            SelectedPhotoActivity.launch(this, mContext,
                    PublishType.PHOTO, 1, new ArrayList<String>(), 7);
        }
    }

    /**
     * EventBus calls this for SelectedPhotoEvent because the activity registers itself in
     * onCreate; events from other pickers carry a different fromType and are ignored.
     */
    public void onEvent(SelectedPhotoEvent event) {
        if (event.fromType != 7) return;
        // Only the first selected path is cropped; when the check fails, a warning is logged and
        // nothing else happens.
        if (CollectionUtil.isListMoreOne(event.selectedPaths)) {
            LogUtil.d("selected image %s", event.selectedPaths.get(0));
            if (null == imageCropUtil) return;
            imageCropUtil.crop(event.selectedPaths.get(0));
        } else {
            LogUtil.w("select image error");
        }
    }

    /**
     * Shows a progress dialog, then uploads the cropped file as an avatar. Success, HTTP failure
     * and API-level failure each cancel the dialog; only success closes the screen.
     */
    public void updateUserAvatar(String path) {
        GMProgressDialogUtil.showProgressDialog(this, R.string.prompt_loading);
        UploadReq req = new UploadReq();
        req.type = UploadReq.TYPE_USER_AVATER; //头像
        GMNetRequest.getInstance().upload(mContext,req, path, new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] resp) {
               // Only the first element of the response array is read. Its URL goes out in an
               // UpdateUserInfoEvent, alongside an IntegralAddEvent.UploadAvatar, for subscribers
               // elsewhere.
               avater=resp[0].url;
                EventBus.getDefault().post(new IntegralAddEvent.UploadAvatar());
                EventBus.getDefault().post(new UpdateUserInfoEvent.Upadte(null,avater));
                GMProgressDialogUtil.cancelProgressDialog();
                UserAvatarPreviewActivity.this.finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering is what lets EventBus deliver SelectedPhotoEvent to onEvent; onDestroy
        // unregisters so delivery stops once the screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every activity result goes to ImageCropUtil. Its filePath callback gets a local path, which
     * is uploaded and also loaded into iv_avatar, so the new image shows while the upload runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imageCropUtil.onActivityResult(requestCode, resultCode, data, new ImageCropUtil.IGetFilePath() {
            @Override
            public void filePath(String path) {
                updateUserAvatar(path);
                ImageLoaderUtil.init(mContext).withResize(ImageSizeUtil.getSquareReSize3(mContext)
                ).withUrl(path,1).withResize(reSize).load(iv_avatar);
            }
        });
    }

}
