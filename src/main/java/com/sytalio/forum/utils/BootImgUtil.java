/*
 * Caches a boot image for later launches. getBootImg fetches a StartChartResp from the server, and
 * saveImg stores that response as JSON in preferences under KEY_BOOTIMG_URL. If the image file for
 * the response is not already on disk, saveImg first downloads it at screen size and writes it
 * under BOOT_IMA_DIR. The readers (getData, getImgUrl, isHaveImage, setBootImg) parse that stored
 * JSON again on every call. Each image URL maps to one local file through getImageLocalPath, so
 * the stored URL and the file on disk stay linked.
 */
package com.sytalio.forum.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.JsonUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.boot.StartChartReq;
import com.sytalio.forum.entity.boot.StartChartResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

public class BootImgUtil {

    private static final String KEY_BOOTIMG_URL = "KEY_BOOTIMG_URL";

    /**
     * Ends with a separator so getImageLocalPath can append a file name directly.
     */
    private static final String BOOT_IMA_DIR = GMFileUtil.getFullImageDownPathDir() + File.separator + "boot" + File.separator ;


    private static void saveImg(final StartChartResp data) {
        final String localPath = BootImgUtil.getImageLocalPath(data.image);
        //当这个地址的文件存在的时候，直接保存信息返回
        if (GMFileUtil.isFileExists(localPath)) {
            GMPrefUtils.getInstance().saveString(KEY_BOOTIMG_URL, bootDataToJson(data));
            return;
        }
        int width = GMViewUtil.getDisplayWidth(GlobalContext.getContext());
        int height = GMViewUtil.getDisplayHeight(GlobalContext.getContext());
        ImageLoaderUtil.downLoad(data.image, new SimpleDownLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The preferences are saved before the bitmap is written, so if the write fails
                // the stored URL points to a missing file; isHaveImage and setBootImg check for
                // the file and then return false.
                GMPrefUtils.getInstance().saveString(KEY_BOOTIMG_URL, bootDataToJson(data));
                writeBitmap(bitmap, localPath);
            }
        }, width, height);
    }

    public static void writeBitmap(Bitmap bitmap, String localPath) {

        // The boot directory is created on first use; the bitmap is written only if the directory
        // exists or mkdirs succeeds.
        File file = new File(BOOT_IMA_DIR);
        try {
            boolean isExits = file.exists();

            if (!isExits) {
                boolean result = file.mkdirs();
                isExits = result;
            }
            if (isExits) {
                GMFileUtil.writeBitmapToFile(bitmap, localPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static StartChartResp getData() {
        try {
            String bootImgJson = GMPrefUtils.getInstance().getString(KEY_BOOTIMG_URL);
            return bootJsonToData(bootImgJson);
        } catch (Exception e) {

        }
        // Null covers both an empty preference and a parse that throws.
        return null;
    }

    public static String getImgUrl() {
        try {
            String bootImgJson = GMPrefUtils.getInstance().getString(KEY_BOOTIMG_URL);
            // When nothing is stored, bootJsonToData returns null, and reading .image throws a
            // NullPointerException that is caught, giving "".
            return bootJsonToData(bootImgJson).image;
        } catch (Exception e) {

        }
        return "";
    }

    public static boolean isHaveImage() {
        String image = "";
        try {
            String bootImgJson = GMPrefUtils.getInstance().getString(KEY_BOOTIMG_URL);
            image = bootJsonToData(bootImgJson).image;
        } catch (Exception e) {

        }
        if (GMStrUtil.isEmpty(image)) {
            return false;
        } else {
            String iamgePath = getImageLocalPath(image);
            return GMFileUtil.isFileExists(iamgePath);
        }
    }

    public static String getImageLocalPath(String image) {
        // The MD5 of the URL is used as the file name, so the same URL always gives the same path
        // and a new URL gives a new file.
        String fileName = new Md5FileNameGenerator().generate(image);

        return BOOT_IMA_DIR + fileName + ".jpeg";
    }

    public static void getBootImg(Context context) {


        StartChartReq req = new StartChartReq();
        // Fail and net-fail callbacks are empty, so a failed request keeps whatever boot data was
        // saved earlier.
        GMNetRequest.getInstance().post(context, req, new GMApiHandler<StartChartResp>() {
            @Override
            public void onGMSuccess(StartChartResp data) {
                saveImg(data);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

            }

            @Override
            public void onNetFail(ResultModel resultModel) {

            }
        });


    }

    /**
     * 用于判断开机图片地址是否是空值以及本地是否能找得到这张图片
     * 并且负责图片显示
     *
     * @param draweeView
     * @return
     */
    public static boolean setBootImg(SimpleDraweeView draweeView, Context context) {
        String bootImageUrl = BootImgUtil.getImgUrl();
        String imageLocalPath = BootImgUtil.getImageLocalPath(bootImageUrl);
        // An empty URL still produces a path from hashing "", but the empty check comes first and
        // returns false.
        if (!StringUtils.isEmpty(bootImageUrl) && GMFileUtil.isFileExists(imageLocalPath)) {
            int width = GMViewUtil.getDisplayWidth(context);
            int height = GMViewUtil.getDisplayHeight(context);
            ImageLoaderUtil
                    .init(context)
                    .withResize(new ReSize(width, height))
                    .withDefaultRes(R.drawable.common_trans00)
                    .withErrorRes(R.drawable.common_trans00)
                    .withUrl(imageLocalPath, 1)
                    .load(draweeView);
            return true;
        }
        return false;
    }


    /**
     * A null response is stored as "", which bootJsonToData then reads back as null.
     */
    private static String bootDataToJson(StartChartResp data) {
        if (data == null) {
            return "";
        }
        return JsonUtil.getInstance().model2JsonStr(data);
    }


    private static StartChartResp bootJsonToData(String dataJson) {
        if (StringUtils.isEmpty(dataJson)) {
            return null;
        }
        return JsonUtil.getInstance().jsonStr2Model(dataJson, StartChartResp.class);
    }


}
