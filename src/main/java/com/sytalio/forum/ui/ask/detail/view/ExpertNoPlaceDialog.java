/*
 * Bottom-up dialog with two actions: select opens SelectExpertByTypeActivity for the stored
 * question id and type and then closes the dialog, while cancel only closes it. showDialog stores
 * the id and type before showing, and the select handler reads those fields when tapped.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.detail.SelectExpertByTypeActivity;
import com.sytalio.forum.views.BaseBottomUpDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ExpertNoPlaceDialog extends BaseBottomUpDialog{

    public String qstId;
    public int type;

    /**
     * Reports the shown dialog to VdsAgent after show has run.
     */
    public static void showDialog(Activity activity, String qstId, int type) {
        ExpertNoPlaceDialog dialog = new ExpertNoPlaceDialog(activity);
        dialog.setQstID(qstId, type);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    public ExpertNoPlaceDialog(Activity activity) {
        super(activity);
    }

    public void setQstID(String qstId, int type){
        this.qstId = qstId;
        this.type = type;
    }

    @Override
    public View generateContentView() {
        View view = View.inflate(mContext, R.layout.expert_no_place, null);
        view.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // qstId is read at tap time and turned into an int by FormatUtil.str2Int, so
                // values set after show still apply.
                SelectExpertByTypeActivity.launch(mContext, FormatUtil.str2Int(qstId), type);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        return view;
    }
}
