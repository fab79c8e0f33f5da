/*
 * Adapter for the private-message list, one row per MyChatListResp. Besides drawing rows, onNotify
 * lets an incoming push update a matching conversation in place. When onNotify returns false, the
 * caller must reload the list instead.
 */
package com.sytalio.forum.ui.notify_chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.notify_chat.MyChatListResp;
import com.sytalio.forum.entity.push.NotifyResp;

/**
 * 私信列表：头像、昵称、最后一条消息、时间，有新消息时显示红点
 */
public class ChatListAdapter extends ArrayListAdapter<MyChatListResp> {

    public ChatListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleViewHolder holder = getViewHolder(R.layout.chat_list_item, convertView);
        MyChatListResp item = getItem(position);

        GMImageLoaderIUtil.loadImageCircle(item.getAvatar(), holder.findImageViewById(R.id.chat_list_item_avatar));
        holder.findTextViewById(R.id.chat_list_item_nickname).setText(item.getNickname());
        holder.findTextViewById(R.id.chat_list_item_time).setText(GMDateUtil.getTimeDesc(item.getLastdateline()));
        // 消息中的表情转成图片显示
        holder.findTextViewById(R.id.chat_list_item_message)
                .setText(SmilyParse.getInstance().compileStringToDisply(mContext, item.getLastmessage()));
        // Visibility is set in both branches because rows are recycled; otherwise a reused row
        // could keep another chat's dot.
        holder.findImageViewById(R.id.chat_list_item_news).setVisibility(item.isNews() ? View.VISIBLE : View.GONE);
        return holder.getRootView();
    }

    /**
     * 推送到来：找到同一对话（plid 等于推送的 mark），换上最新消息，按 isNew 标记是否未读
     *
     * @return 列表中有这条对话时 true，否则 false（由调用方刷新列表）
     */
    public boolean onNotify(NotifyResp resp, boolean isNew) {
        // Linear scan by plid. Only the first match is updated, and the method returns at once.
        // resp.mark must not be null, because equals is called on it. With no match, nothing
        // changes and the adapter is not notified.
        for (MyChatListResp item : mList) {
            if (resp.mark.equals(item.getPlid())) {
                item.setLastmessage(resp.content);
                item.setNews(isNew);
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }
}
