/*
 * Extends the library title bar with a left button that carries both text and an icon.
 */
package com.sytalio.forum.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 旧版页面的标题栏：在通用标题栏上加文字加图标的左侧按钮
 */
public class AbTitleBar extends com.gm.lib.views.titlebar.AbTitleBar {

    public AbTitleBar(Context context) {
        super(context);
    }

    public AbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 文字加图标的返回按钮，点击关闭当前页面
     */
    public Button setLeftIcon(String text, int resId) {
        // Passes the text and icon resource to the parent's setBackButton and returns the button
        // it builds, so the caller can adjust it further.
        return setBackButton(text, resId);
    }
}
