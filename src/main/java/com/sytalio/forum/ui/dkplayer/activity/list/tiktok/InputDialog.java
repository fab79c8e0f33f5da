/*
 * Shows a dialog_input layout as a dialog that fills the screen width and sits at the bottom edge.
 * mRootView is kept so callers can find views inside it.
 */
package com.sytalio.forum.ui.dkplayer.activity.list.tiktok;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sytalio.forum.R;

public class InputDialog extends Dialog {
    public Context mContext;
    public View mRootView;

    public InputDialog(@NonNull Context context) {
        super(context);
        init(context);
    }


    public void init(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_input, null);
        setContentView(mRootView);
        Window window = getWindow();
        // The attributes are read, changed and written back with setAttributes; the change to
        // width only takes effect once they are written back.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);

    }

}
