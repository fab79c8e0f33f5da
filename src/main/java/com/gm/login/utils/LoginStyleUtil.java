/*
 * Applies the login module's common look to an AbTitleBar. The String overloads do the work. The
 * int overloads resolve a string resource through ResUtil and delegate, and the short forms
 * default isLeftShow to true. setTitleRightBtn adds a right button and colors its text.
 */
package com.gm.login.utils;

import android.view.View;
import android.widget.Button;

import com.gm.common.utils.ResUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;

/**
 * 公共样式设置
 */

public class LoginStyleUtil {


    public static void setTitleBar(AbTitleBar abTitleBar, String title) {
        setTitleBar(abTitleBar, title, true);
    }

    /**
     * Always makes the bar visible and sets the title and text color; isLeftShow only picks the
     * background, a drawable when true and a plain color when false.
     */
    public static void setTitleBar(AbTitleBar abTitleBar, String title, boolean isLeftShow) {
        abTitleBar.setVisibility(View.VISIBLE);
        abTitleBar.setTitleText(title);
        abTitleBar.setTitleTextColor(R.color.login_title_text_color);
        if (isLeftShow) {
            abTitleBar.setBackgroundResource(R.drawable.login_title_bar_bg);
        } else {
            abTitleBar.setBackgroundColor(ResUtil.getColor(R.color.login_title_bar));
        }
    }

    public static void setTitleBar(AbTitleBar abTitleBar, int title, boolean isLeftShow) {
        // Resolves the string resource id first and then takes the String path, so both forms look
        // the same.
        setTitleBar(abTitleBar, ResUtil.getString(title), isLeftShow);
    }

    public static void setTitleBar(AbTitleBar abTitleBar, int title) {
        setTitleBar(abTitleBar, title, true);
    }

    public static Button setTitleRightBtn(AbTitleBar abTitleBar, String title) {
        // The title bar creates the button, and it is returned after its text color is set.
        Button btn = abTitleBar.setRightButton(title);
        btn.setTextColor(ResUtil.getColor(R.color.login_txt_color_deep));
        return btn;
    }

    public static Button setTitleRightBtn(AbTitleBar abTitleBar, int view) {
        Button btn = setTitleRightBtn(abTitleBar, ResUtil.getString(view));
        return btn;
    }

}
