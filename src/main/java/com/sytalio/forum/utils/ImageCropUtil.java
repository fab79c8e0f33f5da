/*
 * Starts a uCrop crop of a local image file, using toolbar colours from the app's resources and
 * capping the result at 480x480. The JPEG result goes into the disk cache's "temp" folder. The
 * crop is started from the constructor's Activity, or from a Fragment in the overloads that take
 * one, so the result arrives in that component's onActivityResult. That callback must then pass
 * its arguments to onActivityResult here, which hands the output path to an IGetFilePath or shows
 * an error toast.
 */
package com.sytalio.forum.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.PathUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 图片裁剪
 */
public class ImageCropUtil {
    /** 发起裁剪的Activity */
    private Activity mActivity;

    public ImageCropUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 头像裁剪，宽高比 1:1
     */
    public void crop(String filePath, Fragment fragment) {
        crop(filePath, fragment, 1, 1);
    }

    public void crop(String filePath, Fragment fragment, float x, float y) {
        UCrop.Options options = new UCrop.Options();
        int titlebarBg = ResUtil.getColor(R.color.title_bar_bg);
        int titlebarTitle = ResUtil.getColor(R.color.title_bar_title);
        options.setToolbarColor(titlebarBg);
        options.setToolbarWidgetColor(titlebarTitle);

        Uri uri = Uri.fromFile(new File(filePath));

        // The millisecond timestamp in the file name gives each crop its own output file.
        Uri destinationUri = Uri.fromFile(new File(PathUtil.getDiskCacheDir(mActivity, "temp"), System.currentTimeMillis() + ".jpg"));

        UCrop
                .of(uri, destinationUri)
                .withAspectRatio(x, y) //宽高比
                .withMaxResultSize(480, 480) //最大宽高
                .withOptions(options)
                .start(mActivity, fragment);
    }

    /**
     * Does the same as crop(filePath, fragment) with a 1:1 ratio, but the result is delivered to
     * the Activity.
     */
    public void crop(String filePath) {
        UCrop.Options options = new UCrop.Options();
        int titlebarBg = ResUtil.getColor(R.color.title_bar_bg);
        int titlebarTitle = ResUtil.getColor(R.color.title_bar_title);
        options.setToolbarColor(titlebarBg);
        options.setToolbarWidgetColor(titlebarTitle);

        Uri uri = Uri.fromFile(new File(filePath));
        Uri destinationUri = Uri.fromFile(new File(PathUtil.getDiskCacheDir(mActivity, "temp"), System.currentTimeMillis() + ".jpg"));

        UCrop
                .of(uri, destinationUri)
                .withAspectRatio(1, 1) //宽高比
                .withMaxResultSize(480, 480) //最大宽高
                .withOptions(options)
                .start(mActivity);
    }

    /**
     * 头像裁剪结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, IGetFilePath iGetFilePath) {
        // Both the result code and the request code must match before the output is read. A
        // cancelled crop falls into neither branch and is ignored silently.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            String path = resultUri.getPath();
            LogUtil.d("result uri %s", path);

            // A null callback is allowed; the path is then only logged.
            if (iGetFilePath != null) {
                iGetFilePath.filePath(path);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            GMToastUtil.showToast("头像异常,请重试");
        }
    }

    public interface IGetFilePath {
        /**
         * 拿到裁剪后的图片路径
         *
         * @param path 图片路径
         */
        void filePath(String path);
    }
}
