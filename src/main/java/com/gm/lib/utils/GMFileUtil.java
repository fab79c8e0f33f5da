package com.gm.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.gm.common.utils.FileUtil;
import com.gm.common.utils.ResUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * 应用在存储卡上的目录（ROOT_PATH 下）与图片文件读写。
 */
public class GMFileUtil extends FileUtil {

    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/sytalio";
    public static final String CACHE_PATH = ROOT_PATH + "/cache/";
    private static final String IMAGE_DIR = ROOT_PATH + "/image";
    private static final String EDIT_DIR = ROOT_PATH + "/edit";

    /**
     * 下载图片的目录，不存在则创建。
     */
    public static String getFullImageDownPathDir() {
        createNewFolder(IMAGE_DIR);
        return IMAGE_DIR;
    }

    /**
     * 新的下载图片路径（以当前时间命名）。
     */
    public static String getDownloadPictureFile() {
        return getFullImageDownPathDir() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 新的图片编辑缓存路径（以当前时间命名）。
     */
    public static String getEditImageCacheFile() {
        createNewFolder(EDIT_DIR);
        return EDIT_DIR + File.separator + System.currentTimeMillis() + ".jpg";
    }

    public static void deleteGMEditPicDir() {
        deleteFiles(EDIT_DIR);
    }

    /**
     * 以 JPEG 写入 filePath，目录不存在则创建；失败时返回 false。
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static String readRawByName(Context context, int rawId, String charset) {
        return ResUtil.readRawStrById(context, rawId, charset);
    }

    /**
     * 读出文本文件的全部内容，读取失败时返回 ""。
     */
    public static String readFileSdcardFile(String filePath) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }
}
