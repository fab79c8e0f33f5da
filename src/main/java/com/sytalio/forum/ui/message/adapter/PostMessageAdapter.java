/*
 * Fills each post message row from the MessageReplyInfo inside a PostMessageReplyResp. It shows
 * the avatar, author, relative time, the message and the original post with emoticons rendered,
 * and the forum name.
 */
package com.sytalio.forum.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.MessageReplyInfo;
import com.sytalio.forum.entity.message.PostMessageReplyResp;

/**
 * 帖子消息列表：回复人头像、用户名、时间、回复内容、原帖（按类型加前缀）和版块名
 */
public class PostMessageAdapter extends ArrayListAdapter<PostMessageReplyResp> {

    public PostMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows may be recycled, so every text and image view is set on each call.
        SimpleViewHolder holder = getViewHolder(R.layout.my_message_reply_item, convertView);
        PostMessageReplyResp item = getItem(position);
        // Every field shown below is read from info, not from the outer item, except the type used
        // for the original post.
        MessageReplyInfo info = item.getInfo();

        GMImageLoaderIUtil.loadImageCircle(info.getAvatar(), holder.findImageViewById(R.id.my_message_reply_item_authorimg));
        holder.findTextViewById(R.id.my_message_reply_item_username).setText(info.getAuthor());
        holder.findTextViewById(R.id.my_message_reply_item_time).setText(GMDateUtil.getTimeDesc(info.getTimestamp()));
        // 回复内容和原帖中的表情转成图片显示
        holder.findTextViewById(R.id.my_message_reply_item_message)
                .setText(SmilyParse.getInstance().compileStringToDisply(mContext, info.getMessage()));
        // getOriginPosts takes the item's type, so the same info can show a different
        // original-post text depending on the message type.
        holder.findTextViewById(R.id.my_message_reply_item_original)
                .setText(SmilyParse.getInstance().compileStringToDisply(mContext, info.getOriginPosts(item.getType())));
        holder.findTextViewById(R.id.my_message_reply_item_club).setText(info.getForum_name());
        // The holder's root is returned so the framework can pass it back as convertView later.
        return holder.getRootView();
    }
}
