/*
 * Picks the row layout by the notice type fixed at construction. Types 1 and 7 use
 * ActivityNoticeAdapter's own row. Every other type uses the shared notice_service_item_view,
 * filled by a helper adapter chosen once in the constructor.
 */
package com.sytalio.forum.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.SimpleViewHolder;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.BaseNoticesResp;
import com.sytalio.forum.ui.message.adapter.notice.ActivityNoticeAdapter;
import com.sytalio.forum.ui.message.adapter.notice.AssetsNoticeAdapter;
import com.sytalio.forum.ui.message.adapter.notice.BaseCommonNoticeAdapter;
import com.sytalio.forum.ui.message.adapter.notice.SystemNoticeAdapter;

/**
 * 通知列表adapter：活动消息(1)、推荐提醒(7)用带图的行，系统消息(2)、常见问题(3)、资产消息(4)用通用通知行
 */
public class NoticeListAdapter extends ActivityNoticeAdapter {

    private int type;
    /**
     * Used only for types other than 1 and 7; it fills rows but holds no list data of its own.
     */
    private BaseCommonNoticeAdapter commonAdapter;

    public NoticeListAdapter(Context context, int type) {
        super(context);
        this.type = type;
        // 资产消息的箭头按资产的类型显示，其余按系统通知
        commonAdapter = type == 4 ? new AssetsNoticeAdapter(context) : new SystemNoticeAdapter(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // type never changes after construction, so every row in one list uses the same layout.
        if (type == 1 || type == 7) {
            return super.getView(position, convertView, parent);
        }
        SimpleViewHolder holder = getViewHolder(R.layout.notice_service_item_view, convertView);
        // The item comes from this adapter's data, and the helper only writes it into the holder.
        commonAdapter.setData(holder, getItem(position));
        return holder.getRootView();
    }
}
