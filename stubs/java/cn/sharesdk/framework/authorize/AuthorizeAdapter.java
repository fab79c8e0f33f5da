// Stand-in for ShareSDK / OnekeyShare (not available here): hook into the SDK's authorization page
// (never shown here, as no platform can be authorized).
package cn.sharesdk.framework.authorize;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class AuthorizeAdapter {
    private View mTitleLayout;

    void setup(Context context) {
        mTitleLayout = new LinearLayout(context);
    }

    public View getTitleLayout() {
        return mTitleLayout;
    }

    public void onCreate() {
    }
}
