/*
 * Adapter mixing two row kinds chosen by each AskBaseResp's question type: type 1 gets an
 * AskAdviceServiceItemView, any other a free row whose user line follows showUserInfo. Items are
 * stored untyped and cast on each read.
 */
package com.sytalio.forum.ui.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.ui.ask.views.AskBaseFreeItemView;
import com.sytalio.forum.ui.user.views.AskAdviceServiceItemView;

/**
 * 问题列表（我的、最新、相似问题）：自由问答和付费问答两种行；我的问题里不显示提问人
 * 行数据是请求返回的 AskBaseResp
 */
public class AskListAdapter extends ArrayListAdapter {

    /**
     * Applies only to free rows; setShowUserInfo redraws the list so visible rows pick up the
     * change.
     */
    private boolean showUserInfo = true;

    public AskListAdapter(Context c) {
        super(c);
    }

    public void setShowUserInfo(boolean showUserInfo) {
        this.showUserInfo = showUserInfo;
        notifyDataSetChanged();
    }

    /**
     * The list recycles rows per type, so this value must be 0 or 1 to stay within
     * getViewTypeCount; the convertView casts in getView rely on it.
     */
    @Override
    public int getItemViewType(int position) {
        return ((AskBaseResp) getItem(position)).getQuestionType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskBaseResp item = (AskBaseResp) getItem(position);
        if (getItemViewType(position) == 1) { // 付费问答
            AskAdviceServiceItemView serviceItemView = convertView == null
                    ? AskAdviceServiceItemView.getView(mContext) : (AskAdviceServiceItemView) convertView;
            serviceItemView.setData(item);
            return serviceItemView;
        }
        AskBaseFreeItemView freeItemView = convertView == null
                ? AskBaseFreeItemView.getView(mContext) : (AskBaseFreeItemView) convertView;
        freeItemView.setData(item);
        freeItemView.findViewById(R.id.tv_user).setVisibility(showUserInfo ? View.VISIBLE : View.GONE);
        return freeItemView;
    }
}
