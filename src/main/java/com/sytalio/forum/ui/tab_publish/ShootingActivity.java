/*
 * Capture screen that hosts ShootingFragment. It first checks for camera hardware, then for
 * camera, storage and audio permissions, asking for them when missing; only then is the fragment
 * added. It listens on EventBus from onCreate to onDestroy and closes on a successful publish or
 * on a camera error. On destroy it deletes the temp cache folder on a background thread.
 */
package com.sytalio.forum.ui.tab_publish;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.gm.common.utils.FileUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.PathUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.PublishEvent;
import com.linj.event.CameraEvent;
import com.linj.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 拍摄
 */
@EActivity(R.layout.shooting_activity)
public class ShootingActivity extends GMBaseActivity {

    /**
     * Both extras are passed through unchanged to ShootingFragment.getInstance.
     */
    @Extra
    PublishType publishType;
    @Extra
    boolean unique;

    // 启动拍摄界面
    public static void launch(Context context, PublishType type, boolean unique) {
        // The shorter overloads default unique to false and publishType to VIDEO.
        ShootingActivity_.intent(context).publishType(type).unique(unique).start();
    }

    public static void launch(Context context, PublishType type) {
        launch(context, type, false);
    }

    public static void launch(Context context) {
        launch(context, PublishType.VIDEO);
    }

    @Click
    void iv_close() {
        finish();
    }

    @AfterViews
    void initViews() {
        setSwipeBackEnable(false);
        /** 判断是否有摄像头 */
        if (!DeviceUtils.isSupportCameraHardware(this)) {
            GMToastUtil.showToast(R.string.error_no_camera);
            finish();
            return;
        }
        /** 判断是否授权成功 */
        if (EasyPermissions.hasPermissions(this, permissions)) {
            FragmentUtil.addFragmentIntoActivity(this, ShootingFragment.getInstance(publishType, unique), R.id.fl_container);
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    static final int REQUEST_PERMISSIONS = 1;
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The check uses the permissions array passed in, which shadows the field. If any
        // permission is denied, the screen shows the no-camera toast and closes. The request code
        // is not compared.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            FragmentUtil.addFragmentIntoActivity(this, ShootingFragment.getInstance(publishType, unique), R.id.fl_container);
        } else {
            GMToastUtil.showToast(R.string.error_no_camera);
            finish();
        }
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    /** 发布成功，关闭界面 */
    public void onEvent(PublishEvent event) {
        // Only TYPE_SUCCESS, posted after a successful publish, closes this screen. Other codes,
        // such as TYPE_CANCEL, leave it open.
        if (PublishEvent.TYPE_SUCCESS == event.resultType) {
            finish();
        }
    }

    /**
     * Any camera error closes the screen.
     */
    public void onEvent(CameraEvent.Error error) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered after super.onCreate and unregistered in onDestroy, so both onEvent methods
        // fire only while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearTemp();
    }

    private void clearTemp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // File deletion runs off the main thread and may finish after the activity is
                // gone.
                FileUtil.deleteFiles(PathUtil.getDiskCacheDir(mContext, "temp").getAbsolutePath());
            }
        }).start();
    }
}
