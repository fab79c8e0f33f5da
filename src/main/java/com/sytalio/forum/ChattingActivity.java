/*
 * Shows one chat conversation and keeps it current. Loads go through getData: a pull-down prepends
 * the rows returned for the first shown pmid, and loadMoreData appends rows after the newest
 * status-0 row, removing any whose pmid is already shown. While the screen exists it listens for
 * CheckNotifyService's new-chat broadcast and restarts that service at its fastest interval, so
 * each broadcast runs another append load; onDestroy undoes both. Sent messages appear at once and
 * are updated in place when the server answers.
 */
package com.sytalio.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.ChattingAdapter;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.CheckNewMessageResp;
import com.sytalio.forum.volley.entity.MyChatSendReq;
import com.sytalio.forum.volley.entity.MyChatSendResp;
import com.sytalio.forum.volley.entity.MyChattingReq;
import com.sytalio.forum.volley.entity.MyChattingResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChattingActivity extends BaseActivity
{
    public static final String TAG = "ChattingActivity";

    /**
     * Intent extra names: the first value is copied into every send request as user_id, the second
     * into every list request as plid, and the third becomes the title.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_PLID = "KEY_PLID";
    public static final String KEY_USERNAME = "KEY_USERNAME";

    /**
     * Result code set after every successful load, even one that returns no rows, so a caller that
     * started this screen for a result can tell a page came back.
     */
    public static final int RESULT_READED = 88; // 已经被阅读了

    private ChattingAdapter mAdapter;
    private ListView mListView;
    private PullToRefreshListView mPullRefreshListView;

    EditText mEditText;
    Button mSendBtn;
    RequestQueue mRequestQueue;

    private String mUserId;
    private String mPid;

    /**
     * Shared list request: plid is set once in onCreate, while firstPmid and lastPmid are
     * overwritten before loads. getData builds the request body string when it creates the
     * request, so a later change only affects later loads.
     */
    private MyChattingReq mRequestParam = new MyChattingReq();
    /**
     * Backing list for the adapter. Volley delivers callbacks on the main thread, so every change
     * here and its notifyDataSetChanged run on that thread.
     */
    private ArrayList<MyChattingResp> mDataList = new ArrayList<MyChattingResp>();

    /**
     * Reused for every send: user_id is fixed in onCreate and message is overwritten each time.
     * The body string is taken when the request is built, so two quick sends still carry their own
     * text.
     */
    MyChatSendReq mChatSendReq = new MyChatSendReq();

    /**
     * Decides whether a page is appended or prepended. Each request copies it when it is sent,
     * so overlapping loads each place their own page.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        mContext = this;

        mUserId = getIntent().getStringExtra(KEY_USER_ID);
        mPid = getIntent().getStringExtra(KEY_PLID);
        mChatSendReq.user_id = mUserId;
        mRequestParam.plid = mPid;

        mRequestQueue = Volley.newRequestQueue(this);

        setAbContentView(R.layout.chatting_layout);

        initTitle();
        initView();
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver outlives the screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CheckNotifyService.ACTION_HAVE_CHATTING_NEW_MSG_NOTIFY);
        registerReceiver(mReceiver, filter);
        // Moves the service's new-chat poll to FREQUENCY_HIGH, 5000 ms, while this screen is open;
        // onStartCommand re-arms the poll at once with that delay.
        startService(CheckNotifyService.getIntent(CheckNotifyService.FREQUENCY_HIGH));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        // With no chat screen left, the poll drops back to FREQUENCY_LOW, five minutes.
        startService(CheckNotifyService.getIntent(CheckNotifyService.FREQUENCY_LOW));
    }

    private void initTitle()
    {
        String titleName = getIntent().getStringExtra(KEY_USERNAME);
        // A missing or empty extra falls back to a fixed title.
        if (titleName == null || titleName.length() == 0) {
            titleName = "聊天";
        }
        
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(titleName);
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
    }

    protected void initView()
    {
        mEditText = (EditText) findViewById(R.id.chatting_layout_editmsg);

        mSendBtn = (Button) findViewById(R.id.chatting_layout_send);
        mSendBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendData();
            }
        });

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.chatting_layout_listview);
        // Only pull-down is enabled; newer messages arrive through the service broadcast rather
        // than by pulling up or scrolling.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(false);

        mListView = mPullRefreshListView.getRefreshableView();
        mAdapter = new ChattingAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Clearing the flag makes getData prepend. On an empty list get(0) throws and the
                // catch leaves firstPmid unchanged, so the first load goes out without a shown
                // pmid.
                isLoadMore = false;
                try {
                    mRequestParam.setFirstPmid(mDataList.get(0).getPmid());
                } catch (Exception e) {
                }

                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadMoreData();
            }
        });

        // Starts the first load through the pull-down path, so the initial rows go through the
        // prepend branch into the still empty list.
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    /** 监听服务是不是有新聊天 */
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any broadcast with this action starts an append load. The service broadcasts after
            // each successful poll that returns data, so while this screen is open this runs about
            // every five seconds.
            if (intent.getAction().equals(CheckNotifyService.ACTION_HAVE_CHATTING_NEW_MSG_NOTIFY)) {
                CheckNewMessageResp serializableExtra = (CheckNewMessageResp) intent
                        .getSerializableExtra(CheckNotifyService.KEY_HAVE_NEW_CHAT);
                loadMoreData();
            }
        }
    };

    private void loadMoreData()
    {
        // Sets append mode and anchors the load on the newest status-0 row; getLastPmid returns ""
        // when no row has status 0.
        isLoadMore = true;
        try {
            mRequestParam.setLastPmid(getLastPmid());
        } catch (Exception e) {
        }

        getData();
    }

    private void getData()
    {
        final boolean loadMore = isLoadMore;
        RequestParam<MyChattingReq> request = new RequestParam<MyChattingReq>();
        request.setData(mRequestParam);
        // Both load paths reuse mRequestParam, and its body string is taken here.
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>()
                {
                    @Override
                    public void onResponse(ResponseParam response)
                    {
                        // Both indicators are closed because this response may belong to a
                        // pull-down, a load-more or a broadcast-triggered load.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());

                        if (response.isReqSuccess()) {
                            try {
                                List<MyChattingResp> returnList = MyChattingResp.getData(response.getStrData());
                                // Sorted by MyChattingResp's natural order before placement, so
                                // both appended and prepended pages keep that order.
                                Collections.sort(returnList);
                                if (loadMore) {
                                    // Own messages sent here already show with their server pmid,
                                    // and the server returns them again after the last status-0
                                    // row, so they are not added twice.
                                    for (MyChattingResp shown : mDataList) {
                                        // Walking returnList backwards keeps the remaining indices
                                        // valid while removing. A shown row whose pmid is null,
                                        // such as a send still pending, never matches, because
                                        // equals(null) is false.
                                        for (int i = returnList.size() - 1; i >= 0; i--) {
                                            if (returnList.get(i).getPmid().equals(shown.getPmid())) {
                                                returnList.remove(i);
                                            }
                                        }
                                    }
                                    mDataList.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                    mListView.setSelection(mDataList.size() - 1);
                                } else {
                                    // Prepending and then selecting returnList.size() - 1 keeps
                                    // the view at the newest inserted row: with 10 rows shown and
                                    // 5 returned, index 4 is selected and the former first row now
                                    // sits right after it at index 5.
                                    mDataList.addAll(0, returnList);
                                    mAdapter.notifyDataSetChanged();
                                    mListView.setSelection(returnList.size() - 1);
                                }
                                setResult(RESULT_READED);

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                            }
                        } else {
                            // Failures the response flags as no data stay silent; any other server
                            // failure shows its message.
                            if (!response.isNotData()) {
                                UtilWidget.showToast(mContext, response.getShowMessage());
                            }
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(volleyRequest);
    }

    private void sendData()
    {
        final String text = mEditText.getText().toString();
        // Empty input sends nothing; text of only spaces is still sent.
        if (text == null || text.length() == 0) {
            return;
        }

        // Row with status 1 shown before the request is made. The callbacks below change this same
        // object to status 2 with the server pmid on success, or to 3 on any failure, even if more
        // rows were added meanwhile.
        final MyChattingResp sendMsg = new MyChattingResp(text, 1);
        mDataList.add(sendMsg);
        mAdapter.notifyDataSetChanged();
        mEditText.setText("");
        mListView.setSelection(mDataList.size() - 1);

        mChatSendReq.message = text;

        RequestParam<MyChatSendReq> request = new RequestParam<MyChatSendReq>();
        request.setData(mChatSendReq);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>()
                {
                    @Override
                    public void onResponse(ResponseParam response)
                    {
                        if (response.isReqSuccess()) {
                            try {
                                MyChatSendResp model = MyChatSendResp.getData(response.getStrData());
                                // Storing the server pmid lets a later append load drop the
                                // server's copy of this message through the pmid match in getData.
                                sendMsg.setPmid(model.getPmid());
                                sendMsg.setStatus(2);
                                mAdapter.notifyDataSetChanged();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                                // A success reply that cannot be parsed still marks the row as
                                // failed.
                                sendMsg.setStatus(3);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            sendMsg.setStatus(3);
                            mAdapter.notifyDataSetChanged();
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        sendMsg.setStatus(3);
                        mAdapter.notifyDataSetChanged();
                        UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(volleyRequest);

    }

    /**
     * Scans from the end for the newest row with status 0. Rows sent from this screen carry status
     * 1, 2 or 3 and are never the anchor. Example: statuses 0, 0, 2, 3 give the pmid at index 1.
     */
    private String getLastPmid()
    {
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            if (mDataList.get(i).getStatus() == 0) {
                return mDataList.get(i).getPmid();
            }
        }
        return "";
    }
}
