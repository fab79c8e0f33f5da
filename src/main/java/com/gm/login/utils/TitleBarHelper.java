/*
 * Applies a title to an AbTitleBar through LoginStyleUtil; init and setTitle do the same thing.
 */
package com.gm.login.utils;

import com.gm.lib.views.titlebar.AbTitleBar;

/**
 * 标题栏, 样式交给 LoginStyleUtil
 */
public class TitleBarHelper {

    public static void setTitle(AbTitleBar titleBar, String title) {
        LoginStyleUtil.setTitleBar(titleBar, title);
    }

    public static void init(AbTitleBar titleBar, String title) {
        setTitle(titleBar, title);
    }
}
