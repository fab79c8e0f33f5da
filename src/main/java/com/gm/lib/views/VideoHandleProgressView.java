/*
 * Builds a non-cancelable dialog in code with a close icon, a label and a horizontal bar. All are
 * held in static fields so the static setters can update the one dialog from elsewhere. The caller
 * parses ffmpeg log lines with getDuration for the bar's max and getFrameTime for its progress,
 * both in hundredths of a second.
 */
package com.gm.lib.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 视频处理（ffmpeg 转码）的进度框，进度单位为 1/100 秒
 */
public class VideoHandleProgressView {

    /**
     * Each pattern takes the first h:m:s.fraction after its label, allowing spaces after the
     * label.
     */
    private static final Pattern DURATION_PATTERN = Pattern.compile("Duration:\\s*(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final Pattern TIME_PATTERN = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private static Dialog mDialog;
    private static ProgressBar mProgressBar;

    /**
     * 关闭按钮，调用方设置点击事件
     */
    public static ImageView iv_close;

    public static void showProgressDialog(Context context) {
        // A second show dismisses and drops the first dialog.
        cancelProgressDialog();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        iv_close = new ImageView(context);
        iv_close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        layout.addView(iv_close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(context);
        textView.setText("视频处理中…");
        layout.addView(textView);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        // Back and outside touches do not close the dialog; only cancelProgressDialog does, for
        // example from the caller's handler on iv_close.
        mDialog.setCancelable(false);
        mDialog.setContentView(layout);
        mDialog.show();
    }

    public static void setProgressMax(long max) {
        if (mProgressBar != null) {
            // The max is narrowed to int and uses the same hundredths unit as progress.
            mProgressBar.setMax((int) max);
        }
    }

    public static void updateProgressDlg(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    public static void cancelProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even if the dialog was not showing, so later progress calls do nothing until the
        // next show.
        mDialog = null;
        mProgressBar = null;
    }

    /**
     * ffmpeg 输出的 "Duration: 00:00:10.50, ..." 中的时长
     */
    public static int getDuration(String message) {
        return parseTime(DURATION_PATTERN.matcher(message));
    }

    /**
     * ffmpeg 输出的 "frame= ... time=00:00:04.20 ..." 中已处理的时长
     */
    public static int getFrameTime(String message) {
        return parseTime(TIME_PATTERN.matcher(message));
    }

    private static int parseTime(Matcher matcher) {
        // No match returns 0 after a warning, so the max can be 0 when the duration line is
        // absent.
        if (!matcher.find()) {
            LogUtil.w("parseTime no time found");
            return 0;
        }
        int hour = Integer.parseInt(matcher.group(1));
        int minute = Integer.parseInt(matcher.group(2));
        int second = Integer.parseInt(matcher.group(3));
        // Pads and cuts the fraction to two digits: "5" gives 50 and "504" gives 50. "Duration:
        // 00:01:02.5" gives ((0*60+1)*60+2)*100+50 = 6250.
        int hundredth = Integer.parseInt((matcher.group(4) + "0").substring(0, 2));
        return ((hour * 60 + minute) * 60 + second) * 100 + hundredth;
    }
}
