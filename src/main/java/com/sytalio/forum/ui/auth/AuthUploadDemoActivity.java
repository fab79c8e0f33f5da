/*
 * Shows one of three sample images for the verification upload, chosen by imageType. start passes
 * the type to the builder as an intent extra. The generated subclass reads that extra, binds the
 * views and then calls updateView.
 */
package com.sytalio.forum.ui.auth;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.FeatureUtils;

public class AuthUploadDemoActivity extends GMBaseActivity {

    public static void start(Context context, int imageType) {
        if (FeatureUtils.isClickAllowed()) {
            AuthUploadDemoActivity_.builder(context).imageType(imageType).start();
        }
    }

    /**
     * Read from the intent extra and 0 when it is absent. A value outside 1 to 3 matches no case,
     * so the images keep the visibility set by the layout.
     */
    int               imageType;

    AbTitleBar        titleBar;
    ImageView         firstPartImage;
    ImageView         secondPartImage;
    ImageView         thirdPartImage;

    public void updateView() {
        // Swipe-back is turned off on this screen.
        setSwipeBackEnabled(false);
        titleBar.showBackButton();
        titleBar.setTitle(R.string.auth_go_auth_title);
        switch (imageType) {
        case 1:
            firstPartImage.setVisibility(View.VISIBLE);
            secondPartImage.setVisibility(View.GONE);
            thirdPartImage.setVisibility(View.GONE);
            break;
        case 2:
            firstPartImage.setVisibility(View.GONE);
            secondPartImage.setVisibility(View.VISIBLE);
            thirdPartImage.setVisibility(View.GONE);
            break;
        case 3:
            firstPartImage.setVisibility(View.GONE);
            secondPartImage.setVisibility(View.GONE);
            thirdPartImage.setVisibility(View.VISIBLE);
            break;
        }
    }
}
