/*
 * A dialog built on CommonCodeDialog that tells the user a voice code is on its way. By default
 * its message comes from resources, addContent supplies a padded TextView at text size 16, and
 * commit only dismisses the dialog.
 */
package com.gm.login.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.R;

public class VoiceTipDialog extends CommonCodeDialog {

    public VoiceTipDialog(Context context) {
        super(context, ResUtil.getString(R.string.register_get_code_success));
    }
    
    public VoiceTipDialog(Context context, String message){
        super(context,message);
    }

    @Override
    public View addContent() {
        TextView tvMessage = new TextView(mContext);
        tvMessage.setText(ResUtil.getString(R.string.register_get_voice_massage));
        tvMessage.setTextSize(16);

        // 20 dp is converted to pixels for the current screen density, so the side padding looks
        // the same across devices.
        int padding = GMViewUtil.dip2px(mContext, 20);
        tvMessage.setPadding(padding, 0, padding, 0);

        return tvMessage;
    }

    @Override
    public void commit() {
        dismiss();
    }
}
