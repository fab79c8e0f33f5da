/*
 * Shows the login form and the register form in one container and switches between them with a
 * toggle button in the title bar. onCreate reads the jump-to-main flag from the launching intent
 * into the static isJumpMain, which UserLoginFragment checks after a successful login, and then
 * shows the login form. Results from activities started here are passed to the current login
 * fragment, so its Weibo SSO handler can finish authorization.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.titlebar.AbTitleBar;

public class UserLoginActivity extends FragmentActivity {
    public static final String TAG           = "UserLoginActivity";

    public static final int REQUEST_LOGIN = 201;

    /**
     * Result codes this activity finishes with. The login fragment sets RESULT_LOGIN_SUCCESS, and
     * the register fragment sets the same value, 221, not 222.
     */
    public static final int RESULT_LOGIN_SUCCESS    = 221;  //登录成功
    public static final int RESULT_REGISTER_SUCCESS = 222;   //注册成功

    AbTitleBar               mAbTitleBar;
    private UserLoginFragment mUserLoginFragment;

    //登录成功后是否跳转到主界面
    public static boolean isJumpMain = false;

    public static final String KEY_JUMP_MAIN = "KEY_JUMP_MAIN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setContentView(R.layout.common_fragment_layout);

        initTitle();

        // Read before addLoginToStack, so the flag is set before any login can finish. A missing
        // extra gives false, and because the field is static, the value from the most recently
        // created instance is the one UserLoginFragment sees.
        isJumpMain = getIntent().getBooleanExtra(KEY_JUMP_MAIN, false);

        //创建一个新实例
        addLoginToStack();
    }

    /**
     * 初始化titlebar
     */
    void initTitle() {
        mAbTitleBar = (AbTitleBar) findViewById(R.id.common_fragment_layout_titlebar);
        mAbTitleBar.setVisibility(View.VISIBLE);

        mAbTitleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.black));
        mAbTitleBar.setTitleText("登录");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        // The checked state picks the form: checked shows registration and unchecked shows login.
        // The label names the other form, so it reads 注册 while login is shown.
        final ToggleButton toggleBtn = new ToggleButton(this);
        toggleBtn.setTextSize(15);
        toggleBtn.setTextColor(getResources().getColor(R.color.orange));
        toggleBtn.setBackgroundDrawable(null);
        toggleBtn.setPadding(10, 10, 10, 10);
        toggleBtn.setGravity(Gravity.CENTER);
        toggleBtn.setTextOn("登录");
        toggleBtn.setText("注册");
        toggleBtn.setTextOff("注册");

        toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch builds a new fragment and replaces the old one, so anything typed
                // into the previous form is lost.
                if (isChecked) {
                    addRegisterToStack();
                    mAbTitleBar.setTitleText("注册");
                } else {
                    addLoginToStack();
                    mAbTitleBar.setTitleText("登录");
                }
            }
        });

        mAbTitleBar.addRightView(toggleBtn);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("level", mStackLevel);
    }

    int mStackLevel = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GMLog.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);


        // Only the most recently created login fragment receives the result. It hands the result
        // to its Weibo SsoHandler if one exists.
        if (mUserLoginFragment != null) {
            mUserLoginFragment.onMyActivityResult(requestCode, resultCode, data);
        }

    }

    void addRegisterToStack() {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // The replace is not added to the back stack, so Back leaves the activity instead of
        // returning to the previous form.
        ft.replace(R.id.common_fragment_layout, new UserRegisterFragment());
        ft.commit();
    }

    void addLoginToStack() {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        // Kept in a field so onActivityResult can reach this instance.
        mUserLoginFragment = new UserLoginFragment();
        ft.replace(R.id.common_fragment_layout, mUserLoginFragment);
        ft.commit();
    }

}
