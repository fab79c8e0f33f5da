/*
 * Bottom sheet that shows a sample layout and records in preferences that it has been seen, so
 * callers can read HAVE_SAMPLE to decide whether to show it again.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.gm.lib.utils.GMPrefUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.views.BaseBottomUpDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PostShareSampleDialog extends BaseBottomUpDialog {
    public static final String HAVE_SAMPLE = "SEE_SAMPLE";

    public PostShareSampleDialog(Activity context) {
        super(context);
    }

    @Override
    public View generateContentView() {
        View v = View.inflate(mContext, R.layout.post_detail_sample_dialog, null);
        v.findViewById(R.id.iv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping iv_know simply dismisses the sheet.
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void show() {
        super.show();
        // The seen flag is saved on every show, after the dialog is displayed, so it is true even
        // if the sheet is dismissed at once.
        VdsAgent.showDialog((Dialog) this);
        //已经出现过了
        GMPrefUtils.getInstance().saveBoolean(HAVE_SAMPLE, true);
    }
}
