/*
 * Runs a one-to-one private chat screen: it loads the conversation's message history, sends new
 * messages and keeps the list current. Every history fetch goes through getData with the shared
 * mRequestParam; loadEarlierData sets a first-pmid cursor and prepends the results, while
 * loadLatestData sets a last-pmid cursor and appends them. Newer messages are fetched when a
 * type-0 HaveNewNotifyEvent for this conversation arrives, so the EventBus registration made in
 * onCreate must stay until onDestroy. sendData shows each message at once and then updates its
 * status and pmid from the send response. On destroy, the last message is posted as a
 * ChatSendMessageEvent.
 */
package com.sytalio.forum.ui.notify_chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.rich.view.input.OnSendListener;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.notify_chat.MyChatSendReq;
import com.sytalio.forum.entity.notify_chat.MyChatSendResp;
import com.sytalio.forum.entity.notify_chat.MyChattingReq;
import com.sytalio.forum.entity.notify_chat.MyChattingResp;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.event.ChatSendMessageEvent;
import com.sytalio.forum.event.HaveNewNotifyEvent;
import com.sytalio.forum.push.GMNotifyManager;
import com.sytalio.forum.ui.notify_chat.adapter.ChattingAdapter;
import com.sytalio.forum.ui.notify_chat.view.input.OnlySendReplyLayout;
import com.sytalio.forum.ui.setting.ReportActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class ChattingActivity extends GMBaseActivity {
    /**
     * Recipient id from the launch bundle; it becomes the send request's user_id and is carried in
     * the ChatSendMessageEvent posted on destroy.
     */
    private String mUserId;
    /**
     * Conversation id: it goes into the history request's plid and is compared with a
     * notification's mark to decide whether that notification belongs to this chat.
     */
    private String mPid;
    private String userName;
    public static final String TAG = "ChattingActivity";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_PLID = "KEY_PLID";
    public static final String KEY_USERNAME = "KEY_USERNAME";
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private ChattingAdapter mAdapter;
    private AbTitleBar titleBar;
    private OnlySendReplyLayout replay_details;
    public PopupWindow mMenuPopupWindow;// 菜单
    /**
     * One request object reused for every history fetch; nothing clears a cursor, so a pmid set by
     * one load direction is still in the request on later calls.
     */
    private MyChattingReq mRequestParam = new MyChattingReq();
    /**
     * Userid of the first row of the latest non-empty history response; report() does nothing
     * while it is still null.
     */
    private String uid;

    /**
     * user_id is filled once in init(); message is overwritten on each send.
     */
    MyChatSendReq mChatSendReq = new MyChatSendReq();

    public static void launch(Context context, String userId, String plId, String username) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString(KEY_PLID, plId);
        bundle.putString(KEY_USERNAME, username);
        ActivityUtil.startActivity(context, ChattingActivity.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mUserId = bundle.getString(KEY_USER_ID);
        mPid = bundle.getString(KEY_PLID);
        userName = bundle.getString(KEY_USERNAME);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initView();
        initTitle();
        setListener();
        init();
    }

    /**
     * The adapter is created before the refresh starts, because loadEarlierData reads its list;
     * with the list still empty no first pmid is set on this first load.
     */
    public void init() {
        mChatSendReq.user_id = mUserId;
        mRequestParam.plid = mPid;
        mAdapter = new ChattingAdapter(this);
        mListView.setAdapter(mAdapter);

        //获取第一次加载的信息
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    /**
     * getData copies this when it sends, to decide where results go: true appends newer messages,
     * false prepends older ones.
     */
    private boolean isLoadMore = false;

    private void initTitle() {
        if (userName == null || userName.length() == 0) {
            userName = getString(R.string.chat);
        }
        titleBar.setTitleText(userName);
        titleBar.setLeftIcon(R.drawable.title_bar_return)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The keyboard is hidden against the title bar before finishing so it does
                        // not stay open over the previous screen.
                        SoftKeyboardUtil.hideInputMethod(ChattingActivity.this, titleBar);
                        finish();
                    }
                });

        // The popup must be built before the right icon can be tapped, since showPopMenu uses
        // mMenuPopupWindow directly.
        initMenu();
        titleBar.setRightIcon(R.drawable.meng_details_titlebar_more)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        showPopMenu(v);
                    }
                });
    }

    private void setListener() {
        replay_details.setOnSendListener(new OnSendListener() {
            @Override
            public void onSend() {
                sendData();
            }
        });
        replay_details.setSendEditClickListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter delivers both a down and an up event; sending only on ACTION_UP sends once
                // per key press, and returning true consumes that event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    sendData();
                    return true;
                }
                return false;
            }
        }, 4);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadEarlierData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadLatestData();
            }
        });
    }

    /**
     * The top item's pmid becomes the first-pmid cursor; getData then prepends whatever comes back
     * above it.
     */
    private void loadEarlierData() {
        isLoadMore = false;
        if (CollectionUtil.isListMoreOne(mAdapter.getList())) {
            mRequestParam.setFirstPmid(mAdapter.getItem(0).getPmid());
        }
        getData();
    }

    public void onEvent(HaveNewNotifyEvent event) {
        if (event == null || event.notifyResp == null)
            return;

        NotifyResp notifyResp = event.notifyResp;
        // Notifications of other types are ignored; a type-0 one for this conversation loads newer
        // messages, while one for another conversation is shown in the notification bar.
        if (notifyResp.type == 0) {
            if (notifyResp.mark.equals(mPid)) {
                loadLatestData();
            } else {
                GMNotifyManager.getInstance().showNotificationBar(this, event.notifyResp);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Posts a summary of the final message for other subscribers: its text, or the card's desc for
     * type 4, with its type and the recipient id; an empty message posts nothing.
     */
    @Override
    public void onDestroy() {
        ArrayList<MyChattingResp> list = mAdapter.getList();
        if (CollectionUtil.isListMoreOne(list)) {
            int lastIndex = list.size() - 1;
            // 空消息不通知
            String lastMessage = list.get(lastIndex).getMessage();
            if (!StringUtils.isEmpty(lastMessage)) {
                String sendLastMessage = lastMessage;
                // 卡片消息取其描述
                if (list.get(lastIndex).type == 4) {
                    sendLastMessage = list.get(lastIndex).getCardMessage().desc;
                }
                EventBus.getDefault().post(new ChatSendMessageEvent(mUserId, sendLastMessage, list.get(lastIndex).type));
            }
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The cursor is the newest server-loaded row; if reading it throws, the exception is swallowed
     * and the request goes out with whatever last pmid it already held.
     */
    private void loadLatestData() {
        isLoadMore = true;
        try {
            mRequestParam.setLastPmid(getLastPmid());
        } catch (Exception e) {
        }
        getData();
    }

    protected void initView() {
        titleBar = (AbTitleBar) v(R.id.titlebar_chatting_activity);
        replay_details = (OnlySendReplyLayout) v(R.id.replay_details);
        replay_details.setSentText("发送");
        replay_details.setTextHint("发私信");

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.chatting_layout_listview);
        // Only pull-down is enabled, so the pull-down path (earlier messages) is the one the user
        // can start by hand.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(false);
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        // With TRANSCRIPT_MODE_NORMAL, Android scrolls to the newest row on data changes only if
        // the list is already at the bottom.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

    private void getData() {
        // The flag is copied now because another load can change isLoadMore before this response
        // arrives; the callback must use the direction this request was made for.
        final boolean loadMore = isLoadMore;
        GMNetRequest.getInstance().post(this, mRequestParam, new GMApiHandler<MyChattingResp[]>() {
            @Override
            public void onGMSuccess(MyChattingResp[] result) {
                mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());

                ArrayList<MyChattingResp> arrayList = (ArrayList<MyChattingResp>) CollectionUtil.arrayToArrayList(result);
                // An empty page leaves the list untouched; onFinish still ends the refresh
                // indicator.
                if (arrayList == null || arrayList.isEmpty()) {
                    return;
                }
                // uid is read from the first row before sorting, so it comes from the server's
                // order.
                uid = arrayList.get(0).getUserid();
                // Sorts by MyChattingResp's own ordering, so the new block is inserted in that
                // order.
                Collections.sort(arrayList);
                if (loadMore) {
                    // Own messages sent here already show with their server pmid, and the server
                    // returns them again after the last status-0 row, so they are not added twice.
                    for (MyChattingResp shown : mAdapter.getList()) {
                        // Walks backwards so that removing an element does not shift the next
                        // index to be checked.
                        for (int i = arrayList.size() - 1; i >= 0; i--) {
                            if (arrayList.get(i).getPmid().equals(shown.getPmid())) {
                                arrayList.remove(i);
                            }
                        }
                    }
                    mAdapter.addData(arrayList);
                    // Appended rows put the newest message at the bottom, so the list jumps there.
                    mListView.setSelection(mAdapter.getCount() - 1);
                } else {
                    mAdapter.addData(0, arrayList);
                    // Selecting the last of the prepended rows keeps the reader just above where
                    // the old top was; with 20 older rows added, row 19 is selected.
                    mListView.setSelection(arrayList.size() - 1);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are completed whatever the load direction, including on failure,
                // so neither stays spinning.
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Blank input is ignored; otherwise the message is shown at once as a local row, the input is
     * cleared and the list scrolls to it before the server replies.
     */
    private void sendData() {
        String message = replay_details.getEditContent();
        if (StringUtils.isEmpty(message)) {
            return;
        }
        SoftKeyboardUtil.hideInputMethod(this, replay_details);
        final MyChattingResp sendMsg = new MyChattingResp(message, 1);
        mAdapter.addItem2Last(sendMsg);
        replay_details.reset(true);
        mListView.setSelection(mAdapter.getCount() - 1);

        mChatSendReq.message = message;
        // The callbacks update the same sendMsg object held by the adapter: success stores the
        // server pmid with status 2 and failure sets status 3, and each then redraws the list.
        GMNetRequest.getInstance().post(this, mChatSendReq, new GMApiHandler<MyChatSendResp>() {
            @Override
            public void onGMSuccess(MyChatSendResp result) {
                sendMsg.setPmid(result.getPmid());
                sendMsg.setStatus(2);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
                sendMsg.setStatus(3);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                sendMsg.setStatus(3);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Scans from the bottom for the newest row with status 0; rows set to status 2 or 3 by
     * sendData are passed over, and when no status-0 row is found an empty string is returned.
     */
    private String getLastPmid() {
        for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
            if (mAdapter.getItem(i).getStatus() == 0) {
                return mAdapter.getItem(i).getPmid();
            }
        }
        return "";
    }

    private void hidePopMenu() {
        mMenuPopupWindow.dismiss();
    }

    private void initMenu() {

        // The post-detail popup layout is reused: its send item becomes Report and its new-reply
        // item becomes Cancel.
        View popView = LayoutInflater.from(this).inflate(R.layout.post_detail_popupmenu, null);
        // 举报
        TextView tv_send = (TextView) popView.findViewById(R.id.tv_detail_popmenu_send);
        tv_send.setText(ResUtil.getString(R.string.report));
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                report();
            }
        });

        // 取消
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_detail_popmenu_newreply);
        tv_cancel.setText(ResUtil.getString(R.string.cancel));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hidePopMenu();
            }
        });

        // Focusable, outside-touchable and a transparent background together let a tap outside
        // close the popup; older Android versions need the background drawable for that.
        mMenuPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mMenuPopupWindow.setFocusable(true);
        mMenuPopupWindow.setOutsideTouchable(true);
        mMenuPopupWindow.setBackgroundDrawable(new ColorDrawable(ResUtil.getColor(R.color.trans)));
    }

    private void showPopMenu(View view) {
        mMenuPopupWindow.showAsDropDown(view);
        VdsAgent.showAsDropDown(mMenuPopupWindow, view);
    }

    /**
     * Reporting opens only once messages are shown and uid is known; a launch failure is logged
     * through ErrorUtil, and the menu is closed in every case.
     */
    private void report() {
        if (mAdapter != null && mAdapter.getCount() != 0 && uid != null) {
            try {
                ReportActivity.launch(this, "0", uid, "8");
            } catch (Exception e) {
                ErrorUtil.report(ChattingActivity.class, "report somebody error for chatting");
            }
        }
        hidePopMenu();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.chatting_activity;
    }

    /**
     * Any home-tab jump event closes this chat.
     */
    public void onEvent(GMJumpHomeEvent.JumpTab tab) {
        finish();
    }
}
