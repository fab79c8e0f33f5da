/*
 * Registration host screen. Once the title bar is bound, setupViews styles it as a bare bar with
 * the login background colour and places a new RegisterFragment in the common fragment container.
 * If the activity is destroyed while UserHelper still reports no logged-in user, it posts
 * UserLoginCancelEvent so listeners learn that registration ended without a login.
 */
package com.gm.login.user.register;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gm.common.utils.ActivityUtils;
import com.gm.common.utils.ResUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.event.UserLoginCancelEvent;
import com.gm.login.utils.TitleBarHelper;
import com.gm.lib.utils.UserHelper;
import com.gm.ui.util.WindowStyler;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends GMBaseActivity {


    AbTitleBar titleBar;

    public static void start(Context context) {
        // Launches the RegisterActivity_ subclass, which inflates the layout and binds titleBar.
        ActivityUtils.start(context, RegisterActivity_.class);
    }

    /**
     * Sets up the title bar first, then the fragment; called from RegisterActivity_.onViewChanged.
     */
    void setupViews() {
        setupTitleBar();
        showRegisterFragment();
    }

    @Override
    public void setupBarStyle() {
        WindowStyler.applyBarStyle(this, false);
    }

    @Override
    public void setupContentStyle() {
        WindowStyler.applyContentStyle(this, false);
    }

    void setupTitleBar() {
        TitleBarHelper.init(titleBar, "");
        titleBar.clearActions();
        // INVISIBLE hides the divider but keeps its space in the layout.
        titleBar.setDividerVisible(View.INVISIBLE);
        titleBar.setBackgroundColor(ResUtils.getColor(R.color.login_bg));
    }

    void showRegisterFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container, so each call installs a fresh
        // RegisterFragment.
        fragmentTransaction.replace(R.id.common_fragment_layout, RegisterFragment.newInstance());
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭注册页面时若仍未登录，发出通知
        if (!UserHelper.isLogin()) {
            EventBus.getDefault().post(new UserLoginCancelEvent());
        }
    }
}
