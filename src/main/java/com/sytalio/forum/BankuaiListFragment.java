/*
 * Loads a paged list of forum sections for the type id stored in the fragment arguments, and opens
 * BankuaiDetailActivity for a tapped row. Pull-down resets the page and replaces mData. Reaching
 * the list end advances the page and appends to mData. getData posts the request through a lazily
 * created Volley queue. Its callbacks end the refresh animation, step the page back when a
 * load-more fails, and decide whether more data remains. The callbacks change mData and then
 * notify the adapter, which shows the same list. The queue is stopped in onDestroy.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.BankuaiListAdapter;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.BankuaiListReq;
import com.sytalio.forum.volley.entity.BankuaiListResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @功能简述 具体版块列表
 *
 */
public class BankuaiListFragment extends BaseFragment {
    public static final String TAG = "BankuaiListFragment";
    public static final String TYPE_ID = "TYPE_ID";

    private BankuaiListAdapter mAdapter;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Holds type, page and count across requests. The page is reset by pull-down, raised by
     * load-more and lowered again by the failure paths in getData.
     */
    private BankuaiListReq mRequestParam = new BankuaiListReq();
    private List<BankuaiListResp> mData = new ArrayList<BankuaiListResp>();
    /**
     * Records whether the latest request is a load-more. The callbacks read it to choose between
     * append and replace, and to decide whether to roll the page back.
     */
    private boolean isLoadMore = false;
    private RequestQueue mRequestQueue;

    @Override
    String getLogTag() {
        return BankuaiListFragment.TAG;
    }

    /**
     * Create a new instance of BankuaiListFragment, providing "typeId"
     * as an argument.
     */
    static BankuaiListFragment newInstance(int typeId) {
        BankuaiListFragment f = new BankuaiListFragment();

        // Supply typeId input as an argument.
        Bundle args = new Bundle();
        // The arguments bundle is kept when the system re-creates the fragment, so onCreate can
        // read the type back.
        args.putInt(BankuaiListFragment.TYPE_ID, typeId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, since only that sets the arguments bundle read
        // here.
        mRequestParam.setType(getArguments().getInt(TYPE_ID));
    }

    /**
     * 布局是复用的！！！！！！
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_pulltorefresh_layout, null);

        initView(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //加载数据
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatch threads. Setting it to null lets a later getData build a new
        // queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    protected void initView(View v) {
        mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.common_pulltorefresh_listview);

        // The pull-up gesture is off, but scroll load is on. Reaching the end of the list
        // therefore calls onPullUpToRefresh, the load-more path.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(true);

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        mAdapter = new BankuaiListAdapter(getActivity(), mData);
        actualListView.setAdapter(mAdapter);

        //item点击
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes each adapter item is a BankuaiListResp. The section's fid and
                // name are then handed to the detail screen as extras.
                BankuaiListResp item = (BankuaiListResp) parent.getAdapter().getItem(position);

                Intent intent = new Intent(getActivity(), BankuaiDetailActivity.class);
                intent.putExtra("BANKUAI_FID", item.getFid());
                intent.putExtra("BANKUAI_NAME", item.getName());
                startActivity(intent);
            }
        });

        //刷新事件
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // After the page reset, setHasMoreData(true) turns scroll loading back on in case
                // an earlier short page turned it off.
                mRequestParam.resetPage();
                mPullRefreshListView.setHasMoreData(true);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // The page is raised before the request is sent. For example, page 3 becomes 4; if
                // the load fails, getData lowers it back to 3, so the next scroll asks for 4
                // again.
                mRequestParam.plusPage();
                getData();
            }
        });
        //加载数据
        mPullRefreshListView.doPullRefreshing(true, 100);
    }


    public void getData() {
        // The queue is created on first use and reused after that. onDestroy sets it back to null.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity());
        }

        RequestParam<BankuaiListReq> request = new RequestParam<BankuaiListReq>();
        request.setData(mRequestParam);

        // The body is the JSON form of mRequestParam wrapped by RequestParam, so it carries the
        // current page at the moment of the call.
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        // Both completion calls are made because the callback does not know which
                        // gesture started the request.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();

                        //年-月-日 时:分:秒
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                        // A load-more that the server refuses steps the page back, so the next one
                        // asks for it again.
                        if (isLoadMore && !response.isReqSuccess() && !response.isNotData()) {
                            mRequestParam.page--;
                        }

                        // A load-more that gets a not-data answer keeps its raised page, because
                        // the check above excludes isNotData. It only turns off further loading,
                        // further down.
                        if (response.isReqSuccess()) { //只有在这里，才需要请求到json
                            try {
                                List<BankuaiListResp> returnList = BankuaiListResp.getData(response.getStrData());

                                // Load-more appends to the rows already shown. A refresh clears
                                // mData first, so a pull-down never duplicates rows.
                                if (isLoadMore) {
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mData.clear();
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                }

                                // A short page means the end of the list. For example, with count
                                // 20 and 12 rows returned, scroll loading stops until a pull-down
                                // resets it.
                                if (returnList.size() < mRequestParam.count) {
                                    //不允许上拉加载
                                    mPullRefreshListView.setHasMoreData(false);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A load-more that cannot be read steps the page back as well.
                                if (isLoadMore) {
                                    mRequestParam.page--;
                                }
                                UtilWidget.showToast(getActivity(), R.string.parse_json_fail);
                            }

                        } else if (response.isNotLogin()) {
                            UtilWidget.showToast(getActivity(), response.getShowMessage());
                        } else if (response.isTokenExpired()) {
                            UtilWidget.showToast(getActivity(), response.getShowMessage());
                        } else if (response.isNotData()) {
                            // An empty result also stops further scroll loads, whether it came
                            // from a refresh or a load-more.
                            mPullRefreshListView.setHasMoreData(false);
                        } else {
                            UtilWidget.showToast(getActivity(), response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
                // A failed scroll load steps the page back, so the next one asks for it again.
                if (isLoadMore) {
                    mRequestParam.page--;
                }

                UtilWidget.showToast(getActivity(), ShowVolleyError.showErrorDetail(error));
            }
        });

        // Nothing is sent until the request is added to the queue. The listeners then run on the
        // main thread, as Volley delivers responses there.
        mRequestQueue.add(volleyRequest);
    }

}
