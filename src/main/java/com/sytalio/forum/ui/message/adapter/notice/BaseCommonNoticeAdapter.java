/*
 * Base adapter for notice lists whose rows show a title, content and an arrow. getView binds each
 * notice with setData. The arrow is shown only when the subclass's isCanLaunch accepts the
 * notice's type field, so each subclass decides which types appear launchable.
 */
package com.sytalio.forum.ui.message.adapter.notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.BaseNoticesResp;

import java.util.ArrayList;

/**
 * 通用 通知 adapter
 */
public abstract class BaseCommonNoticeAdapter extends ArrayListAdapter<BaseNoticesResp> {
    public BaseCommonNoticeAdapter(Context mContext) {
        super(mContext);
    }

    public BaseCommonNoticeAdapter(Context mContext, ArrayList<BaseNoticesResp> arrayList) {
        super(mContext, arrayList);
    }

    /**
     * Every subclass shares the notice_service_item_view layout unless it overrides this method.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseNoticesResp basic = getItem(position);
        SimpleViewHolder holder = getViewHolder(R.layout.notice_service_item_view, convertView);
        setData(holder, basic);
        return holder.getRootView();
    }

    public void setData(SimpleViewHolder holder, BaseNoticesResp basic) {
        TextView tv_nick = holder.findTextViewById(R.id.tv_title);
        TextView tv_content = holder.findTextViewById(R.id.tv_content);

        tv_nick.setText(basic.getTitle());
        tv_content.setText(basic.getContent());

        // The decision comes only from the raw type field of the notice, and the same check runs
        // again on every rebind.
        if (isCanLaunch(basic.type)) {
            holder.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so titles line up whether or not
            // the arrow shows.
            holder.findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must return true for each type code whose notice should show the arrow.
     */
    public abstract boolean isCanLaunch(int type);
}
