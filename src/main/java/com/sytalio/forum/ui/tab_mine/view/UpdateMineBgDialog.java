/*
 * Bottom-up dialog offering an update-background action and a cancel button; the caller supplies
 * the handler for the update action.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.BaseBottomUpDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UpdateMineBgDialog extends BaseBottomUpDialog {

    /**
     * Read only inside generateContentView, so setting it after the content view is built does not
     * attach it.
     */
    public View.OnClickListener onClickListener;

    public UpdateMineBgDialog(Activity context) {
        super(context);
    }

    public UpdateMineBgDialog(Activity context, View.OnClickListener onClickListener) {
        this(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public View generateContentView() {

        View view = View.inflate(mContext, R.layout.update_mine_bg, null);

        TextView tvUpdateBg = (TextView) ViewUtil.find(view, R.id.tv_update_bg);

        TextView tvCancel = (TextView) ViewUtil.find(view, R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel only dismisses; the update button does not dismiss by itself, which is
                // left to onClickListener.
                dismiss();
            }
        });
        // Without a listener the update text gets no click handler.
        if(onClickListener != null){
            tvUpdateBg.setOnClickListener(onClickListener);
        }
        return view;
    }
}
