/*
 * TextView that can show a small popup with a copy action and put text on the clipboard.
 * Construction runs init, which builds the PopupWindow and registers this view as a primary-clip
 * listener. showPopupWindow toggles the popup just below the view, and tapping its label copies
 * copyText, or the view's trimmed text when none is set. The success toast comes from
 * onPrimaryClipChanged rather than from the click, and destroy removes the listener and closes the
 * popup.
 */
package com.sytalio.forum.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 弹窗复制TextView文本
 */
public class ClickCopyTextView extends TextView implements ClipboardManager.OnPrimaryClipChangedListener {

    public static final int TYPE_TOP = 1;
    public static final int TYPE_Bottom = 2;
    public Context mContext;
    PopupWindow popupWindow;
    /**
     * Read once in initPopView when the popup is built, so setCopyHint after construction does not
     * change an existing popup's label.
     */
    public String copyHint = ResUtil.getString(R.string.copy_hint), copySuccessHint = ResUtil.getString(R
            .string.copy_success_hint);
    ClipboardManager cm;
    /**
     * Null means copy the displayed text; the first copy stores that text here, and later copies
     * reuse it until setCopyText changes it.
     */
    String copyText = null;
    int gravity = TYPE_Bottom;

    public ClickCopyTextView(Context context) {
        this(context, null);
    }

    public ClickCopyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickCopyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /***
     * 初始化，在实体类UI 的 onDestroy 中调用 destroy()
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        initPop();
    }

    public void setCopyHint(String copyHint) {
        this.copyHint = copyHint;
    }

    public void setCopyHint(int hint) {
        this.copyHint = ResUtil.getString(hint);
    }

    public void setCopySuccessHint(String copySuccessHint) {
        this.copySuccessHint = copySuccessHint;
    }

    public void setCopySuccessHint(int hint) {
        this.copySuccessHint = ResUtil.getString(hint);
    }

    public void setCopyText(String text) {
        this.copyText = text;
    }

    public void setPopGravity(int type) {
        gravity = type;
    }

    /**
     * Called from init during construction and again by showPopupWindow when popupWindow is null;
     * each call builds a new popup and runs initPopView on it.
     */
    public void initPop() {
        popupWindow = new PopupWindow();

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.copy_layout, null);

        if (gravity == TYPE_Bottom) {
            contentView.setBackgroundResource(R.drawable.ic_copy_bg);
        } else {
            contentView.setBackgroundResource(R.drawable.ic_copy_bg);
        }

        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background drawable lets back presses and
        // outside touches close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();

        initPopView(contentView);
    }

    public void initPopView(View view) {
        TextView tv_copy = ViewUtil.find(view, R.id.tv_copy);
        tv_copy.setText(copyHint);

        // The clipboard listener registered here stays in place until destroy removes it.
        cm = (ClipboardManager) GlobalContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.addPrimaryClipChangedListener(this);

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (copyText == null) {
                    copyText = ClickCopyTextView.this.getText().toString().trim();
                }
                // Setting the primary clip fires onPrimaryClipChanged, which shows the success
                // toast.
                cm.setPrimaryClip(ClipData.newPlainText("copy", copyText));
                popupWindow.dismiss();
            }
        });
    }

    /***
     * 在实体类UI 的 onDestroy 中调用
     */
    public void destroy() {
        if (cm != null) {
            cm.removePrimaryClipChangedListener(this);
        }
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    public void onPrimaryClipChanged() {
        // Runs for any primary clip change while registered, including copies made elsewhere.
        GMToastUtil.showToast(copySuccessHint);
    }

    /**
     * Toggles the popup: one already showing is dismissed, otherwise it is placed at screen
     * coordinates taken from this view.
     */
    public void showPopupWindow() {
        if (popupWindow == null) {
            initPop();
        }
        if (!popupWindow.isShowing()) {
            int[] position = new int[2];
            getLocationOnScreen(position);
            if (gravity == TYPE_TOP) {
                // x is the view's horizontal centre shifted left by GMViewUtil.dip2px of 62; y is
                // the view's bottom edge. Example: left 100, width 200 and 124 from dip2px give
                // x=76; top 500 and height 60 give y=560.
                int x = getWidth() / 2 + position[0] - GMViewUtil.dip2px(mContext, 62);
                int y = position[1] + getHeight();
                popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
                VdsAgent.showAtLocation(popupWindow, this, Gravity.NO_GRAVITY, x, y);
            } else {
                int x = getWidth() / 2 + position[0] - GMViewUtil.dip2px(mContext, 62);
                int y = position[1] + getHeight();
                popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
                VdsAgent.showAtLocation(popupWindow, this, Gravity.NO_GRAVITY, x, y);
            }

        } else {
            popupWindow.dismiss();
        }

    }
}
