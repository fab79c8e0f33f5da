/*
 * Keeps a per-install device id in ".gm" files in two folders: GM_DIR and a custom "Tencent"
 * folder. getUUID reads the first folder, then the second, and creates a random UUID if both are
 * empty. On every call it writes the result back to both folders, so a copy missing from one
 * folder is restored from the other.
 */
package com.gm.lib.net;

import android.os.Environment;
import android.text.TextUtils;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.PathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

/**
 * description：uuid
 */

public class UUIDUtil {

    /**
     * Used as the cookie name for the id in GMNetRequest.
     */
    public static String KEY = "uuid";
    public static String GM_DIR = "sytalio";

    public static String TENCENT_DIR = "Tencent";
    public static String fileName = ".gm";

    static {
        // A mounted, non-removable external storage gives "<sdcard>/Android/data". Otherwise the
        // app's custom "sytalio" folder is used.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) &&
                !Environment.isExternalStorageRemovable()) {
            final String sdcardPath = Environment.getExternalStorageDirectory().getPath();
            GM_DIR = sdcardPath + "/Android/data";
        } else {
            GM_DIR = PathUtil.getCustomFolderPath(GlobalContext.getContext(), GM_DIR);
        }
    }

    /**
     * 获取本地UUID，同时对本地uuid文件进行更新
     */
    public static String getUUID() {
        String uuid = getLocalUUID();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }
        saveUUID(uuid);
        return uuid;
    }

    /**
     * 从本地文件读取uuid
     */
    private static String getLocalUUID() {
        // The second folder is read only when the first gives an empty result.
        String uuid = getUUIDFromFile(GM_DIR, fileName);
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUUIDFromFile(PathUtil.getCustomFolderPath(GlobalContext.getContext(),
                    TENCENT_DIR), fileName);
        }
        return uuid;
    }

    /**
     * 把UUID存储到本地
     */
    private static void saveUUID(String uuid) {
        save2File(uuid, GM_DIR, fileName);
        save2File(uuid, PathUtil.getCustomFolderPath(GlobalContext.getContext(),
                TENCENT_DIR), fileName);
    }

    // 从文件里读取UUID
    private static String getUUIDFromFile(String dir, String fileName) {
        // Returns the trimmed first line, or "" when the folder or file is missing or reading
        // fails. An empty file makes readLine return null, and the resulting exception is caught,
        // so the result is "".
        File filesDir = new File(dir);
        if (!filesDir.exists()) {
            return "";
        }
        File infoFile = new File(dir, fileName);
        if (!infoFile.exists()) {
            return "";
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(infoFile));
            String uuid = br.readLine();
            return uuid.trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Creates only the last folder level, since mkdir does not create parents. If a parent is
     * missing, nothing is written. The file is overwritten each time, and write errors are only
     * printed.
     */
    private static void save2File(String content, String dir, String fileName) {
        // 检查目录是否存在，否则创建
        File filesDir = new File(dir);
        boolean filesDirExist = filesDir.exists();
        if (!filesDirExist) {
            filesDirExist = filesDir.mkdir();
        }
        if (filesDirExist) {
            File infoFile = new File(dir, fileName);
            try {
                FileWriter writer = new FileWriter(infoFile);
                writer.write(content);
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
