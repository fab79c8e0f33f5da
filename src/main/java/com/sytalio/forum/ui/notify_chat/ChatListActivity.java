/*
 * Shows the private chat list in a pull-to-refresh list, under a clickable notice header whose
 * marker shows or hides from the READ_ALL_NOTIFY_NOTICE preference on each resume. The list loads
 * through chatListReq, and a delete request goes out when a PrivateMessageEvent with isDelete
 * arrives on the EventBus. Pushes arrive through newsReceiver and go to onNotifyReceived. That
 * method lets the adapter patch the matching row and, if the adapter declines, reloads from the
 * first page. On a back press, markAllRead writes READ_ALL_NOTIFY from the unread state of the
 * rows and the marker's visibility.
 */
package com.sytalio.forum.ui.notify_chat;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.DensityUtil;
import com.gm.lib.utils.PreferenceUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.notify_chat.MyChatDeleteReq;
import com.sytalio.forum.entity.notify_chat.MyChatListReq;
import com.sytalio.forum.entity.notify_chat.MyChatListResp;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.event.PrivateMessageEvent;
import com.sytalio.forum.ui.notify_chat.adapter.ChatListAdapter;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChatListActivity extends GMBaseActivity {

	public static void start(Context context) {
		ActivityUtil.startActivity(context, ChatListActivity.class);
	}

	private AbTitleBar titleBar;
	PullToRefreshListView pullListView;
	ListView listView;
	ChatListAdapter adapter;

	/**
	 * One request object is reused for every load; resetPage sends it back to the first page
	 * before a full reload.
	 */
	MyChatListReq chatListReq = new MyChatListReq();
	/**
	 * Reused for each delete; its plid is overwritten on every call, so only the last chat id
	 * assigned is sent.
	 */
	MyChatDeleteReq chatDeleteReq = new MyChatDeleteReq();
	boolean refreshing = false;

	int unusedCount;

	View headerView;
	ImageView notifyImage;

	/**
	 * Cleared on every resume; when set, onNotifyReceived compares its plid against a push's mark.
	 */
	MyChatListResp cachedResp;
	MyChatListResp listResp;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		setUpViews();
	}

	protected void setUpViews() {
        initViews();
        initTitleBar();
        bindListeners();

        // bindListeners has already attached the refresh listener, so this first refresh can
        // trigger the initial load.
        pullListView.doPullRefreshing(true, 100L);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_HAVE_NEWS_NOTIFY");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(newsReceiver, intentFilter);
    }
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * 删除单条对话
	 *
	 * @param event
	 */
	public void onEvent(PrivateMessageEvent event) {
		// Events without isDelete are ignored.
		if (event.isDelete) {
			deleteChat(event.plid);
			LogUtil.log("新的私信");
		}
	}


	@Override
	public void onDestroy() {
		unregisterReceiver( newsReceiver);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_pulltorefresh_layout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			markAllRead();
		}
		return super.onKeyDown(keyCode, event);
	}

    private void initViews() {
        pullListView = (PullToRefreshListView) findViewById(R.id.common_pulltorefresh_listview);
		titleBar = (AbTitleBar) findView(R.id.titlebar_post_singletheme);
        pullListView.setPullLoadEnabled(false);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setScrollLoadEnabled(true);

        listView = pullListView.getRefreshableView();

		headerView = View.inflate(this, R.layout.notify_layout,null);
		notifyImage = (ImageView)headerView.findViewById(R.id.iv_notify_img);

		// The header is added before setAdapter, which older Android versions require; it also
		// makes it the first row of the list.
		listView.addHeaderView(headerView);
		listView.setDivider(ResUtil.getResources().getDrawable(R.drawable.common_divider));
		listView.setDividerHeight(DensityUtil.dip2px(mContext, 1));

        adapter = new ChatListAdapter(this);
        listView.setAdapter(adapter);

    }

	private void initTitleBar(){
		titleBar.setTitleText(getString(R.string.info));
		titleBar.setLeftIcon(R.drawable.title_bar_return).setOnClickListener(new BackClickListener(this));
	}

    private void bindListeners() {

		headerView.setOnClickListener(new HeaderClickListener(this));

        listView.setOnItemClickListener(new ChatItemClickListener(this));

		listView.setOnItemLongClickListener(new ChatItemLongClickListener(this));

        pullListView.setOnRefreshListener(new ChatRefreshListener(this));

    }


	public void loadChatList(){
		GMNetRequest.getInstance().post(this, chatListReq, new ChatListHandler(this));
	}

	private void deleteChat(String plid) {
		chatDeleteReq.plid = plid;

		GMNetRequest.getInstance().post(this, chatDeleteReq, new ChatDeleteHandler(this));
	}


	@Override
	protected void onResume() {
		super.onResume();
		cachedResp = null;

		//是否显示消息提示图片
		if(PreferenceUtil.getInstance().getBoolean("READ_ALL_NOTIFY_NOTICE", true)){
			notifyImage.setVisibility(View.GONE);
		}else{
			notifyImage.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		//关闭通知栏
		NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notifyManager.cancel(0);
	}

	private BroadcastReceiver newsReceiver = new NewsNotifyReceiver(this);


	/**
	 * 收到推送后更新消息列表
	 * @param resp
	 */
	private void onNotifyReceived(NotifyResp resp) {
		// A null push is dropped.
		if (resp==null)
			return;


		boolean handled = false;

		// For example, if cachedResp has plid "a" and the push's mark is "a", the adapter gets
		// false; for any other mark, or when cachedResp is null, it gets true.
		if (cachedResp != null && cachedResp.getPlid().equals(resp.mark)) {
			// 正在当前页面聊天

			if (adapter.onNotify(resp, false)) {
				handled = true;
			}


		} else {
			// 其它情况刷新
			if (adapter.onNotify(resp, true)) {
				handled = true;
			}
		}

		// A push the adapter could not place triggers a full reload from page one.
		if (!handled) {
			chatListReq.resetPage();
			loadChatList();
		}
	}


	// 阅读全部通知
	final void markAllRead() {
		// Nothing is written when the list is empty.
		ArrayList<MyChatListResp> array = adapter.getList();

		if (CollectionUtil.isNotEmpty(array)) {

			// 是否仍然存在未读通知
			boolean existNotify = false;
			for (MyChatListResp item : array) {
				if (item.isNews()) {
					existNotify = true;
					break;
				}
			}

			// If no row is unread, READ_ALL_NOTIFY becomes false; the check below can then
			// overwrite it.
			if (!existNotify) {
				PreferenceUtil.getInstance().putBoolean("READ_ALL_NOTIFY", false);
			}

			// 已经读完全部通知、消息了
			if (8 == notifyImage.getVisibility()) {
				PreferenceUtil.getInstance().putBoolean("READ_ALL_NOTIFY", true);
			}

		}
	}

}
