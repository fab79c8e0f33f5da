/*
 * A fragment that shows recommended posts in a two-column staggered grid with pull-to-refresh and
 * load-more. onViewCreated wires up the list and adapter and sends the first request; getData
 * sends the shared request object and its callback either replaces or extends the accumulated list
 * and pushes it to the adapter through setData, or shows the empty panel on failure. The pull
 * listener sets page, refresh mode and next-page position on that request before calling getData,
 * and the locked flag keeps it from starting a second request while one is pending. EventBus
 * registration in onCreate, undone in onDestroy, lets like and delete events update the adapter.
 */
package com.sytalio.forum.ui.tab_index.selected;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.ui.base.BaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeRecommendNewModel;
import com.sytalio.forum.entity.homepage.HomeRecommendNewReq;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.StaggeredDividerItemDecorationFind;
import com.sytalio.forum.ui.tab_index.selected.adapter.HomeSelectedAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HomeSelectedFragment extends BaseFragment {
    /**
     * Milliseconds that must pass between two accepted taps on the empty-state panel.
     */
    public static final long TIME_INTERVAL = 1000;
    /**
     * One request object reused for every fetch; page, refresh mode and next-page position are set
     * on it before getData.
     */
    HomeRecommendNewReq momentsReq;
    LinearLayout tv_no_data;
    ImageView tv_no_data_img;
    TextView tv_error_message;
    private HomeSelectedAdapter homeSelectedAdapter;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * Page counter: reset to 1 on refresh, incremented by each load-more, and read in onGMFail to
     * decide whether the error panel appears.
     */
    private int mCount = 1;
    private ArrayList<HomeRecommendNewModel> resultData = new ArrayList<HomeRecommendNewModel>();
    /**
     * True from the moment a request is sent until any of its three callbacks runs; the pull
     * listener checks it to avoid overlapping requests.
     */
    boolean locked = false;
    /**************************************************************************************************************
     * 防連續点击
     ***************************************************************************************************************/
    private long mLastClickTime = 0;

    public HomeSelectedFragment() {
        super();
        // Built in the constructor so the request exists before any view callback uses it.
        momentsReq = new HomeRecommendNewReq();
    }

    public static HomeSelectedFragment getInstance() {
        return new HomeSelectedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what makes the onEvent methods receive posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_selected_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_no_data = (LinearLayout) view.findViewById(R.id.tv_no_data);
        tv_no_data_img = (ImageView) view.findViewById(R.id.tv_no_data_img);
        tv_error_message = (TextView) view.findViewById(R.id.tv_error_message);

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollWithSecondPosition);
        mPullLoadMoreRecyclerView.setPadding(8, 8, 8, 8);
        // The refresh indicator stays on until the first request ends; every callback path calls
        // setPullLoadMoreCompleted.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setStaggeredGridLayout(2);
        mPullLoadMoreRecyclerView.addItemDecoration(new StaggeredDividerItemDecorationFind(mContext, 8));
        homeSelectedAdapter = new HomeSelectedAdapter(mContext);
        mPullLoadMoreRecyclerView.setAdapter(homeSelectedAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());

        // The first load uses page index 1 so the success callback clears any old data.
        getData(1);
        tv_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a tap 500 ms after the last accepted one is refused with a toast, one
                // after 1100 ms resets the request to page 1 in refresh mode and refetches; this
                // path checks time, not locked.
                if (currentTimeMillis - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTimeMillis;
                    momentsReq.page = 1;
                    momentsReq.setRefresh(0);
                    getData(1);
                } else {
                    Toast toast = Toast.makeText(mContext, "不要着急哦，我还在努力的请求中呢~~", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

            }
        });

    }

    /**
     * pageIndex only chooses between clearing and appending; the page actually sent is whatever
     * momentsReq holds.
     */
    protected void getData(final int pageIndex) {
        locked = true;
        momentsReq.httpData(mContext, new GMApiHandler<HomeRecommendNewModel[]>() {
            @Override
            public void onGMSuccess(HomeRecommendNewModel[] result) {
                locked = false;
                mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                // 下拉刷新
                if (pageIndex == 1) {
                    // 清空数据
                    resultData.clear();
                }
                for (HomeRecommendNewModel resultModel : result) {
                    resultData.add(resultModel);
                }
                // Passes the same list object, so setData stores the reference it already holds.
                setData(resultData);
                tv_no_data.setVisibility(View.GONE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                locked = false;
                LogUtil.d("[whx]--onGmFail--" + resultModel.code);
                // The error panel appears only for the result code checked here and only while on
                // the first page; other failures just end the indicator.
                if (mCount == 1 && resultModel.code == 11112) {
                    mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    tv_error_message.setText(R.string.prompt_no_net_refresh);
                }
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                locked = false;
                LogUtil.d("[whx]--onNetFail--" + resultModel.code);
                // A network failure hides the list on any page and shows the panel with the
                // no-network image.
                mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                tv_no_data.setVisibility(View.VISIBLE);
                tv_error_message.setText(R.string.prompt_no_net_refresh);
                tv_no_data_img.setImageResource(R.drawable.prompt_no_network);
            }

        });
    }

    public void setData(ArrayList<HomeRecommendNewModel> result) {
        // A list that fails isListMoreOne is not handed to the adapter again; the adapter is
        // refreshed and the pull or load-more indicator is ended.
        if (!CollectionUtil.isListMoreOne(result)) {
            homeSelectedAdapter.notifyDataSetChanged();
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            return;
        }
        // Replaces the stored reference with the given list before handing it to the adapter.
        this.resultData = result;
        homeSelectedAdapter.setData(result);
        homeSelectedAdapter.notifyDataSetChanged();
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    private void setRefresh() {
        // Resetting the counter means the next load-more asks for page 2.
        this.mCount = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.home_selected_fragment;
    }

    public void onEvent(PraiseEvent.Post event) {
       // The post id goes through a string to int, and the adapter updates that post's like state
       // and count.
       homeSelectedAdapter.updateData(FormatUtil.str2Int(event.id+""),event.like, event.likeCount);
    }
    public void onEvent(DeleteDynamicEvent.Post event) {
        // The post's tid is parsed to an int and the adapter removes that post.
        homeSelectedAdapter.deletePost(FormatUtil.str2Int(event.tid));
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            setRefresh();
            int itemCount = 0;
            if (resultData != null) {
                itemCount = resultData.size();
            }
            // A refresh asks for page 1 in refresh mode 0; while a request is pending none is
            // sent.
            momentsReq.page = 1;
            // 设置请求的方式为0，刷新
            momentsReq.setRefresh(0);
            if (!locked)
                getData(1);
        }

        @Override
        public void onLoadMore() {
            // Counter and page advance before the checks below, so they advance even when no
            // request is sent.
            mCount++;
            momentsReq.page = mCount;
            // 加载时，需要设置 加载下一页的位置
            if (resultData != null && resultData.size() > 0) {
                // 结果集的长度
                int resultLen = resultData.size();
                // 最后一个结果
                HomeRecommendNewModel resultLast = resultData.get(resultLen - 1);
                // 最后一个结果的位置
                int toLast = resultLast.created;
                // With three items loaded, the created value of the item at index 2 becomes the
                // next-page position.
                momentsReq.setLoadNextPage(toLast);
                // Page index 2 makes the success callback append rather than clear.
                if (!locked)
                    getData(2);
            }
        }
    }
}
