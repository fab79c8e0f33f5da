package com.sytalio.forum.ui.tab_message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.MessageCenterReq;
import com.sytalio.forum.entity.message.MessageCenterResp;
import com.sytalio.forum.entity.message.MsgCountReq;
import com.sytalio.forum.entity.message.MsgCountResp;
import com.sytalio.forum.entity.message.MsgRedDotReq;
import com.sytalio.forum.entity.message.MsgRedDotResp;
import com.sytalio.forum.entity.notify_chat.MyChatDeleteReq;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.event.ChatSendMessageEvent;
import com.sytalio.forum.event.FollowReadAllEvent;
import com.sytalio.forum.event.HaveNewNotifyEvent;
import com.sytalio.forum.event.MessageReadAllEvent;
import com.sytalio.forum.event.MsgRedDotEvent;
import com.sytalio.forum.push.GMNotifyManager;
import com.sytalio.forum.ui.message.NoticeListActivity;
import com.sytalio.forum.ui.message.adapter.MessageCenterAdapter;
import com.sytalio.forum.ui.notify_chat.ChattingActivity;
import com.sytalio.forum.utils.NotifyUtil;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Message list page: a header with three entry buttons and count dots, above a paged list of chats
 * and system messages. It stays registered with EventBus from onCreate until onDestroy.
 */
@SuppressWarnings({"unchecked", "WrongConstant"})
public class MessageContentFragment extends BasePullToRefreshListFragment<MessageCenterResp> {
    private MessageCenterAdapter mAdapter;
    private MessageCenterReq req = new MessageCenterReq();
    private MessageCenterResp mClickData;
    private int mCurrClickPosition;
    // This is static, so it is shared by every instance. getInstance sets it before construction,
    // and the most recent call decides for all instances.
    public static boolean isShowTitileBar = true;

    public static MessageContentFragment getInstance(boolean showTitileBar) {
        isShowTitileBar = showTitileBar;
        return new MessageContentFragment();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.message_content_fragment;
    }

    AbTitleBar title_bar;
    MyChatDeleteReq mChatDeleteReq = new MyChatDeleteReq();

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        // onGMSuccess writes to the dot views assigned below. It therefore relies on the answer
        // arriving after setupViews has assigned them.
        updateMine_Dot();

        //赞、关注、评论入口的头布局
        View view_header = View.inflate(mContext, R.layout.message_header, null);
        btn_like = (LinearLayout) view_header.findViewById(R.id.btn_like);
        btn_follow = (LinearLayout) view_header.findViewById(R.id.btn_follow);
        btn_comment = (LinearLayout) view_header.findViewById(R.id.btn_comment);
        iv_like_dot = (TextView) view_header.findViewById(R.id.iv_like_dot);
        iv_follow_dot = (TextView) view_header.findViewById(R.id.iv_follow_dot);
        iv_comment_dot = (TextView) view_header.findViewById(R.id.iv_comment_dot);
        // The header takes list position 0, so click positions are offset by getHeaderViewsCount.
        listView.addHeaderView(view_header);
        title_bar = (AbTitleBar) v(view, R.id.title_bar);
        title_bar.setTitleText(R.string.tab_message);
        if (!isShowTitileBar) {
            title_bar.setVisibility(View.GONE);
        }
        setListener();

        // Each entry opens the notice list with its own type code and title.
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListActivity.launch(mContext, 8, "赞和收藏");
            }
        });
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListActivity.launch(mContext, 9, "新增关注");
            }
        });
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListActivity.launch(mContext, 10, "评论和@");
            }
        });

    }

    LinearLayout btn_like, btn_follow, btn_comment;
    TextView iv_like_dot, iv_follow_dot, iv_comment_dot;

    @Override
    public ArrayListAdapter<MessageCenterResp> getListViewAdapter() {
        mAdapter = new MessageCenterAdapter(mContext);
        return mAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    // This is static, so the last dot response is shared across instances and outlives this
    // fragment.
    public static MsgRedDotResp msgRedDotResp;

    // These handlers only hide a dot when its count reaches 0. Showing and numbering the dots
    // happens only in updateMine_Dot.
    public void onEvent(MsgRedDotEvent.MsgLikeDot msgLikeDot) {
        if (msgLikeDot.like_collect_num == 0) {
            iv_like_dot.setVisibility(View.GONE);
        }
    }

    public void onEvent(MsgRedDotEvent.MsgFollowDot msgFollowDot) {
        if (msgFollowDot.follow_num == 0) {
            iv_follow_dot.setVisibility(View.GONE);
        }
    }

    public void onEvent(MsgRedDotEvent.MsgCommentDot msgCommentDot) {
        if (msgCommentDot.comment_at_num == 0) {
            iv_comment_dot.setVisibility(View.GONE);
        }

    }

    public void onEvent(GMJumpHomeEvent.JumpTab event) {

    }

    // Only notifyResp.type 0 refreshes the list; other types are ignored here.
    public void onEvent(HaveNewNotifyEvent event) {
        if (event == null || event.notifyResp == null) {
            return;
        }
        if (event.notifyResp.type == 0) {
            refreshNewMessage(event.notifyResp);
        }
    }

    public void onEvent(MessageReadAllEvent messageRead) {
        updateMine_Dot();
    }

    // Updates the last message of the first type 6 item whose userid matches. A sent message of
    // type 4 gets the card prefix before it is shown.
    public void onEvent(ChatSendMessageEvent sendMessageEvent) {
        ArrayList<MessageCenterResp> list = mAdapter.getList();
        if (CollectionUtil.isListMoreOne(list)) {
            for (MessageCenterResp respChat : list) {
                if (sendMessageEvent.userid.equals(respChat.userid) && respChat.type == 6) {
                    String message = sendMessageEvent.message;
                    if (sendMessageEvent.type == 4) {
                        message = "[卡片]" + sendMessageEvent.message;
                    }
                    respChat.setLastmessage(message);//修改信息后在界面上显示
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // This runs while the fragment is still registered, so the MessageReadAllEvent it posts
        // also reaches this fragment's own handler.
        checkAllNewMessage();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        getData(page);
        // Page 1 (first load or pull-to-refresh) also refreshes the header dots and the main tab
        // dot, and lets scroll loading go on again after an earlier short page ended it.
        if (page == 1) {
            refreshListView.setHasMoreData(true);
            updateMine_Dot();
            updateMainTabMsg_Dot();
        }

    }

    // Paging cursor: the created time of the last loaded item, or 0 when the adapter is empty.
    public long getLastTime() {

        int count = mAdapter.getCount();
        return count <= 0 ? 0 : ((MessageCenterResp) mAdapter.getItem(count - 1)).created;
    }

    public void getData(final int page) {
        // Page 1 resets the cursor to 0. Later pages send the created time of the last item shown.
        if (page == 1) {
            req.last_time = 0;
        } else {
            req.last_time = getLastTime();
        }
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<MessageCenterResp[]>() {
            @Override
            public void onGMSuccess(MessageCenterResp[] response) {
                ArrayList<MessageCenterResp> list = (ArrayList) CollectionUtil.arrayToArrayList
                        (response);
                ArrayList<MessageCenterResp> bean = new ArrayList<>();
                // Items failing isTypeValid are dropped before they reach the adapter.
                for (MessageCenterResp resp : list) {
                    if (resp.isTypeValid()) {
                        bean.add(resp);
                    }
                }
                // The filtered list is handed over even when empty, so the refresh stops and an
                // empty first page goes to onLoadEmpty.
                dealGetedData(bean);
                // The end of paging is judged on the unfiltered count. With req.count 20, a page
                // of 20 containing 3 invalid items still allows more pages, while a page of 19
                // stops paging.
                if (list.size() < req.count) {
                    refreshListView.setHasMoreData(false);
                    refreshListView.setScrollLoadEnabled(false);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                // 11112 on a later page shows the end without touching loaded data. Otherwise,
                // page 1 clears the list and shows the empty state, and later pages show the
                // no-network text.
                if (result != null && result.code == 11112 && currentPage.get() != 1) {
                    onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                } else {
                    if (currentPage.get() == 1) {//没有更多数据
                        mAdapter.clearData();
                        onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                    } else {
                        onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
                    }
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

    // The shared request object gets a new plid on each call. The item is removed from the list
    // only after the server reports success.
    private void deleteData(MessageCenterResp resp) {
        mChatDeleteReq.plid = resp.getPlid();
        GMNetRequest.getInstance().post(mContext, mChatDeleteReq, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object response) {
                mAdapter.removeItem(resp);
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

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mCurrClickPosition = position;
                MessageCenterResp bean = (MessageCenterResp) parent.getAdapter().getItem(mCurrClickPosition);
                // Remembers the conversation that was opened until onResume clears it;
                // refreshNewMessage compares against it.
                mClickData = bean;
                // The parent's adapter counts the header but mAdapter does not. With one header,
                // list position 3 is mAdapter item 2.
                mAdapter.alreadyReadOneItem(mCurrClickPosition - listView.getHeaderViewsCount());
                //6-私信，其余为系统消息
                if (6 == bean.type) {
                    ChattingActivity.launch(mContext, bean.getUserid(), bean.getPlid(), bean.getNickname());
                } else {
                    SystemMessageActivity.launch(mContext);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only type 6 items offer deletion. Returning true for every item consumes the
                // long press, so no click follows it.
                if (6 == ((MessageCenterResp) parent.getAdapter().getItem(position)).type) {
                    final MessageCenterResp resp = (MessageCenterResp) parent.getAdapter().getItem
                            (position);
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                            .setTitle(resp.getNickname())
                            .setItems(new String[]{getString(R.string.delete_chat_record)},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteData(resp);
                                        }
                                    })
                            .create();
                    alertDialog.show();
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment resumes after the opened conversation closes. From then on, new messages
        // for that plid reach refreshOneItem with isClick true again.
        mClickData = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Chat notifications are cleared every time the fragment stops.
        GMNotifyManager.getInstance().clearChatNotify(mContext);
    }

    private void refreshNewMessage(NotifyResp message) {
        if (message == null) {
            return;
        }

        boolean isClick = true;
        // message.mark is matched against the plid of the conversation last opened from this list.
        if (mClickData != null && mClickData.getPlid().equals(message.mark)) {
            isClick = false;
        }
        //如果是正在与该用户聊天，则不通知
        boolean isUpateSucess = mAdapter.refreshOneItem(message, isClick);//更新本地数据
        // When the item cannot be updated locally, the list is reloaded from the first page.
        if (!isUpateSucess) {
            getData(1);//重新拉取所有数据
        }
    }

    private void checkAllNewMessage() {
        ArrayList<MessageCenterResp> list = mAdapter.getList();
        // If this check fails, no event is posted and the stored read-all flag stays unchanged.
        if (!CollectionUtil.isListMoreOne(list)) {
            return;
        }
        boolean isHaveReadAll = true;
        for (MessageCenterResp resp : list) {
            if (resp.isNews()) {
                isHaveReadAll = false;
                break;
            }
        }
        EventBus.getDefault().post(new MessageReadAllEvent(isHaveReadAll));
        if (isHaveReadAll) {
            NotifyUtil.setIsHaveReadAll(true);
        } else {
            NotifyUtil.setIsHaveReadAll(false);
        }
    }

    public void updateMine_Dot(){
        // When logged out, the request is skipped silently. Failed requests also leave the dots as
        // they were.
        if (!LoginUtil.checkLoginNoJump()) {
            return;
        }
        MsgRedDotReq req = new MsgRedDotReq();
        req.httpData(mContext, new GMApiHandler<MsgRedDotResp>() {

            @Override
            public void onGMSuccess(MsgRedDotResp result) {
                msgRedDotResp = result;
                int like_collect_num = msgRedDotResp.like_collect_num;
                int follow_num = msgRedDotResp.follow_num;
                int comment_at_num = msgRedDotResp.comment_at_num;


                // Counts above 99 show as "99+": 150 shows "99+" and 42 shows "42". Zero or
                // negative counts hide the dot.
                if (like_collect_num > 0) {

                    iv_like_dot.setVisibility(View.VISIBLE);
                    if (like_collect_num > 99) {
                        iv_like_dot.setText("99+");
                    } else {
                        iv_like_dot.setText(like_collect_num + "");
                    }

                } else {
                    iv_like_dot.setVisibility(View.GONE);
                }

                if (follow_num > 0) {
                    iv_follow_dot.setVisibility(View.VISIBLE);
                    if (follow_num > 99) {
                        iv_follow_dot.setText("99+");
                    } else {
                        iv_follow_dot.setText(follow_num + "");
                    }
                } else {
                    iv_follow_dot.setVisibility(View.GONE);
                }

                if (comment_at_num > 0) {
                    iv_comment_dot.setVisibility(View.VISIBLE);
                    if (comment_at_num > 99) {
                        iv_comment_dot.setText("99+");
                    } else {
                        iv_comment_dot.setText(comment_at_num + "");
                    }
                } else {
                    iv_comment_dot.setVisibility(View.GONE);
                }

            }

            @Override
            public void onGMFail(ResultModel result) {
            }

            @Override
            public void onNetFail(ResultModel result) {
            }
        });
    }

    public void updateMainTabMsg_Dot() {
        if (!LoginUtil.checkLoginNoJump()) {
            return;
        }
        MsgCountReq req = new MsgCountReq();
        req.httpData(mContext, new GMApiHandler<MsgCountResp>() {
            @Override
            public void onGMSuccess(MsgCountResp result) {
                // Both branches store the main tab state in NotifyUtil and broadcast it. When
                // there is no news, the count is sent as 0 with read-all true.
                if (result.isHaveNews()) {
                    NotifyUtil.setIsHaveReadAllAndCount(result.count, result.type);
                    EventBus.getDefault().post(new MessageReadAllEvent(false, result.count, result.type));
                } else {
                    NotifyUtil.setIsHaveReadAllAndCount(0, result.type);
                    EventBus.getDefault().post(new MessageReadAllEvent(true, 0, result.type));
                }

                if (result.isHaveFollowNews()) {
                    EventBus.getDefault().post(new FollowReadAllEvent(false));
                } else {
                    EventBus.getDefault().post(new FollowReadAllEvent(true));
                }

            }

            @Override
            public void onGMFail(ResultModel result) {
            }

            @Override
            public void onNetFail(ResultModel result) {
            }
        });
    }
}
