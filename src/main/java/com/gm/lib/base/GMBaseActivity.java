package com.gm.lib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.gm.net.client.HttpSingleton;
import com.gm.ui.base.BaseActivity;

/**
 * 所有页面的基类：关闭页面时取消它发出的请求，提供右滑返回的开关
 */
public class GMBaseActivity extends BaseActivity {

    public Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        setupBarStyle();
        super.onCreate(savedInstanceState);
        setupContentStyle();
        // 给出布局的子类：先读参数，再设置布局和控件
        if (getLayoutId() != 0) {
            Bundle extras = getIntent().getExtras();
            initExtras(extras != null ? extras : new Bundle());
            setContentView(getLayoutId());
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    public void initExtras(Bundle bundle) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onStatResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onStatPause();
    }

    public void onStatResume() {
    }

    public void onStatPause() {
    }

    @Override
    protected void onDestroy() {
        // 先取消和这个页面相关的请求
        cancelRequest();
        super.onDestroy();
    }

    public void cancelRequest() {
        HttpSingleton.INSTANCE.get().cancelRequests(this, true);
    }

    /**
     * 设置内容之前，子类可修改状态栏样式
     */
    public void setupBarStyle() {
    }

    /**
     * 设置内容之后，子类可修改内容样式
     */
    public void setupContentStyle() {
    }

    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /************************* 右滑返回 **************************/

    public void setSwipeBackEnabled() {
        setSwipeBackEnable(true);
    }

    public void setSwipeBackDisabled() {
        setSwipeBackEnable(false);
    }

    public void setSwipeBackEnabled(boolean enabled) {
        if (enabled) {
            setSwipeBackEnabled();
        } else {
            setSwipeBackDisabled();
        }
    }

    public void setGestureEnabled(boolean enabled) {
        setSwipeBackEnabled(enabled);
    }

    public void setBaseEnabled(boolean enabled) {
        setSwipeBackEnabled(enabled);
    }
}
