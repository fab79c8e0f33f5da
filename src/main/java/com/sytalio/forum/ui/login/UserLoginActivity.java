/*
 * Hosts the login screen in a shared fragment container and lets a toggle in the title bar swap
 * between the login and register fragments. setupViews builds the title bar first and then shows
 * the login fragment. The activity keeps a reference only to the login fragment, so it can pass
 * activity results from third-party sign-in back to it. Resume and pause are reported to StatUtil.
 */
package com.sytalio.forum.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ToggleButton;

import com.gm.analytics.stat.StatUtil;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.register.RegisterFragment;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;

/**
 * 用户登录
 */
public class UserLoginActivity extends GMBaseActivity {
    /**
     * Set each time showLoginFragment runs and not cleared when showRegisterFragment replaces the
     * container, so it is null only before the first login fragment is shown.
     */
    private UserLoginFragment loginFragment;

    public static void start(Context context) {
        ActivityUtil.start(context, UserLoginActivity.class);
    }

    AbTitleBar titleBar;

    @Override
    protected int getRootViewId() {
        return R.layout.common_fragment_layout;
    }

    @Override
    public void onBaseActivityResume() {
        StatUtil.onResume(this, false);
    }

    @Override
    public void onBaseActivityPause() {
        StatUtil.onPause(this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Third-party SDK sign-ins started from the fragment return their results to this
        // activity, so they are passed on here; the null check covers a result arriving before any
        // login fragment exists.
        if (loginFragment != null) {
            loginFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        initTitleBar();
        // Runs after initTitleBar so the first content is the login form, which matches the
        // toggle's unchecked state whose label offers the register screen.
        showLoginFragment();
    }

    void initTitleBar() {
        String loginText = ResUtil.getString(R.string.login);
        String registerText = ResUtil.getString(R.string.register);
        titleBar = (AbTitleBar) findViewById(R.id.common_fragment_layout_titlebar);
        titleBar.setVisibility(View.VISIBLE);

        titleBar.setTitleText(loginText);

        titleBar.setLeftVisible();
        titleBar.setBackgroundResource(R.drawable.shape_bg_login);
        titleBar.getLefIcon().setImageResource(R.drawable.title_bar_return_gray);
        titleBar.getTitleTextButton().setTextColor(ResUtil.getColor(R.color.login_text_yellow));

        // Unchecked shows the register label and checked the login label. setText supplies the
        // first label, since setTextOff alone only sets the label used when the checked state next
        // changes.
        ToggleButton rightButton = new ToggleButton(this);
        rightButton.setTextSize(15f);
        rightButton.setTextColor(getResources().getColor(R.color.login_text_gary));
        rightButton.setBackgroundDrawable(null);
        rightButton.setPadding(10, 10, 10, 10);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextOn(loginText);
        rightButton.setText(registerText);
        rightButton.setTextOff(registerText);

        // 切换登录与注册
        rightButton.setOnCheckedChangeListener(new TitleToggleListener(this, registerText, loginText));

        titleBar.addRightView(rightButton);
    }

    /**
     * Builds a new RegisterFragment on every call and replaces the container without a back stack
     * entry, so Back leaves the activity rather than returning to the login form.
     */
    void showRegisterFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        final RegisterFragment fragment = RegisterFragment.newInstance();
        ft.replace(R.id.common_fragment_layout, fragment);
        ft.commit();
    }

    /**
     * A fresh UserLoginFragment is created on each switch, so text typed into an earlier login
     * form is not kept; the new instance becomes the target of forwarded activity results.
     */
    void showLoginFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        loginFragment = new UserLoginFragment();
        ft.replace(R.id.common_fragment_layout, loginFragment);
        ft.commit();
    }

}
