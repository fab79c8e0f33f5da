/*
 * Infers the soft keyboard's state from window geometry and wraps the input method's show and hide
 * calls. The change listener hooks a global layout listener on the decor view and reports only
 * changes of state, with the height measured at that moment.
 */
package com.sytalio.forum.ui.tab_club.gm_input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示、隐藏和状态监听
 */
public class KeyboardUtils {

    public interface OnSoftKeyBoardChangeListener {
        void onSoftKeyBoardChange(boolean isShow, int keyboardHeight);
    }

    /**
     * 软键盘高度：屏幕高度减去窗口可见区域的底部
     */
    private static int getKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The screen height minus the bottom of the visible frame. A 1920 px root with a visible
        // frame ending at 1200 gives 720.
        return decorView.getRootView().getHeight() - rect.bottom;
    }

    public static boolean getInputOpen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The keyboard counts as open only when it covers more than a quarter of the root, so
        // small insets are not taken for a keyboard. 720 against a 1920 root, whose limit is 480,
        // counts as open.
        return getKeyboardHeight(activity) > decorView.getRootView().getHeight() / 4;
    }

    /**
     * 键盘显示状态变化时回调
     */
    public static void setOnSoftkeyboardChangeListener(final Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a keyboard already up at the first layout is reported as a change,
            // and a closed one reports nothing.
            boolean lastShow = false;

            @Override
            public void onGlobalLayout() {
                boolean isShow = getInputOpen(activity);
                // This runs on every layout pass. Comparing with lastShow stops repeated passes
                // from repeating the callback. The layout listener is never removed here.
                if (isShow != lastShow) {
                    lastShow = isShow;
                    listener.onSoftKeyBoardChange(isShow, getKeyboardHeight(activity));
                }
            }
        });
    }

    public static void toggleSoftkeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden. If it is up, it is hidden only when it was shown
        // implicitly, so a forced show stays up.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showSoftkeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideSoftkeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, because any view in the window
        // gives the same token.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
