// Stand-in for the old Weibo SDK (weibosdkcore, not available here): image of a share message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public Bitmap image;

    /**
     * Kept as a Bitmap in this stub; the Weibo SDK compresses it into imageData bytes.
     */
    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
