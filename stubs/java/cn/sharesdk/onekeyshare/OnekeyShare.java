// Stand-in for ShareSDK / OnekeyShare (not available here): the share sheet. No platform is installed or
// configured here, so show() opens nothing and nothing is shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    /**
     * Every setter drops its argument here, while the library's OnekeyShare keeps each value for
     * the share sheet.
     */
    public void setNotification(int icon, String title) {
    }

    public void setAddress(String address) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setSilent(boolean silent) {
    }

    public void show(Context context) {
    }
}
