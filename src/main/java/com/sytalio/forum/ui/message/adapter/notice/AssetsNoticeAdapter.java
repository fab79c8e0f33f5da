/*
 * Asset notice list whose rows show the arrow only for type codes 3, 29, 30, 31, 32 and 48.
 */
package com.sytalio.forum.ui.message.adapter.notice;

import android.content.Context;

/**
 * 资产通知adapter
 */
public class AssetsNoticeAdapter extends BaseCommonNoticeAdapter {
    public AssetsNoticeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public boolean isCanLaunch(int type) {
        // Any type not listed here, including 0, gets an invisible arrow.
        if (
                type == 3 ||
                        type == 29 ||
                        type == 30 ||
                        type == 31 ||
                        type == 32 ||
                        type == 48
                ) {
            return true;
        } else {
            return false;
        }
    }
}
