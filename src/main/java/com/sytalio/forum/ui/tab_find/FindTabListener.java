package com.sytalio.forum.ui.tab_find;

/**
 * 发现首页 登录状态变化回调
 */
public interface FindTabListener {

    /**
     * 登录成功
     */
    void onLoginSuccess();

    /**
     * 登出
     */
    void onLogout();
}
