/*
 * Logistics notice list that shows the arrow only for type codes 49, 41 and 42.
 */
package com.sytalio.forum.ui.message.adapter.notice;

import android.content.Context;

public class LogisticalNoticeAdapter extends BaseCommonNoticeAdapter {
    public LogisticalNoticeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public boolean isCanLaunch(int type) {
        // Codes 41 and 42 also pass SystemNoticeAdapter's check.
        if (
                type == 49 ||
                        type == 41 ||
                        type == 42
                ) {
            return true;
        } else {
            return false;
        }
    }
}
