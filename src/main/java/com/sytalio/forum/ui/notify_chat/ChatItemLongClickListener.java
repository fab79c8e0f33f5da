/*
 * On a long press of a conversation row, shows a dialog titled with the nickname and offering one
 * item. Choosing that item posts a PrivateMessageEvent with the plid and true on the default
 * EventBus; a subscriber to that event does the deletion.
 */
package com.sytalio.forum.ui.notify_chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.sytalio.forum.entity.notify_chat.MyChatListResp;
import com.sytalio.forum.event.PrivateMessageEvent;

import de.greenrobot.event.EventBus;

/**
 * 长按一条对话：弹出“删除聊天记录”，选中后发出删除事件（页面收到后删除）
 */
class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final ChatListActivity mActivity;

    ChatItemLongClickListener(ChatListActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof MyChatListResp)) {
            // Returning false for the header, or for any other non-chat row, leaves the long press
            // unhandled.
            return false;
        }
        final MyChatListResp chat = (MyChatListResp) item;
        new AlertDialog.Builder(mActivity)
                .setTitle(chat.getNickname())
                .setItems(new String[]{"删除聊天记录"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new PrivateMessageEvent(chat.getPlid(), true));
                    }
                })
                .create().show();
        // Returning true consumes the long press, so a normal item click does not fire as well.
        return true;
    }
}
