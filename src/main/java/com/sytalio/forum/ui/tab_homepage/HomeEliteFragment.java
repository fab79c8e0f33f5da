/*
 * Drives the homepage recommendation list, which sits under a pet selector header and a banner
 * header. Pulling down reloads both headers, and loading more through the pull control is switched
 * off again after every append and empty state. Picking, emptying or losing a pet, and logging in
 * or out, reset currentPet and rebuild the request through fillRequest. These changes also clear
 * the adapter and the static RecommendDataManager.cache, then refresh the list and choose a footer
 * tip. Once a logged-in user with a pet scrolls the first recommendation row to the top, the list
 * opens in RecommendActivity and this list jumps back to the top.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.ViewUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.ToastUtils;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.event.MessageCountEvent;
import com.sytalio.forum.event.MessageReadEvent;
import com.sytalio.forum.event.PetRefreshEvent;
import com.sytalio.forum.event.PetUpdateEvent;
import com.sytalio.forum.event.RecommendUpdateEvent;
import com.sytalio.forum.event.ScrollTopEvent;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.tab_homepage.data.RecommendDataManager;
import com.sytalio.forum.ui.tab_homepage.recommend.BaseRecommendFragment;
import com.sytalio.forum.ui.tab_homepage.recommend.RecommendActivity;
import com.sytalio.forum.ui.tab_homepage.views.HomeRecommendBottomView;
import com.sytalio.forum.ui.tab_homepage.views.HomeRecommendHeaderView;
import com.sytalio.forum.ui.tab_homepage.views.HomeSearchView;
import com.sytalio.forum.ui.tab_homepage.views.top.pet.MainRecommendPetTopView;
import com.lee.pullrefresh.ui.LoadingLayout;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.HeaderLoadingLingdangLayout;

import java.util.ArrayList;

public abstract class HomeEliteFragment
        extends BaseRecommendFragment
        implements AbsListView.OnScrollListener, MainRecommendPetTopView.PetStatusListener {

    HomeRecommendHeaderView headerView;

    MainRecommendPetTopView petTopView;

    /**
     * Created on first use in updateBottomView and reused after that; it is attached only as a
     * list footer.
     */
    HomeRecommendBottomView bottomView;

    HomeSearchView searchView;

    @Override
    protected int getRootViewId() {
        return R.layout.homepage_fragment;
    }

    boolean isFirstLoad = true;
    /**
     * Follows onHiddenChanged, and together with shouldShowUpdateToast it decides whether
     * appendList shows the update toast.
     */
    boolean isVisibleToUser = true;
    /**
     * Set by onSelect only when switching from one pet to another, and cleared after every append,
     * so each switch shows the toast at most once.
     */
    boolean shouldShowUpdateToast = false;

    @Override
    protected void setupViews(View convertView) {
        super.setupViews(convertView);

        searchView = (HomeSearchView) ViewUtils.find(convertView, R.id.search_view);
        headerView = HomeRecommendHeaderView.build(context);
        petTopView = MainRecommendPetTopView.obtain(context);
        LoadingLayout pullLoadingLayout = refreshListView.getHeaderLoadingLayout();
        // The white text is applied only when the header loading layout is this subclass; any
        // other layout keeps its own colors.
        if (pullLoadingLayout instanceof HeaderLoadingLingdangLayout) {
            HeaderLoadingLingdangLayout customLayout = (HeaderLoadingLingdangLayout) pullLoadingLayout;
            customLayout.setTextColor(ResourceUtils.getColor(R.color.white));
        }

        headerView.setupRecyclerView();
        // The pet selector is added first and the banner header second, so list positions 0 and 1
        // are headers and position 2 is the first recommendation row.
        listView.addHeaderView(petTopView);
        listView.addHeaderView(headerView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        petTopView.setOnPetStatusListener(this);

        // pullToRefresh
        refreshListView.getHeaderLoadingLayout().setBackgroundColor(ResourceUtils.getColor(R.color.trans));
        // Pull down reloads the headers, and pull up asks for the next page; pull loading is
        // disabled just below, so only pull down is active here.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshHeaders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });

        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);

        // recommendList
        addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The search view is in its top state only while position 0, the pet selector, is the
        // first visible row.
        searchView.setTop(firstVisibleItem == 0);
        // species_id and pet_id must both be positive, meaning a pet is set in the request.
        if (LoginHelper.isLogin() && request.species_id > 0 && request.pet_id > 0) {
            if (adapter.getCount() > 0) {
                // Position 2 as the first visible row means both headers have scrolled off,
                // because the first recommendation is at the top.
                if (firstVisibleItem == 2) {
                    RecommendActivity.launch(context, adapter.getList());
                    // The distance is far larger than any list height, so the scroll always runs
                    // to the top within 300 ms; setSelection(0) after 250 ms then snaps exactly to
                    // position 0.
                    listView.smoothScrollBy(-100000000, 300); // 数字大一点就能回到top值
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(0);
                        }
                    }, 250);
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (!isFirstLoad) {
            headerView.startBanner();
        }
        // Reloads the message state in the search view on each resume, before the base class
        // resumes.
        searchView.refreshMessage();
        super.onResume();
    }

    /**
     * Fragment是否显示到用户面前
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden false means the fragment is on screen, so the update toast may show.
        isVisibleToUser = !hidden;// 不显示就是隐藏
    }

    /**
     * scroll recommendList back to top
     */
    public void onEvent(ScrollTopEvent event) {
        // Uses the same oversized scroll plus delayed setSelection(0) as onScroll to reach the
        // top.
        listView.smoothScrollBy(-100000000, 300); // 数字大一点就能回到top值
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, 250);
    }

    public void onEvent(MessageCountEvent event) {
        searchView.onMessageEvent(event);
    }

    public void onEvent(MessageReadEvent event) {
        searchView.onReadEvent(event);
    }

    /**
     * refresh homepage
     */
    public void onEvent(LoginEvent.LoginSuccess event) {
        // A new session drops the pet, the list rows and the shared cache so that recommendations
        // from before the login cannot reappear.
        currentPet = null;
        fillRequest();
        searchView.setLoggedIn(true);
        adapter.clear();
        RecommendDataManager.cache.clear();
        petTopView.pauseView();
        listView.smoothScrollBy(-100000000, 300); // 数字大一点就能回到top值
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
                // Runs inside the delayed task so the pull refresh starts only after the list has
                // reached the top.
                refreshListView.doPullRefreshing(true, 0L);
            }
        }, 250);
    }

    /**
     * refresh homepage
     */
    public void onEvent(LoginEvent.Logoff event) {
        // Beyond what login does, logoff also resets the pet selector and clears PetAPI's pet
        // data.
        currentPet = null;
        fillRequest();
        searchView.setLoggedIn(false);
        petTopView.resetView();
        adapter.clear();
        RecommendDataManager.cache.clear();
        PetAPI.clearPetData();
        listView.smoothScrollBy(-100000000, 300); // 数字大一点就能回到top值
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
                refreshListView.doPullRefreshing(true, 0L);
                // true selects the login tip footer, which is the one shown after logoff.
                updateBottomView(true);
            }
        }, 250);
    }

    @Override
    public void loadRange(long startIndex, long endIndex) {
        // When hasLoginAndPet is false, nothing is loaded and the range request is ignored.
        if (hasLoginAndPet()) {
            queryLocal(startIndex, endIndex);
        }
    }

    @Override
    public void appendList(ArrayList<PetRecommendResp> recommendList) {
        super.appendList(recommendList);
        // list is less than 6 and has loggedin, auto load more
        if (adapter.getCount() < 6 && hasLoginAndPet()) {
            if (CollectionUtils.isNotEmpty(RecommendDataManager.cache)) {
                loadNextPage();
            }
        }

        // update toast
        if (CollectionUtils.isNotEmpty(recommendList)
                && isVisibleToUser
                && shouldShowUpdateToast) { // not first time
            ToastUtils.show("内容已更新");
        }
        // Cleared even when the toast was not shown, such as for an empty batch or a hidden
        // fragment.
        shouldShowUpdateToast = false; // only show update toast when user changes pet

        refreshListView.setScrollLoadEnabled(false); // close auto loading more
        refreshListView.setPullLoadEnabled(false); // close manual loading more
    }

    /*====================PetStatusListener START==================== */
    @Override
    public void onSelect(PetResp pet) {
        // refresh is situation-specific
        if (currentPet == null ||
                !currentPet.dog_id.equals(pet.dog_id) ||
                currentPet.dog_species != pet.dog_species) {
            adapter.clear();
            RecommendDataManager.cache.clear();
            if (currentPet != null)
                shouldShowUpdateToast = true;
        }
        // Stored and re-requested even for the same pet, so reselecting still refreshes without
        // clearing.
        currentPet = pet; // cache select pet
        fillRequest();
        refresh();
        // With a pet selected, neither footer tip applies.
        listView.removeFooterView(bottomView);
    }

    @Override
    public void onEmpty() {
        // Having no pets means no recommendations, so the list is emptied and the add-pet tip is
        // shown.
        currentPet = null;
        fillRequest();
        adapter.clear();
        refresh();
        updateBottomView(false);
    }

    /*====================PetStatusListener END==================== */

    public void updateBottomView(boolean isLogin) {
        if (bottomView == null) {
            bottomView = HomeRecommendBottomView.create(context);
        }
        // Removing before adding keeps a single footer instance when this runs more than once.
        listView.removeFooterView(bottomView);
        listView.addFooterView(bottomView);
        // true shows the login tip (used after logoff and when not logged in); false shows the
        // add-pet tip (used when logged in without pets).
        if (isLogin) {
            bottomView.showLoginTip();
        } else {
            bottomView.showAddPetTip();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onNetError() {
        // The 404 model goes to showNetError, which in this class uses neither argument and only
        // updates the empty state.
        showNetError(new ResultModel(404, "网络不给力，请重试！"), true);
    }

    @Override
    public void showError(ResultModel resultModel, boolean toast) {
        updateEmptyState();
    }

    @Override
    public void showNetError(ResultModel error, boolean showToast) {
        updateEmptyState();
    }

    @Override
    public void updateEmptyState() {
        super.updateEmptyState();
        // Loading more stays off after the base class has updated the empty state.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
    }

    @Override
    public void onNotLoggedIn() {
        // Rebuilds the request for the logged-out case, empties the list and shows the login tip
        // footer.
        fillRequest();
        adapter.clear();
        refresh();
        updateBottomView(true);
    }

    public void onEvent(PetUpdateEvent event) {
        petTopView.loadPets();
    }

    public void onEvent(PetRefreshEvent event) {
        // Skips the reload if the event arrives before setupViews has created petTopView.
        if (petTopView != null) {
            petTopView.loadPets();
        }
    }

    public void refreshHeaders() {
        // This is the pull-down path: the banner header data and the pet list are both reloaded.
        headerView.refresh();
        petTopView.loadPets();
    }

    public void onEvent(RecommendUpdateEvent event) {
        // Hands the event's data to refreshList.
        refreshList(event.data);
    }
}
