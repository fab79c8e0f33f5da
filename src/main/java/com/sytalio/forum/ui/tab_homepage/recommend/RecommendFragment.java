/*
 * Shows the home page recommendation list, first filled from a list passed in through the
 * arguments and then refreshed by the base class's network loading. newInstance stores that list
 * in the bundle and getBundleData reads it back. The first refresh, started from onResume, appends
 * the stored list instead of fetching; every later refresh fetches. A batch of six or more gets a
 * separator item marking where the new items start, and a sliding banner reports the batch. On
 * destroy, the first items in the adapter are posted on EventBus.
 */
package com.sytalio.forum.ui.tab_homepage.recommend;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ViewUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.event.RecommendListEvent;
import com.sytalio.forum.event.ScrollToTopEvent;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.ui.tab_homepage.adapter.RecommendAdapter;
import com.sytalio.forum.views.BottomEmptyDataView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 有缓存数据的推荐页面
 */
public class RecommendFragment extends BaseRecommendFragment {

    /**
     * The list is stored as a Serializable under KEY_DATA, the same key getBundleData reads.
     */
    public static RecommendFragment newInstance(ArrayList<PetRecommendResp> data) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The stored recommendations; only the first refresh uses them.
     */
    ArrayList<PetRecommendResp> dataList = new ArrayList<PetRecommendResp>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Resets the base class's page counter to 1 when the fragment is created.
        currentPage.set(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh clears the flag on its first call, so later resumes do not reload unless the
        // flag is set to true again.
        if (needsInitialLoad) {
            refresh();
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        dataList = (ArrayList<PetRecommendResp>) bundle.getSerializable("KEY_DATA");
    }

    /**
     * True until the first refresh; while it is true, onResume calls refresh and refresh prefers
     * the stored list.
     */
    public boolean needsInitialLoad = true;

    @Override
    public void refresh() {
        if (needsInitialLoad) {
            needsInitialLoad = false;
            if (CollectionUtils.isNotEmpty(dataList)) { // 数据不为空的时候使用缓存
                // Calls the base appendList directly, so the stored items get no separator header
                // and no tip banner.
                super.appendList(dataList);
            } else { // 数据为空，刷新获取网络数据
                super.refresh();
            }
        } else {  // 重复refresh，总是调用刷新接口
            super.refresh();
        }
    }

    @Override
    protected int getRootViewId() {
        return R.layout.recommend_pull_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copies at most the first six adapter items: 10 items give 6, 3 give 3, and an empty
        // adapter posts an empty list.
        ArrayList<PetRecommendResp> cachedList = adapter.getList();
        int maxSize = 6;
        int realSize = Math.min(maxSize, cachedList.size());
        ArrayList<PetRecommendResp> toHomeList = new ArrayList<PetRecommendResp>();
        for (int i = 0; i < realSize; i++) {
            toHomeList.add(cachedList.get(i));
        }
        EventBus.getDefault().post(new RecommendListEvent(toHomeList));
    }

    /**
     * Adapter position of the current refresh header, or -1 before any header has been added.
     */
    int headerIndex = -1;

    /**
     * 获取数据后追加数据
     */
    @Override
    public void appendList(ArrayList<PetRecommendResp> appendList) {
        if (appendList.size() >= 6) { // 加载下一批含有6个以上数据
            // 移除之前的”数据刷新提示头“
            if (headerIndex > 0) {
                // The old header is removed before the count is read below, so the new index is
                // computed against the list without it.
                adapter.remove(headerIndex);
            }
            // No header is added when the adapter is empty, because there are no older items to
            // separate from.
            if (adapter.getCount() > 0) {
                // 添加”数据刷新提示头“并记录位置
                PetRecommendResp header = new PetRecommendResp();
                header.isRefreshTitle = true;
                appendList.add(header);
                // Set to the header's position in the adapter once the batch is appended, e.g. 4
                // existing items plus 6 items and the header gives 10.
                headerIndex = adapter.getCount() + appendList.size() - 1;
            }
        }

        super.appendList(appendList);

        // 提示新推荐的数量
        if (CollectionUtils.isNotEmpty(appendList)) {
            showTip(appendList.size() + "篇新推荐");
        } else {
            showTip("没有新推荐");
        }

    }

    @Override
    public void refreshList(ArrayList<PetRecommendResp> recommendList) {
        // An empty refresh result is passed as code 11112 with needCheckEmpty false, so showError
        // stops further loading and shows the footer empty view.
        if (CollectionUtils.isNotEmpty(recommendList)) {
            super.refreshList(recommendList);
        } else {
            showError(new ResultModel(11112, "没有更多数据"), false);
        }
    }


    TextView tipView;
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;

    /**
     * Needs setupViews to have run first. The banner slides down from 30dp above over one second.
     * The hide animation starts two seconds later, slides back up over one second and then sets
     * the view to GONE.
     */
    public void showTip(String tip) {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(tip);
        showAnimator.start();
        hideAnimator.setStartDelay(2000);
        hideAnimator.start();
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        tipView = (TextView) ViewUtils.find(view, R.id.tv_txt);
        showAnimator = ObjectAnimator.ofFloat(tipView, "translationY", -DensityUtils.dipToPx(context, 30.0F), 0).setDuration(1000);
        hideAnimator = ObjectAnimator.ofFloat(tipView, "translationY", 0, -DensityUtils.dipToPx(context, 30.0F)).setDuration(1000);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tipView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        fillRequest();
    }

    BottomEmptyDataView emptyView;

    /**
     * Besides creating the adapter, adds the bottom empty view as a list footer, hidden until
     * showError reveals it.
     */
    @Override
    public RecommendAdapter getListViewAdapter() {
        emptyView = BottomEmptyDataView.getView(context);
        listView.addFooterView(emptyView);
        emptyView.shouldShow(false);
        adapter = new RecommendAdapter(context, 2);
        return adapter;
    }

    @Override
    public void showError(ResultModel r, boolean needCheckEmpty) {
        // Code 11112 means no data. With needCheckEmpty true, only the tip is shown. Otherwise
        // pull and scroll loading are switched off and the footer empty view appears. Any other
        // code shows a network error toast.
        if (r.code == 11112) {
            if (needCheckEmpty) {
                showTip("没有刷新推荐");
            } else {
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
                emptyView.shouldShow(true);
            }
        } else {
            ToastUtils.show("网络错误，请重试");
        }
        updateEmptyState();
    }

    @Override
    public void showNetError(ResultModel r, boolean needCheckEmpty) {
        updateEmptyState();
        ToastUtils.show("网络错误，请重试");
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // 没有缓存数据的时候不做任何处理
        if (adapter.getCount() <= 0) {
            return;
        }

        // Scrolls up by a distance larger than any list over 300ms, then after 250ms jumps to
        // position 0 so the list ends exactly at the top.
        listView.smoothScrollBy(-100000000, 300);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, 250);
    }

    /**
     * Handles ScrollToTopEvent from EventBus with the same scroll as scrollToTop, then starts a
     * pull refresh once the list is at the top.
     */
    public void onEvent(ScrollToTopEvent e) {
        // 没有缓存数据的时候不做任何处理
        if (adapter.getCount() <= 0) {
            return;
        }

        listView.smoothScrollBy(-100000000, 300);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
                refreshListView.doPullRefreshing(true, 0);
            }
        }, 250);
    }
}
