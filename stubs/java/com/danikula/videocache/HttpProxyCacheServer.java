// Stand-in for AndroidVideoCache (not available here): no local caching proxy runs here, so getProxyUrl hands
// back the original address and the player streams the video straight from it.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    /**
     * The folder and limits are stored but nothing reads them, so no video file is ever written;
     * the library caches into that folder.
     */
    private final File mCacheRoot;
    private final int mMaxCacheFilesCount;
    private final long mMaxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        mCacheRoot = builder.mCacheRoot;
        mMaxCacheFilesCount = builder.mMaxCacheFilesCount;
        mMaxCacheSize = builder.mMaxCacheSize;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public void shutdown() {
    }

    public static final class Builder {
        private File mCacheRoot;
        private int mMaxCacheFilesCount;
        private long mMaxCacheSize;

        public Builder(Context context) {
            mCacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheFilesCount(int count) {
            mMaxCacheFilesCount = count;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            mMaxCacheSize = maxSize;
            return this;
        }

        public Builder cacheDirectory(File file) {
            mCacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
