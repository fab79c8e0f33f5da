/*
 * Concrete Find home screen. It puts a FindTabView into the list header, and that view's check
 * events drive switchTab. Feed errors become empty, no-network, no-follow or login prompts shown
 * through an exception view provided by FindFocusAdapter. Failure handlers act only for the tab on
 * screen. Events that carry ready-made lists either display them, when their tab is current, or
 * store them in the matching cache for a later switch. filterDisplayable keeps only items whose
 * content field matches their type.
 */
package com.sytalio.forum.ui.tab_find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.event.FindFocusPostsEvent;
import com.sytalio.forum.event.HotPostsEvent;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.event.LatestPostsEvent;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.ui.tab_find.adapter.FindFocusAdapter;
import com.sytalio.forum.ui.tab_find.adapter.FindPostAdapter;
import com.sytalio.forum.ui.tab_find.view.FindExceptionView;
import com.sytalio.forum.ui.tab_find.view.FindTabView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 发现首页
 */
public class FindHomeFragment extends BaseFindHomeFragment {
    FindTabView tabSwitchView;
    FindExceptionView exceptionView;

    /**
     * One object serves as the exceptionAdapter and also supplies the exception layout and view.
     */
    FindFocusAdapter exceptionHelper;

    public static FindHomeFragment newInstance() {
        return new FindHomeFragment();
    }

    @Override
    protected void setupViews(View contentView) {
        super.setupViews(contentView);

        // 列表头部Tab切换
        tabSwitchView = FindTabView.newInstance(context);
        tabSwitchView.setOnCheckTypeListener(this);
        // The header takes list position 0, which the base class scroll listener's 0-to-1 check
        // watches.
        listView.addHeaderView(tabSwitchView);

        // 标题栏上边距
        LinearLayout.LayoutParams layoutParamsTitle = (LinearLayout.LayoutParams) refreshListView.getLayoutParams();
        // Converts 30 dp to pixels. The cast requires refreshListView's parent layout to use
        // LinearLayout.LayoutParams.
        layoutParamsTitle.topMargin = DensityUtils.dip2px(context, 30.0F);
        refreshListView.setLayoutParams(layoutParamsTitle);

        listView.setHeaderDividersEnabled(false);

        ((FindPostAdapter) mAdapter).setTabType(2);

        // 关注异常
        exceptionHelper = new FindFocusAdapter(context);
        exceptionAdapter = exceptionHelper;
        exceptionHandlingLayout = exceptionHelper.getExceptionLayout();
        exceptionView = exceptionHelper.getExceptionView();

        // Finishing from the exception view reloads whichever tab is current.
        exceptionView.setOnFinishToUserListener(new FindExceptionView.OnFinishListener() {
            @Override
            public void onFinish() {
                FindHomeFragment.this.onRefresh();
            }
        });
    }

    @Override
    public void onNetFailure(ResultModel result, int tabType) {
        // Failures for tabs not on screen are ignored.
        if (tabType == this.tabType) {
            loadNoNet();
        }
    }

    @Override
    public void onGMFailure(ResultModel result, int tabType) {
        if (tabType == this.tabType) {
            stopPullLoad(result);

            // Tab 关注GM异常
            if (tabType == 1) {
                // Logged in on tab 1, code 23701 always shows the no-follow layout. Code 11112
                // shows it only when the list is empty, so a failure while paging keeps existing
                // items. Any other code is handled as no network.
                if (LoginHelper.isLogin()) { /*登录状态*/
                    if (result.code == 23701) {
                        showErrorView();
                        exceptionView.showNoFocusLayout();
                    } else if (result.code == 11112 && mAdapter.getCount() == 0) {
                        showErrorView();
                        exceptionView.showNoFocusLayout();
                    } else {
                        onNetFailure(result, tabType);
                    }
                } else {/*未登录状态*/
                    // When logged out, a login prompt is shown and tapping it starts login.
                    onLoadFailed(R.drawable.empty_main_focus, R.drawable.prompt_click_login, "").setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            LoginHelper.login(context);
                        }
                    });
                }
            }
            // Tab 最新GM异常
            else if (tabType == 2) {
                // On the latest tab, code 11112 shows the empty message and any other code shows
                // no network.
                if (result.code == 11112) {
                    onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                } else {
                    loadNoNet();
                }
            }
            // Tab 热门GM异常
            else if (tabType == 3) {
                // On the hot tab, every error code shows the empty message.
                onLoadFailed(R.drawable.ic_empty, "没有更多数据");
            }
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        // 关注置空
        if (tabType == 1) {
            // On tab 1, an empty list goes to dealGetedData before onRefresh reloads, so old
            // followed items are not left on screen.
            dealGetedData(new ArrayList<HomePageResp>());
        }
        onRefresh();
    }

    /**
     * 登出
     */
    @Override
    public void onLogout() {
        // 关注置空
        momentsList.clear();
        // Tab 1 shows the login prompt instead of requesting; other tabs just refresh.
        if (tabType == 1) {
            mAdapter.clear();
            currentPage.set(1);

            onLoadFailed(R.drawable.empty_main_focus, R.drawable.prompt_click_login, "").setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    LoginHelper.login(context);
                }
            });
        } else {
            onRefresh();
        }
    }

    //================================================  消息分发  =======================================================================================================================================
    @Override
    public void refreshTabView() {
        tabSwitchView.refresh();
    }

    /**
     * When the tab is current the list is shown; otherwise it replaces the cache that switchTab
     * restores later.
     */
    public void onEvent(LatestPostsEvent event) {
        if (tabType == 2) {
            dealGetedData(event.list);
        } else {
            latestList = event.list;
        }
    }

    public void onEvent(HotPostsEvent event) {
        if (tabType == 3) {
            dealGetedData(event.list);
        } else {
            hotPostList = event.list;
        }
    }

    public void onEvent(FindFocusPostsEvent event) {
        ArrayList<HomePageResp> cloneList = event.list;
        if (tabType == 1) {
            // An empty followed list on the current tab triggers a reload instead of being
            // displayed.
            if (CollectionUtils.isNotEmpty(cloneList)) {
                dealGetedData(event.list);
            } else {
                onRefresh();
            }
        } else {
            momentsList = event.list;
        }
    }

    @Override
    protected TextView onLoadFailed(int id) {
        // Each onLoadFailed overload switches the exception view to its generic exception layout
        // before the base handling.
        exceptionView.showExceptionLayout();
        return super.onLoadFailed(id);
    }

    @Override
    protected TextView onLoadFailed(int id, int iconId, String prompt) {
        exceptionView.showExceptionLayout();
        return super.onLoadFailed(id, iconId, prompt);
    }

    @Override
    protected TextView onLoadFailed(int id, String prompt) {
        exceptionView.showExceptionLayout();
        return super.onLoadFailed(id, prompt);
    }

    @Override
    public void onEvent(DynamicRefreshEvent event) {
        super.onEvent(event);
        // Also updates the follow state of items in the exception view.
        exceptionView.updateFollowState(event.tagIds, event.isFollowed());
    }

    //================================================  公共方法  =======================================================================================================================================

    /**
     * 过滤掉内容为空的项
     */
    @Override
    public ArrayList<HomePageResp> filterDisplayable(ArrayList<HomePageResp> cloneList) {
        ArrayList<HomePageResp> temp = new ArrayList<>();
        for (HomePageResp item : cloneList) {
            // Type-to-field pairs are 5 diary, 6 video, 1 post and 8 ask. Any other type, or a
            // matching type with null content, is dropped; for example, type 6 with a null video.
            if ((item.type == 5 && item.diary != null) ||
                    (item.type == 6 && item.video != null) ||
                    (item.type == 1 && item.post != null) ||
                    (item.type == 8 && item.ask != null)
                    ) {
                temp.add(item);
            }
        }
        return temp;
    }

    @Override
    public void switchTab(int oldTabType, int newTabType) {
        ((FindPostAdapter) mAdapter).setTabType(newTabType);
        // The adapter's tab type is set first, so restored or reloaded items are handled under the
        // new tab.
        super.switchTab(oldTabType, newTabType);
    }
}
