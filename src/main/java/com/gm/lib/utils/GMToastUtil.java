/*
 * Shows a short message in a custom centred TextView toast. Every public overload funnels into the
 * private (Context, String, int) method. Overloads without a context use GlobalContext, and
 * resource-id overloads resolve the string first. That method builds one Toast and one TextView on
 * its first call and keeps them in static fields, so later calls only swap the text and show
 * again. If building or showing throws, a plain system Toast is shown instead.
 */
package com.gm.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ResUtil;
import com.gm.lib.R;

public class GMToastUtil {

    /**
     * Shared across all calls and created lazily; its duration is fixed from the call that built
     * it.
     */
    static Toast toast;
    /**
     * Text holder reused for every message; it belongs to the toast above.
     */
    static TextView contentView;

    public static void showToast(int resource) {
        showToast(GlobalContext.getContext(), resource);
    }

    public static void showToast(String message) {
        showToast(GlobalContext.getContext(), message);
    }

    /**
     * Resolves the string through ResUtil instead of the context, then uses the global context to
     * show it.
     */
    public static void showToast(int resource, int duration) {
        showToast(GlobalContext.getContext(), ResUtil.getString(resource), duration);
    }

    public static void showToast(String message, int duration) {
        showToast(GlobalContext.getContext(), message, duration);
    }

    public static void showToast(Context context, int resource) {
        showToast(context, context.getString(resource), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Activity context, int resource) {
        showToast(context, context.getString(resource), Toast.LENGTH_SHORT);
    }

    private static void showToast(Activity context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, int resource, int duration) {
        showToast(context, context.getString(resource), duration);
    }

    private static void showToast(Context context, String message, int duration) {
        // A null context shows nothing, not even the fallback toast.
        if (context == null) return;
        try {
            // Built only once, so the duration passed on later calls reaches only the fallback
            // toast, never this one.
            if (toast == null || contentView == null) {
                // 30dp horizontal and 20dp vertical padding inside the toast background.
                int padding = GMViewUtil.dip2px(context, 30);
                int padding2 = GMViewUtil.dip2px(context, 20);
                contentView = new TextView(context);
                contentView.setGravity(Gravity.CENTER);
                contentView.setBackgroundResource(R.drawable.bg_toast);
                contentView.setTextSize(16f);
                contentView.setTextColor(context.getResources().getColor(R.color.white));
                contentView.setPadding(padding, padding2, padding, padding2);
                toast = new Toast(context);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setView(contentView);
                toast.setDuration(duration);
            }


            contentView.setText(message);
            toast.show();
        } catch (Exception ex) {
            // Falls back to the standard toast with the same text and duration.
            Toast.makeText(context, message, duration).show();
            ex.printStackTrace();
        }


    }


}
