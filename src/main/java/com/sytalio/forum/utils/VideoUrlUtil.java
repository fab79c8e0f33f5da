/*
 * Routes video playback through one shared HttpProxyCacheServer so streams are cached on disk
 * under videoCacheFilePath. getVideoUrl maps a URL through the proxy and falls back to the input.
 * shutDown releases the proxy and clearCache deletes the cached files.
 */
package com.sytalio.forum.utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.FileUtil;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMStrUtil;

import java.io.File;

public class VideoUrlUtil {
    private static HttpProxyCacheServer proxy;
    public static String videoCacheFilePath = GMFileUtil.ROOT_PATH + "/video_cache";

    public static String getVideoUrl(String url) {
        String tmp = url;
        try {
            // A failure building the proxy or mapping the URL is printed and leaves tmp equal to
            // the input, so the caller still gets a playable URL.
            tmp = getProxy(GlobalContext.getContext()).getProxyUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty mapped result also falls back to the original url.
        if (!GMStrUtil.isEmpty(tmp)) {
            return tmp;
        }
        return url;
    }

    public static void shutDown() {
        try {
            if (proxy != null) {
                proxy.shutdown();
                proxy = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        // The size cap works out to 1024 * 1024 * 500 = 524,288,000 bytes, alongside a limit of
        // 200 cached files.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheFilesCount(200) // 最大缓存数量
                .maxCacheSize(1024 * 1024 * 500) // 最大缓存500M
                .cacheDirectory(new File(videoCacheFilePath)) // 缓存目录
                .build();
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // Built on the first call and then reused; once shutDown sets proxy to null, the next call
        // builds a fresh server.
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    public static void clearCache(){
        try {
            FileUtil.deleteFiles(videoCacheFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
