/*
 * Copies plain text to the system clipboard and shows a toast when the clip changes. One eagerly
 * created instance holds the ClipboardManager and registers itself as the primary-clip listener on
 * each copy. The listener stays registered afterwards, so any later clip change also shows the
 * hint until destroy removes it.
 */
package com.sytalio.forum.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;

/**
 * 复制到剪贴板
 */
public class ClipBoard implements android.content.ClipboardManager.OnPrimaryClipChangedListener {


    private static ClipBoard ourInstance = new ClipBoard();

    public static ClipBoard getInstance() {
        return ourInstance;
    }

    private ClipBoard() {
        initClipBoard();
    }

    ClipboardManager cm;

    public String copySuccessHint = ResUtil.getString(R.string.copy_success_hint);

    private void initClipBoard() {
        cm = (ClipboardManager) GlobalContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copy(String content) {
        if (cm == null) initClipBoard();
        // Removing before adding keeps a single registration, so repeated copies give one toast
        // per change.
        cm.removePrimaryClipChangedListener(this);
        cm.addPrimaryClipChangedListener(this);
        cm.setPrimaryClip(ClipData.newPlainText("copy", content));
    }

    //-----对外功能--------------------------------------------------

    /**
     * 设置复制成功提示语
     */
    public void setCopySuccessHint(String copySuccessHint) {
        this.copySuccessHint = copySuccessHint;
    }


    public void destroy() {

        if (cm != null) {
            cm.removePrimaryClipChangedListener(this);
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        GMToastUtil.showToast(copySuccessHint);
    }

}
