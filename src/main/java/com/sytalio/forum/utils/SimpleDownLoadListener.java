package com.sytalio.forum.utils;

import android.graphics.Bitmap;

import com.gm.common.utils.LogUtil;
import com.gm.image.loader.download.DownLoadListener;

/**
 * Adapts DownLoadListener so subclasses implement only onSuccess; onStart does nothing and onFail
 * logs the error message.
 */
public abstract class SimpleDownLoadListener implements DownLoadListener {
    @Override
    public void onStart() {

    }

    @Override
    public abstract void onSuccess(Bitmap bitmap);

    @Override
    public void onFail(Throwable error) {
        LogUtil.e("down fail-->%s", error.getMessage());
    }
}
