/*
 * Backs the message-center conversation list built from MessageCenterResp rows. refreshOneItem
 * applies an incoming NotifyResp to the row whose plid equals resp.mark. alreadyReadOneItem clears
 * a row's unread flag, and removeItem drops a row by plid. Each of these redraws through
 * notifyDataSetChanged. getView binds rows using a view holder kept in the view tag.
 */
package com.sytalio.forum.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.MessageCenterResp;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;

public class MessageCenterAdapter extends ArrayListAdapter<MessageCenterResp> {


    public MessageCenterAdapter(Context context) {
        super(context);
    }

    /**
     * Returns true after updating the first row whose plid matches, and false when no row matches.
     * Every row's plid must be non-null, because equals is called on it.
     */
    public boolean refreshOneItem(NotifyResp resp, boolean news) {
        for (MessageCenterResp item : mList) {
            if (item.getPlid().equals(resp.mark)) {
                // Equivalent to setNews(news).
                if (news) {
                    item.setNews(true);
                } else {
                    item.setNews(false);
                }
                // Stores the current time in seconds, the unit that getView passes to
                // GMDateUtil.getTimeDesc.
                item.setLastdateline(String.valueOf(System.currentTimeMillis() / 1000));
                String content = resp.content;
                // Keeps the text after the first colon. "ab:hi" gives index 2, and 4 > 2, so the
                // result is "hi". "ab:" gives 2 <= 2, so the result is "". Without a colon,
                // indexOf returns -1 and the whole content is kept. Empty content gives -1 <= -1,
                // so the result is "".
                int lastindex = content.indexOf(":");
                if ((content.length() - 1) <= lastindex) {
                    item.setLastmessage("");
                } else {
                    item.setLastmessage(content.substring(lastindex + 1));
                }
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    public void alreadyReadOneItem(int position) {
        // Negative positions, such as -1 from a failed lookup, are ignored; a position past the
        // end still throws.
        if (position < 0) {
            return;
        }
        mList.get(position).setNews(false);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row with an equal plid; a null plid does nothing.
     */
    public void removeItem(MessageCenterResp resp) {
        String plid = resp.getPlid();
        if (plid != null) {
            for (MessageCenterResp item : mList) {
                if (plid.equals(item.getPlid())) {
                    remove(item);
                    // The loop returns straight away, so it never iterates again over the list it
                    // just changed.
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h = null;
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout params from the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_center_list_item, null);
            h = new Holder();
            h.iv_icon = (AvatarImageView) convertView.findViewById(R.id.iv_icon);
            h.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            h.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            h.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            h.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        final MessageCenterResp item = mList.get(position);
        h.tv_title.setText(item.getNickname());
        // Only types 6 and 8 set the icon; rows of other types keep whatever icon the recycled
        // view last showed.
        switch (item.type) {
            case 6:
                ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.getAvatar()).load(h.iv_icon);
                h.iv_icon.handleAuth(item.isHaveAuth());
                break;
            case 8:
                h.tv_title.setText("系统消息");
                h.iv_icon.setImageResource(R.drawable.ic_service);
                break;
        }
        h.tv_time.setText(GMDateUtil.getTimeDesc(item.getLastdateline()));
        h.tv_content.setText(item.getLastmessage());
        // tv_nums acts only as an unread marker; this code changes its visibility but never its
        // text.
        if (item.isNews()) {
            h.tv_nums.setVisibility(View.VISIBLE);
        } else {
            h.tv_nums.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Holder {
        AvatarImageView iv_icon;
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
        TextView tv_nums;
    }
}
