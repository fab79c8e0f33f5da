/*
 * Shows the login screen as a title bar over a fragment container, with a cancel action on the
 * left and a register action on the right. The subclass UserLoginActivity_ binds titleBar and then
 * calls init, which builds the title bar and then places a UserLoginFragment_ in the container.
 * Activity results are passed on to that fragment so its third-party sign-in helpers get them.
 * When the activity is destroyed with no saved login, a UserLoginCancelEvent is posted on the
 * default EventBus.
 */
package com.gm.login.user.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.event.UserLoginCancelEvent;
import com.gm.login.user.register.RegisterActivity;
import com.gm.login.utils.LoginHelper;
import com.gm.login.utils.TitleBarHelper;
import com.gm.ui.swipe.SwipeBackHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * 用户登录
 *
 */
public class UserLoginActivity extends GMBaseActivity {
    public TextView registerText;
    public TextView cancelText;

    AbTitleBar titleBar;

    UserLoginFragment fragment;

    /**
     * Launches the subclass, because that class binds titleBar and runs init.
     */
    public static void start(Context context) {
        ActivityUtils.start(context, UserLoginActivity_.class);
    }

    @Override
    public void setSwipeBackDisabled (){
        SwipeBackHelper.disable(this , false);
    }
    @Override
    public void setSwipeBackEnabled (){
        SwipeBackHelper.enable(this , false);
    }

    /**
     * The title bar must be built first, since initTitleBar dereferences titleBar, which the
     * subclass binds just before calling this.
     */
    void init() {
        initTitleBar();
        showLoginFragment();
    }

    void initTitleBar() {
        ResourceUtils.getString(R.string.login);
        String registerLabel = ResourceUtils.getString(R.string.register);
        TitleBarHelper.setTitle(titleBar, "");
        // The default left view is cleared before the cancel text is added, so cancel becomes the
        // left-side item.
        titleBar.clearLeftView();
        titleBar.setDividerVisible(View.INVISIBLE);
        titleBar.setBackgroundColor(ResourceUtils.getColor(R.color.login_bg));
        registerText = titleBar.addRightText(registerLabel);
        registerText.setTextColor(ResourceUtils.getColor(R.color.login_title_text_color));
        cancelText = titleBar.addLeftText(ResourceUtils.getString(R.string.cancel));
        cancelText.setTextColor(ResourceUtils.getColor(R.color.login_title_text_light_color));

        // Register opens RegisterActivity on top of this screen and leaves the login screen in
        // place underneath.
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                RegisterActivity.start(activity);
            }
        });

        // Cancel only finishes the activity; onDestroy then posts the cancel event if no login was
        // saved.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment stays null until showLoginFragment runs, so results that arrive before that are
        // dropped here.
        if (fragment != null) {
            fragment.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * replace swaps out whatever the container holds, and the fragment field always points at the
     * most recent instance for result forwarding.
     */
    void showLoginFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = new UserLoginFragment_();
        fragmentTransaction.replace(R.id.common_fragment_layout, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers every way of closing the screen, including cancel, back and system
        // destruction, as long as no login has been stored.
        if (!LoginHelper.isLoggedIn()) {
            EventBus.getDefault().post(new UserLoginCancelEvent());
        }
    }
}
