/*
 * Disk cache that writes objects into files named by key under one "cache" directory, reads them
 * back by the same key, deletes the whole directory's files, and measures it with a recursive
 * walk. Callers reach it through a lazily created shared instance, and sCacheModeDefault gives
 * them a public, mutable default mode.
 */
package com.gm.lib.cache;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.FileUtil;
import com.gm.common.utils.PathUtil;
import com.gm.common.utils.StringUtils;

import java.io.File;

/**
 * 缓存处理类
 *
 */
public class CacheApi {

    public static String FILE_PATH = "";

    public static CacheApi sCacheAPI;
    public static     CacheMode sCacheModeDefault = CacheMode.NO_NET_ONLY;

    static {
        // The path is resolved in a static initializer, so GlobalContext must already hold a
        // context when CacheApi is first touched.
        FILE_PATH = PathUtil.getDiskCacheDir(GlobalContext.getContext(),"cache").getAbsolutePath();
    }


    /**
     * 获取单例对象
     */
    public static CacheApi getInstance() {

        if (sCacheAPI == null) {
            sCacheAPI = new CacheApi();
        }
        return sCacheAPI;
    }

    /**
     * 写缓存
     *
     * @param key  文件名称
     * @param data 写入数据
     */
    public void writeCache(String key, Object data) {
        FileUtil.saveObject(data, FILE_PATH, key);
    }

    /**
     * 读取数据
     *
     * @param key 文件名称
     */
    public Object readCache(String key) {
        // An empty key returns null without touching disk.
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        return FileUtil.readObject(FILE_PATH, key);
    }


    /**
     * TODO 清除指定缓存
     */
    public void clearCache(String key) {

    }

    /**
     * 清除所有缓存
     */
    public void clearCacheAll() {
        FileUtil.deleteFiles(FILE_PATH);
    }

    /**
     * Sums the byte lengths of every file beneath directory, recursing into subfolders; for
     * example a.bin of 100 bytes plus sub/b.bin of 50 bytes gives 150.
     */
    private long folderSize(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        // 目录不存在或不可读时视为空
        if (files == null)
            return length;
        for (File file : files) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }

    /**
     * 获取缓存文件大小
     */
    public long getCacheSize() {
        File file = new File(FILE_PATH);
        return folderSize(file);

    }


}
