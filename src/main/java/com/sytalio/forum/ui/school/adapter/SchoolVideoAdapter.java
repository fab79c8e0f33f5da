/*
 * Adapts VideoClassResp items to SchoolVideoItem rows. getView reads the item, creates a row only
 * when no recycled one is supplied, and binds the data.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.school.VideoClassResp;
import com.sytalio.forum.ui.school.view.SchoolVideoItem;

public class SchoolVideoAdapter extends ArrayListAdapter<VideoClassResp> {
    public SchoolVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        VideoClassResp data = getItem(position);
        SchoolVideoItem v;
        if (view == null) {
            v = SchoolVideoItem.getView(mContext);
        } else {
            v = (SchoolVideoItem) view;
        }
        // Rebinding always happens, because a reused row still holds the previous item's content.
        v.setData(data);

        return v;
    }
}
