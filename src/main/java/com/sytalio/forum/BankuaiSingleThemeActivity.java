/*
 * Lets the user pick a theme for the forum section passed in the intent, and returns the choice to
 * the caller. onCreate reads the section model, copies its fid into the request, builds a title
 * bar with a confirm button, and starts a pull refresh. Each successful response becomes one
 * BankuaiThemeResp labelled with the section's fid and name. That entry replaces the whole list,
 * so there is no paging. The confirm button returns the adapter's checked section and theme with
 * RESULT_OK and closes the screen.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.sytalio.forum.volley.entity.BankuaiAndThemeModel;
import com.sytalio.forum.volley.entity.BankuaiSingleThemeReq;
import com.sytalio.forum.volley.entity.BankuaiSingleThemeResp;
import com.sytalio.forum.volley.entity.BankuaiThemeResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BankuaiSingleThemeActivity extends BaseActivity {
    public static final String TAG = "BankuaiSingleThemeActivity";

    /**
     * Extra key for the chosen section and theme in the result intent given to setResult.
     */
    public static final String Key_checked_bankuai_theme = "Key_checked_bankuai_theme";

    /**
     * Extra key for the incoming BankuaiAndThemeModel. onCreate dereferences the value at once, so
     * callers must supply it.
     */
    public static final String KEY_SINGLE_THEME = "KEY_SINGLE_THEME";

    private BankuaiThemeAdapter mAdapter;
    private PullToRefreshListView mPullRefreshListView;
    private BankuaiSingleThemeReq mRequestParam = new BankuaiSingleThemeReq();
    private List<BankuaiThemeResp> mData = new ArrayList<BankuaiThemeResp>();
    private boolean isLoadMore = false;
    private RequestQueue mRequestQueue;

    BankuaiAndThemeModel mSingleThemeModel;

    public static final int ResultCode = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        mContext = this;
        setAbContentView(R.layout.common_pulltorefresh_layout);
        // The extra must be present and hold a BankuaiAndThemeModel; a null here fails on the next
        // line. Its fid decides which themes are requested.
        mSingleThemeModel = (BankuaiAndThemeModel) getIntent().getSerializableExtra(KEY_SINGLE_THEME);
        mRequestParam.fid = mSingleThemeModel.getFid();
        initTitle();
        initView();
    }

    private void initTitle() {
        //获取头部
        AbTitleBar mAbTitleBar = this.getTitleBar();
        //标题
        mAbTitleBar.setTitleText("版块&主题");


        //添加左侧图标
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);


        //右侧确定按钮
        View mNext = mAbTitleBar.setRightButton("确定");

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doclick();
            }
        });

    }


    protected void initView() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.common_pulltorefresh_listview);

        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        // Scroll loading is off and the pull-up handler is empty, so the list reloads only by
        // pull-down.
        mPullRefreshListView.setScrollLoadEnabled(false);

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        mAdapter = new BankuaiThemeAdapter(this, mData);
        actualListView.setAdapter(mAdapter);

        //item点击
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //刷新事件
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        //加载数据
        mPullRefreshListView.doPullRefreshing(true, 100);
    }


    public void getData() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }

        RequestParam<BankuaiSingleThemeReq> request = new RequestParam<BankuaiSingleThemeReq>();
        request.setData(mRequestParam);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        // Both completion calls end whichever refresh animation is running.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();

                        //年-月-日 时:分:秒
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());

                        if (response.isReqSuccess()) { //只有在这里，才需要请求到json
                            try {
                                // The parsed entry gets its fid and name from the intent model,
                                // not from the response. The adapter therefore shows the section
                                // the caller chose.
                                BankuaiThemeResp s = BankuaiSingleThemeResp.getDataWidhNone(response.getStrData());
                                s.setFid(mSingleThemeModel.getFid());
                                s.setForum_name(mSingleThemeModel.getBankuaiName());
                                // The list is cleared before the single entry is added, so it
                                // always holds exactly one row, however often it is refreshed.
                                mData.clear();
                                mData.add(s);
                                mAdapter.notifyDataSetChanged();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                            }

                        } else if (response.isNotLogin()) {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isTokenExpired()) {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isNotData()) {
                            // An empty result leaves the previous row in place and only marks that
                            // no more data exists.
                            mPullRefreshListView.setHasMoreData(false);
                        } else {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();

                UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
            }
        });

        mRequestQueue.add(volleyRequest);
    }


    @Override
    protected void onDestroy() {
        // Stops the lazily created queue when the screen closes. Setting it to null means a later
        // getData would build a new one.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    private void doclick() {
        // The adapter keeps the check state. Without a checked theme, a prompt is shown and the
        // screen stays open.
        if (!mAdapter.isCheckedTheme()) {
            UtilWidget.showToast(this, "请选择主题");
            return;
        }
        Intent data = new Intent();
        data.putExtra(Key_checked_bankuai_theme, mAdapter.getCheckedBankuaiAndTheme());
        // The caller receives RESULT_OK, not the ResultCode constant, and reads the choice under
        // Key_checked_bankuai_theme.
        setResult(RESULT_OK, data);
        finish();
    }
}
