/*
 * Callbacks for a bitmap fetch: start, the decoded copy, or the failure cause.
 */
package com.gm.image.loader.download;

import android.graphics.Bitmap;

/**
 * 图片下载回调
 */
public interface DownLoadListener {

    void onStart();

    void onSuccess(Bitmap bitmap);

    void onFail(Throwable throwable);
}
