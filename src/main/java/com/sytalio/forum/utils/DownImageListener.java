/*
 * Callbacks that DownLoadImageUtil's task invokes: the decoded Bitmap on success, otherwise
 * onError.
 */
package com.sytalio.forum.utils;

import android.graphics.Bitmap;

public interface DownImageListener {
    void onProgress(String str);

    void onSuccess(Bitmap bm);

    void onError();
}
