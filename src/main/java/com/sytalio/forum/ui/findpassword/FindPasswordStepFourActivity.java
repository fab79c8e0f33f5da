/*
 * Shows the final screen of password recovery, whose one button sends the user to sign-in. The
 * view fields are filled in by the FindPasswordStepFourActivity_ subclass, which then calls
 * initViews. start launches that subclass, not this class.
 */
package com.sytalio.forum.ui.findpassword;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.login.UserLoginActivity;
import com.sytalio.forum.utils.InputValidator;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;

public class FindPasswordStepFourActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TextView messageView;

    TextView errorView;

    Button confirmButton;

    /**
     * Goes through the builder so the subclass, which inflates the layout and binds views, is the
     * activity that runs.
     */
    public static void start(Context context) {

        FindPasswordStepFourActivity_.builder(context).start();

    }

    void initViews() {
        confirmButton.setText(ResUtil.getString(R.string.login_btn));
        InputValidator.setTitle(titleBar, ResUtil.getString(R.string.find_password));
        // The error line is hidden because this screen takes no input that could be rejected.
        errorView.setVisibility(View.GONE);
    }

    void goToLogin() {

        UserLoginActivity.start(mContext);
        // finish removes this screen from the back stack, so pressing back on sign-in does not
        // return here.
        finish();

    }
}
