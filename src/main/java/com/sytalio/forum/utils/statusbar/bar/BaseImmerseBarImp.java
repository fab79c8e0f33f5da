/*
 * Holds the shared helpers that the level-specific status-bar implementations build on. The
 * constructor captures the activity's window, decor view and content view. The helpers either add
 * a View as tall as the status bar to a parent layout (created once per id and reused after that)
 * and colour it, or make the content's children fit system windows so they sit below the bar. Dark
 * status-bar icons are attempted through two reflective vendor routes and through the platform
 * light-status-bar flag. calculateStatusColor darkens a colour for use behind the bar.
 */
package com.sytalio.forum.utils.statusbar.bar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sytalio.forum.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 一些基本的方法，api19以上的均可以继承这个类
 */


public abstract class BaseImmerseBarImp implements IImmerseBar {

    protected Activity activity;
    protected Window window;
    protected ViewGroup decorView;
    protected ViewGroup contentView;
    /**
     * Cached status bar height in pixels; it stays 0 until a lookup succeeds, after which every
     * call reuses it.
     */
    public static int STATUS_BAR_HEIGHT = 0;

    public BaseImmerseBarImp(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
        this.decorView = (ViewGroup) window.getDecorView();
        this.contentView = (ViewGroup) this.activity.findViewById(android.R.id.content);
    }

    /**
     * 设置透明状态栏的颜色
     *
     * @param activity {@link Activity}
     * @param viewGroup 父layout
     * @param translucentColor 透明度
     */
    public void setTranslucentViewColor(Activity activity, ViewGroup viewGroup, int translucentColor) {
        View statusBarView = addTranslucentView(activity, viewGroup);
        // The overlay is black with translucentColor as its alpha: 0 gives a clear bar, 128 gives
        // roughly half-dark, and 255 gives solid black.
        statusBarView.setBackgroundColor(Color.argb(translucentColor, 0, 0, 0));
    }

    /**
     * 给状态栏着色,
     *
     * @param activity {@link Activity}
     * @param viewGroup 父layout
     * @param color  状态栏颜色
     * @param alpha  变暗程度
     */
    public void setStatusViewColor(Activity activity, ViewGroup viewGroup, int color, int alpha) {
        View statusBarView = addStatusBarView(activity, viewGroup);
        statusBarView.setBackgroundColor(calculateStatusColor(color, alpha));
    }

    /**
     * 隐藏透明状态栏的view
     *
     * @param activity {@link Activity}
     */
    public void hideTranslucentView(Activity activity) {
        // Searches the whole activity; if the overlay was never added, nothing happens.
        View statusBarView = activity.findViewById(R.id.status_view_trans_id);
        if (statusBarView != null)
            statusBarView.setVisibility(View.GONE);
    }

    /**
     * 隐藏状态栏着色的view
     */
    public void hideStatusView(Activity activity) {
        View statusBarView = activity.findViewById(R.id.status_view_id);
        if (statusBarView != null)
            statusBarView.setVisibility(View.GONE);
    }

    /**
     * 给root layout 设置属性
     */
    public void setRootViewFitWindow(Activity activity) {
        ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only direct ViewGroup children are changed. fitsSystemWindows pads them by the system
        // bars so content starts below the status bar, and clipToPadding keeps drawing inside that
        // padding.
        for (int i = 0, count = mContentView.getChildCount(); i < count; i++) {
            View childView = mContentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                ((ViewGroup) childView).setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    /**
     * 添加一个状态栏矩形控件
     *
     * @return 返回这个状态栏view
     */
    public View addStatusBarView(Activity activity, ViewGroup viewGroup) {
        // Looking the view up by id first means repeated colour calls reuse one view instead of
        // stacking new ones, and a view hidden by hideStatusView is shown again.
        View statusBarView = viewGroup.findViewById(R.id.status_view_id);
        if (statusBarView == null) {
            statusBarView = createStatusBarView(activity);
            viewGroup.addView(statusBarView);
        } else {
            if (statusBarView.getVisibility() != View.VISIBLE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
        }
        return statusBarView;
    }

    /**
     * 增加一个透明状态栏的view
     */
    public View addTranslucentView(Activity activity, ViewGroup viewGroup) {
        View statusBarView = viewGroup.findViewById(R.id.status_view_trans_id);
        if (statusBarView == null) {
            statusBarView = createTranslucentView(activity);
            // Only a newly created overlay starts transparent; a reused one keeps its last colour
            // until setTranslucentViewColor sets a new one.
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
            viewGroup.addView(statusBarView);
        } else {
            if (statusBarView.getVisibility() != View.VISIBLE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
        }
        return statusBarView;
    }

    /**
     * 创建状态栏矩形View
     */
    private View createStatusBarView(Activity activity) {
        return createView(activity, R.id.status_view_id);
    }

    /**
     * 创建透明状态栏的View
     */
    private View createTranslucentView(Activity activity) {
        return createView(activity, R.id.status_view_trans_id);
    }

    /**
     * 创建空view
     */
    private View createView(Activity activity, int viewId) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setId(viewId);
        return statusBarView;
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        if (STATUS_BAR_HEIGHT > 0)
            return STATUS_BAR_HEIGHT;

        int result = 0;
        // Reads the platform's own status_bar_height dimension by name; a resourceId of 0 means it
        // was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
            // Only a successful lookup is cached, so a failed one returns 0 and is retried on the
            // next call.
            STATUS_BAR_HEIGHT = result;
        }
        return result;
    }


    public boolean FlymeSetStatusBarLightMode(Window window, boolean darkFontIcon) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name on the platform LayoutParams class. On builds
                // without them, getDeclaredField throws and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so null is passed as the owner, while the flag word
                // is read from this window's own attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkFontIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes take effect only once they are written back to the
                // window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public boolean MIUISetStatusBarLightMode(Window window, boolean darkFontIcon) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // A vendor LayoutParams class and its dark-mode constant are found by name. If
                // either is absent, the method returns false at once and the platform flag below
                // is never tried.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkFontIcon) {
                    // setExtraFlags takes a value and a mask. Passing the flag as both sets the
                    // bit; passing 0 with the flag as mask clears only that bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return false;
            }

            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and up the platform flag is applied as well, and its true result
                    // replaces the earlier one.
                    result = setStatusBarLightModeBySystem(window.getDecorView(), darkFontIcon);
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 6.0 系统自带的状态栏字体设置
     */
    @TargetApi(23)
    public boolean setStatusBarLightModeBySystem(View decorView, boolean darkFontIcon) {
        if (darkFontIcon) {
            // setSystemUiVisibility replaces the whole flag set. Light mode therefore sets
            // layout-fullscreen together with light status bar, and the other branch clears every
            // flag, not only the light one.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(0);
        }
        // This method always returns true, so callers chaining with || never go past it.
        return true;
    }


    /**
     * 使颜色变暗
     *
     * @param color 颜色值
     * @param level 变暗程度
     * @return {@link Color}
     */
    public static int calculateStatusColor(@ColorInt int color, int level) {
        // Level 0 returns the colour as given, keeping its own alpha; every other level yields an
        // opaque colour.
        if (level == 0)
            return color;
        // Each channel is scaled by 1 - level/255 and rounded. For example, red 128 at level 51
        // gives 128 × 0.8 + 0.5 = 102.9, which truncates to 102, so 0xFF808080 becomes 0xFF666666.
        float alpha = 1 - level / 255f;
        return (int) (Color.red(color) * alpha + 0.5) << 16 |//
                (int) (Color.green(color) * alpha + 0.5) << 8 |//
                (int) (Color.blue(color) * alpha + 0.5) | //
                0xff000000;
    }
}
