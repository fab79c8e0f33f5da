// Stand-in for the old Weibo SDK (weibosdkcore, not available here): base of the objects a share message carries.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class BaseMediaObject {
    public String title;
    public Bitmap thumbBitmap;

    /**
     * The bitmap is kept as is in this stub; the Weibo SDK compresses it into the thumbData bytes.
     */
    public void setThumbImage(Bitmap bitmap) {
        thumbBitmap = bitmap;
    }
}
