/*
 * A screen for picking an entry from a server-paged list: a radio group sets a category type, a
 * pull-to-refresh list shows the results, and the title bar's confirm button returns the adapter's
 * checked entry to the caller. A radio change or refresh gesture first adjusts mRequestParam
 * (type, page) and isLoadMore, then getData queues a SytalioStringRequest whose callbacks replace
 * or append to mData and notify the adapter. isLoadMore is shared state written before each fetch
 * and read when the response arrives. The RequestQueue is created on the first fetch and stopped
 * in onDestroy.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.BankuaiThemeAdapter;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.BankuaiThemeReq;
import com.sytalio.forum.volley.entity.BankuaiThemeResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块&主题跳转页
 * 
 */
public class BankuaiThemeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String TAG = "BankuaiThemeActivity";

    public static final int ResultCode = 200; // 输出
    /**
     * Extra key under which doclick stores the adapter's checked selection in the result intent;
     * the calling activity reads the result by this key.
     */
    public static final String Key_checked_bankuai_theme = "Key_checked_bankuai_theme"; // 输出值

    private PullToRefreshListView mPullRefreshListView;
    private BankuaiThemeAdapter mAdapter;

    /**
     * One request object reused for every fetch: type and page are changed in place, so paging
     * state carries over between requests and is what getData serializes each time.
     */
    private BankuaiThemeReq mRequestParam = new BankuaiThemeReq();
    /**
     * The list given to the adapter at construction; a refresh clears and refills it, a load-more
     * appends to it, and notifyDataSetChanged follows each change.
     */
    private List<BankuaiThemeResp> mData = new ArrayList<BankuaiThemeResp>();

    /**
     * Set by the refresh callbacks just before getData and read in the response callbacks to
     * choose append or replace and whether to step the page back.
     */
    private boolean isLoadMore = false; // 是否是加载更多操作

    /**
     * Null until the first getData call creates it; onDestroy stops it only if it exists.
     */
    private RequestQueue mRequestQueue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");

        // Inherited field that the response callbacks pass to the toasts.
        mContext = this;
        setAbContentView(R.layout.bankuai_theme_layout);
        // Both setup steps look up views, so they must run after the layout is set.
        initTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("版块&主题");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);

        // 右侧确定
        mAbTitleBar.setRightButton("确定").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doclick();
            }
        });
    }

    protected void initView() {

        // 选择版块和主题
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.bankuai_theme_layout_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        // 主体内容,列表
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.bankuai_theme_layout_listview);
        // Pull-up loading is off and scroll loading is on, so load-more comes from reaching the
        // list end rather than a pull-up gesture, while pull-down still refreshes.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(true);

        ListView actualListView = mPullRefreshListView.getRefreshableView();

        mAdapter = new BankuaiThemeAdapter(this, mData);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // 设置刷新及加载回调
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh starts over at the first page and re-enables loading more, undoing a
                // setHasMoreData(false) left by an earlier exhausted list.
                isLoadMore = false;
                mRequestParam.resetPage();
                mPullRefreshListView.setHasMoreData(true);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // The page is advanced before the fetch; each failure path in the callbacks
                // decrements it again so the same page is requested next time.
                mRequestParam.plusPage();
                getData();
            }
        });

        // Starts the first refresh programmatically after a 100 ms delay, which runs
        // onPullDownToRefresh and so getData.
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id stores its type (1 to 4) and starts a refresh, which resets the page, so a
        // type change always shows that type from the first page; an unknown id changes nothing.
        switch (checkedId) {
            case R.id.bankuai_theme_layout_hot:
                mRequestParam.setType(1);
                mPullRefreshListView.doPullRefreshing(true, 100);
                break;
            case R.id.bankuai_theme_layout_dog_breed:
                mRequestParam.setType(2);
                mPullRefreshListView.doPullRefreshing(true, 100);
                break;
            case R.id.bankuai_theme_layout_field:
                mRequestParam.setType(3);
                mPullRefreshListView.doPullRefreshing(true, 100);
                break;
            case R.id.bankuai_theme_layout_composite:
                mRequestParam.setType(4);
                mPullRefreshListView.doPullRefreshing(true, 100);
                break;
        }
    }

    public void getData() {
        if (mRequestQueue == null) {
            // Created lazily on the first fetch.
            mRequestQueue = Volley.newRequestQueue(this);
        }

        RequestParam<BankuaiThemeReq> request = new RequestParam<BankuaiThemeReq>();
        request.setData(mRequestParam);

        // The body is serialized from mRequestParam now, so later changes to type or page only
        // affect the next request.
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {

                        // Both completions are called because the callback cannot tell whether a
                        // pull-down or a load-more started the request.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                        // A load-more that the server refuses steps the page back, so the next one
                        // asks for it again.
                        if (isLoadMore && !response.isReqSuccess() && !response.isNotData()) {
                            // No-data answers are excluded, so the page stays advanced and
                            // setHasMoreData(false) below stops further loads instead; e.g. a
                            // failed load of page 3 goes back to 2 and the next load-more asks for
                            // 3 again.
                            mRequestParam.page--;
                        }

                        // On success the data is parsed; not-logged-in, token-expired and other
                        // errors only toast the server's message, and a no-data answer only stops
                        // further loading without a toast.
                        if (response.isReqSuccess()) {

                            try {
                                List<BankuaiThemeResp> returnList = BankuaiThemeResp.getData(response.getStrData());

                                if (isLoadMore) {
                                    // 加载更多
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // 刷新
                                    mData.clear();
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                }

                                // count is the page size asked for; e.g. with count 10 and 7 items
                                // returned, the list is complete and scroll loading stops, even
                                // after a refresh.
                                if (returnList.size() < mRequestParam.count) {
                                    // 数到的数据少于请求的,则已经加载全
                                    mPullRefreshListView.setHasMoreData(false);
                                }

                            } catch (JsonSyntaxException e1) {
                                // Only malformed JSON is caught here. The list keeps its previous
                                // contents, and a failed load-more steps the page back.
                                e1.printStackTrace();
                                if (isLoadMore) {
                                    mRequestParam.page--;
                                }
                                UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                            }

                        } else if (response.isNotLogin()) {
                            // 未登陆
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isTokenExpired()) {
                            // token过期
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isNotData()) {
                            // 数据加载完
                            mPullRefreshListView.setHasMoreData(false);
                        } else {
                            // 其他错误
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the list stays as it was and the refresh indicators
                        // are stopped. A failed load-more steps the page back, so the next one
                        // asks for it again.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        if (isLoadMore) {
                            mRequestParam.page--;
                        }

                        // The toast text comes from ShowVolleyError's description of the network
                        // error.
                        UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
                    }
                });

        // Volley delivers both callbacks on the main thread, so they may touch the list views
        // directly.
        mRequestQueue.add(volleyRequest);

    }

    /**
     * 确保回传信息
     */
    private void doclick() {
        // The result is only set when the adapter reports a checked entry; otherwise a toast asks
        // for a choice and the screen stays open.
        if (!mAdapter.isCheckedTheme()) {
            UtilWidget.showToast(this, "请选择主题");
        } else {
            Intent data = new Intent();
            data.putExtra(Key_checked_bankuai_theme, mAdapter.getCheckedBankuaiAndTheme());
            // The caller receives RESULT_OK and the selection in onActivityResult.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
