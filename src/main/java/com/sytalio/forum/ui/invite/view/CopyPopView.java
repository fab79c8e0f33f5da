/*
 * Shows a small popup below an anchor view; its one button copies a stored code to the clipboard.
 * Callers call init with an activity first, because it stores the context used later for the
 * clipboard and for positioning. They then call setCode, then showPopupWindow, which shows the
 * popup or hides it if it is already open. Tapping the button registers a one-shot clipboard
 * listener, writes the code as plain text and dismisses the popup. The listener shows a toast when
 * the clipboard change arrives, then unregisters itself.
 */
package com.sytalio.forum.ui.invite.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CopyPopView extends PopupWindow {
    Context context;
    String code;

    public void init(Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.copy_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets the popup be dismissed by outside touches and the back key on
        // older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        update();
        initView(view);
    }

    public void setCode(String code) {
        this.code = code;
    }

    private void initView(View view) {
        TextView tv = (TextView) ViewUtil.find(view, R.id.tv_copy);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                final ClipboardManager clipboard;
                clipboard = (ClipboardManager) context.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // The listener is registered before setPrimaryClip so that the change made here
                // fires it. It removes itself on the first change, so later clipboard changes from
                // elsewhere show no toast.
                clipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        clipboard.removePrimaryClipChangedListener(this);
                        GMToastUtil.showToast("已复制");
                    }
                });
                clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
                dismiss();
            }
        });

    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Centers on the anchor, then shifts left by 62dp. For example, an anchor at x=100
            // with width 200, where 62dp is 186px, gives x = 14. The top sits at the anchor's
            // bottom edge.
            int x = location[0] + parent.getWidth() / 2 - GMViewUtil.dip2px(context, 62);
            int y = location[1] + parent.getHeight();
            showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
            VdsAgent.showAtLocation((PopupWindow) this, parent, Gravity.NO_GRAVITY, x, y);
        } else {
            this.dismiss();
        }
    }
}
