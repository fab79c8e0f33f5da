/*
 * System notice list that uses the base row binding, lifts the content line cap on each row, and
 * shows the arrow for twelve listed type codes.
 */
package com.sytalio.forum.ui.message.adapter.notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;

/**
 * 系统通知adapter
 */
public class SystemNoticeAdapter extends BaseCommonNoticeAdapter {
    public SystemNoticeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class binds the title, content and arrow first, and this override then changes
        // only the content view of the returned row.
        View v = super.getView(position, convertView, parent);

        TextView tv_content = (TextView) ViewUtil.find(v, R.id.tv_content);
        // Set on every bind, so a reused row view always has the raised cap no matter which
        // adapter or notice bound it before.
        tv_content.setMaxLines(100);

        return v;
    }

    @Override
    public boolean isCanLaunch(int type) {
        // Twelve codes in total, from 24 up to 60. Codes 41 and 42 also pass
        // LogisticalNoticeAdapter's check.
        if (
                type == 24 ||
                        type == 25 ||
                        type == 40 ||
                        type == 41 ||
                        type == 42 ||
                        type == 43 ||
                        type == 44 ||
                        type == 56 ||
                        type == 57 ||
                        type == 58 ||
                        type == 59 ||
                        type == 60
                ) {
            return true;
        } else {
            return false;
        }
    }
}
