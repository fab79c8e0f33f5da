/*
 * Shows the message center as a paged pull-to-refresh list and keeps it current. onRequest stores
 * the page in the shared req, and getData passes only entries with a valid type to dealGetedData.
 * EventBus events registered in onCreate patch entries in place: type-0 notifications go through
 * refreshNewMessage, a sent chat message becomes an entry's last message, and a home-tab jump
 * closes the screen. Tapping opens a chat for type 6 and a notice list otherwise, and
 * long-pressing a type-6 entry offers deletion. On destroy the unread state is posted and stored
 * before unregistering.
 */
package com.sytalio.forum.ui.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.MessageCenterReq;
import com.sytalio.forum.entity.message.MessageCenterResp;
import com.sytalio.forum.entity.notify_chat.MyChatDeleteReq;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.event.ChatSendMessageEvent;
import com.sytalio.forum.event.HaveNewNotifyEvent;
import com.sytalio.forum.event.MessageReadAllEvent;
import com.sytalio.forum.push.GMNotifyManager;
import com.sytalio.forum.ui.message.adapter.MessageCenterAdapter;
import com.sytalio.forum.ui.notify_chat.ChattingActivity;
import com.sytalio.forum.utils.NotifyUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MessageCenterActivity extends BasePullToRefreshListActivity<MessageCenterResp> {
    private MessageCenterAdapter mAdapter;
    /**
     * Entry last tapped, reset in onResume, so it is non-null only from a tap until this screen
     * resumes. refreshNewMessage uses it to treat notifications for that conversation differently.
     */
    private MessageCenterResp mClickData;
    /**
     * Raw list position, counting header views.
     */
    private int mCurrClickPosition;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, MessageCenterActivity.class);
    }

    @Override
    public ArrayListAdapter<MessageCenterResp> getListViewAdapter() {
        mAdapter = new MessageCenterAdapter(mContext);
        return mAdapter;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setDivider(1, ResUtil.getColor(R.color.common_divider));
        setClip2Padding(ResUtil.getDimen(R.dimen.global_common_margin_10), ResUtil.getDimen(R.dimen.global_common_margin_10), ResUtil.getDimen(R.dimen.global_common_margin_10), ResUtil.getDimen(R.dimen.global_common_margin_10));

        title_bar.setTitleText(getString(R.string.info));
        setListener();
    }

    private MessageCenterReq req = new MessageCenterReq();
    /**
     * Reused for each delete; plid is overwritten before every post.
     */
    MyChatDeleteReq mChatDeleteReq = new MyChatDeleteReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
    }

    public void onEvent(HaveNewNotifyEvent event) {
        if (event == null || event.notifyResp == null) return;
        // Only type 0 notifications touch the list; any other type is ignored here.
        if (event.notifyResp.type == 0) {
            LogUtil.d("new message %s", event.notifyResp.toString());
            refreshNewMessage(event.notifyResp);
        }
    }

    public void onEvent(ChatSendMessageEvent event) {
        ArrayList<MessageCenterResp> mList = mAdapter.getList();
        // Nothing is scanned when CollectionUtil.isListMoreOne rejects the list.
        if (!CollectionUtil.isListMoreOne(mList)) {
            return;
        }
        for (MessageCenterResp messageCenterResp : mList) {
            // Only the first entry whose userid matches gets the new last message; the loop stops
            // there.
            if (event.userid.equals(messageCenterResp.userid)) {
                messageCenterResp.setLastmessage(event.message);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void onEvent(GMJumpHomeEvent.JumpTab jumpTab) {
        // Any home-tab jump closes this screen.
        finish();
    }

    @Override
    public void onDestroy() {
        // Runs before unregistering and before super, while the adapter still holds the loaded
        // list.
        checkAllNewMessage();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                mCurrClickPosition = position;
                // The item comes from the parent's adapter at the raw position, but mAdapter
                // indexes its own list without headers. With one header, tapping position 3 marks
                // adapter index 2 as read.
                MessageCenterResp centerData = (MessageCenterResp) parent.getAdapter().getItem(mCurrClickPosition);
                mClickData = centerData;
                mAdapter.alreadyReadOneItem(mCurrClickPosition - listView.getHeaderViewsCount());

                // 6: 私信
                if (6 == centerData.type) {
                    ChattingActivity.launch(MessageCenterActivity.this, centerData.getUserid(), centerData.getPlid(), centerData.getNickname());
                } else {
                    NoticeListActivity.launch(mContext, centerData.type, centerData.nickname);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long l) {
                // Returning true for every long press consumes it, so no item click follows, even
                // for entries other than type 6.
                if (6 == ((MessageCenterResp) parent.getAdapter().getItem(position)).type) {
                    final MessageCenterResp centerData = (MessageCenterResp) parent.getAdapter().getItem(position);
                    AlertDialog dialog = new AlertDialog.Builder(MessageCenterActivity.this).setTitle(centerData.getNickname()).setItems(new String[]{getString(R.string.delete_chat_record)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The entry leaves the list only after the server confirms the delete.
                            deleteData(centerData);
                        }
                    }).create();
                    dialog.show();
                }
                return true;
            }
        });

    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        req.page = page;
        // Page 1 (first load or pull-down) lets scroll loading go on again after an earlier short
        // page ended it.
        if (page == 1) {
            // Turns more-data back on after an earlier short page turned it off.
            refreshListView.setHasMoreData(true);
        }
        getData();
    }

    public void getData() {
        GMNetRequest.getInstance().post(this, req, new GMApiHandler<MessageCenterResp[]>() {
            @Override
            public void onGMSuccess(MessageCenterResp[] respArray) {
                ArrayList<MessageCenterResp> data = (ArrayList<MessageCenterResp>) CollectionUtil.arrayToArrayList(respArray);
                ArrayList<MessageCenterResp> dataList = new ArrayList<>();
                for (MessageCenterResp messageCenterResp : data) {
                    if (messageCenterResp.isTypeValid()) {
                        dataList.add(messageCenterResp);
                    }
                }
                // The filtered list is handed over even when empty, so the refresh stops and an
                // empty first page goes to onLoadEmpty.
                dealGetedData(dataList);
                // The end check uses the unfiltered count, so dropping invalid types does not end
                // paging early. With count 20, a page of 12 turns off scroll loading.
                if (data.size() < req.count) {
                    refreshListView.setHasMoreData(false);
                    refreshListView.setScrollLoadEnabled(false);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                // 11112 on a later page shows the end without touching loaded data. On the
                // first page it clears old entries like any other failure.
                if (result != null && result.code == 11112 && currentPage.get() != 1) {
                    onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                    return;
                }
                if (currentPage.get() == 1) {//清除数据、显示无数据
                    mAdapter.clearData();
                    onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                } else {
                    // Any other failure on a later page shows the no-network text and keeps loaded
                    // entries.
                    onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }

    @Override
    protected void onLoadEmpty() {
        // A first page with nothing to list clears old entries and shows the empty state.
        mAdapter.clearData();
        onLoadFailed(R.drawable.ic_empty, "没有更多数据");
    }

    private void deleteData(final MessageCenterResp data) {
        // The conversation is identified by plid alone.
        mChatDeleteReq.plid = data.getPlid();
        GMNetRequest.getInstance().post(this, mChatDeleteReq, new GMApiHandler() {

            @Override
            public void onGMSuccess(Object obj) {
                // On failure the base handlers run and the entry stays listed.
                mAdapter.removeItem(data);
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen means no conversation is considered open.
        mClickData = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Chat notifications are cleared whenever the screen stops, including when it is only
        // hidden.
        GMNotifyManager.getInstance().clearChatNotify(mContext);
    }

    private void refreshNewMessage(NotifyResp notifyResp) {
        if (notifyResp == null) {
            return;
        }
        boolean result = true;
        // The flag passed to refreshOneItem is true unless the notification's mark equals the plid
        // of the last tapped entry.
        if (mClickData == null || !mClickData.getPlid().equals(notifyResp.mark)) {
            result = mAdapter.refreshOneItem(notifyResp, true);
        } else {
            result = mAdapter.refreshOneItem(notifyResp, false);
        }
        // If the adapter could not apply the notification, the list is reloaded with whatever page
        // req currently holds.
        if (!result) {//没更新成功，请求一次最新的数据
            getData();
        }
    }

    /**
     * @描述 检查所有的消息项是否已读
     */
    private void checkAllNewMessage() {
        ArrayList<MessageCenterResp> mList = mAdapter.getList();
        // With the list rejected here, no event is posted and the stored read-all flag is left
        // unchanged.
        if (!CollectionUtil.isListMoreOne(mList)) {
            return;
        }
        // Starts true and flips on the first entry reporting isNews. The posted event and the
        // NotifyUtil flag both carry this same value.
        boolean isHaveNew = true;// 是否有未读的消息；  true 没有； false 有
        for (MessageCenterResp messageCenterResp : mList) {
            if (messageCenterResp.isNews()) {
                isHaveNew = false;
                break;
            }
        }
        EventBus.getDefault().post(new MessageReadAllEvent(isHaveNew));
        if (isHaveNew) {//所有的未读消息均读完
            NotifyUtil.setIsHaveReadAll(true);
        } else {
            NotifyUtil.setIsHaveReadAll(false);
        }

    }
}
