/*
 * Base for the home tab list fragments: it sets the layout and divider, runs two animated banner
 * texts, and decides how loaded pages merge into the adapter. A scroll listener shows a
 * tap-to-refresh prompt once the user is far enough down, at most once per prompt interval.
 * Tapping the prompt scrolls to the top and starts a pull refresh. Loaded lists pass through
 * onLoadData to dealGetedData or onLoadGMFail. Praise and comment events from EventBus go to
 * adapters that implement IRefreshContentAdapterListener, so single rows can update.
 */
package com.sytalio.forum.ui.tab_homepage.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.fragment.LazyPullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 首页BaseFragment
 */
public abstract class HomeMainTabBaseFragment<T> extends LazyPullToRefreshListFragment<T> {
    /**
     * Not assigned here; onLoadGMFail only uses it when it is non-null.
     */
    protected BottomEmptyDataView bottomEmptyDataView;

    @Override
    protected int getRootViewId() {
        return R.layout.home_main_tab_fragment;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        setDivider(ResUtil.getDimen(R.dimen.home_item_divider), ResUtil.getColor(R.color.trans));

        tv_refresh_info = (TextView) v(view, R.id.tv_refresh_info);
        tv_refresh_prompt = (TextView) v(view, R.id.tv_refresh_prompt);
        tv_refresh_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both prompt animations, including a pending delayed fade-out, are cancelled
                // before the view is hidden and the refresh begins.
                refreshPromptStart.cancel();
                refreshPromptEnd.cancel();

                tv_refresh_prompt.setVisibility(View.GONE);
                refreshByPrompt();
            }
        });

        // Runs after both banner views are found, because the animators are bound to those view
        // objects.
        initAnimator();

        addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stored for onScroll, which shows the prompt only while the list is idle or
                // flinging, not while it is being dragged.
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with the defaults, once the first visible row is past index 30 and more
                // than 180000 ms have passed, the prompt shows and refreshTime resets. As a result
                // it appears at most once every three minutes.
                if ((mScrollState == SCROLL_STATE_IDLE || mScrollState == SCROLL_STATE_FLING)
                        && firstVisibleItem > minItemCount
                        && System.currentTimeMillis() - refreshTime > promptDuration) {
                    refreshTime = System.currentTimeMillis();
                    showRefreshPromptText();
                }
            }
        });
    }

    //*********刷新显示部分**************
    public int mScrollState;

    /**
     * Time of the last prompt in milliseconds; starting at 0 lets the first qualifying scroll show
     * it without waiting.
     */
    public long refreshTime = 0L;
    public long promptDuration = 180 * 1000L;//刷新Prompt 的间隔
    public long refreshInfoStartDuration = 1 * 1000L;//刷新信息文字显示速度
    public long refreshInfoEndDuration = 1 * 1000L;//刷新信息文字消失速度
    public long refreshInfoDuration = 1 * 1000L;//刷新信息文字消失间隔
    /**
     * Index that the first visible row must exceed before the prompt may show.
     */
    public long minItemCount = 30L;
    public long refreshPromptStartDuration = 3 * 1000L;//刷新提示按扭显示速度
    public long refreshPromptEndDuration = 2 * 1000L;//刷新提示按扭消失速度
    public long refreshPromptDuration = 2 * 1000L;//刷新提示按扭消失间隔

    TextView tv_refresh_info;

    AnimatorSet refreshInfoStart;
    AnimatorSet refreshInfoEnd;

    TextView tv_refresh_prompt;
    public AnimatorSet refreshPromptStart;
    public AnimatorSet refreshPromptEnd;

    public void initAnimator() {
        initRefreshInfoAnimator();
        initRefreshPromptAnimator();
    }

    /**
     * Prompt刷新内容
     */
    public void refreshByPrompt() {
        // Does nothing on an empty list. Otherwise it starts the smooth scroll, and after 250 ms
        // jumps to row 0 and triggers a pull refresh. This way the refresh starts from the top
        // even if the scroll has not finished.
        if (mAdapter.getCount() > 0) {
            scroll2Top();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0);
                    refreshListView.doPullRefreshing(true, 0);
                }
            }, 250L);
        }
    }

    /**
     * 显示刷新信息
     */
    public void showRefreshInfoText(String info) {
        // The text slides into place, and refreshInfoEnd waits refreshInfoStartDuration plus
        // refreshInfoDuration (2000 ms by default) before sliding it out. Its end listener then
        // hides the view.
        tv_refresh_info.setVisibility(View.VISIBLE);
        tv_refresh_info.setText(info);

        refreshInfoStart.start();
        refreshInfoEnd.setStartDelay(refreshInfoStartDuration + refreshInfoDuration);
        refreshInfoEnd.start();
    }

    public void showRefreshPromptText() {
        // With the defaults the prompt grows and fades in over 3000 ms, and the end set starts
        // after 2000 + 3000 = 5000 ms. It therefore holds at full size for about 2000 ms, then
        // shrinks out over 2000 ms and is hidden.
        tv_refresh_prompt.setVisibility(View.VISIBLE);
        refreshPromptStart.start();
        refreshPromptEnd.setStartDelay(refreshPromptDuration + refreshPromptStartDuration);
        refreshPromptEnd.start();
    }

    /**
     * Slides the text from 30 dp above its place down to 0 while decelerating, and back up while
     * accelerating. Only the slide-out hides the view when it ends.
     */
    void initRefreshInfoAnimator() {
        refreshInfoStart = new AnimatorSet();
        ObjectAnimator animStart = ObjectAnimator.ofFloat(tv_refresh_info, "translationY", -GMViewUtil.dip2px(mContext, 30), 0.0f).setDuration(refreshInfoEndDuration);
        refreshInfoStart.play(animStart);
        refreshInfoStart.setInterpolator(new DecelerateInterpolator());

        refreshInfoEnd = new AnimatorSet();
        ObjectAnimator animEnd = ObjectAnimator.ofFloat(tv_refresh_info, "translationY", 0.0f, -GMViewUtil.dip2px(mContext, 30)).setDuration(refreshInfoEndDuration);
        refreshInfoEnd.play(animEnd);
        refreshInfoEnd.setInterpolator(new AccelerateInterpolator());

        refreshInfoEnd.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            }

            @Override public void onAnimationEnd(Animator animation) {
                tv_refresh_info.setVisibility(View.GONE);
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Alpha, scaleX and scaleY run together in each set through play().with(), so the prompt grows
     * from nothing and shrinks back to nothing.
     */
    void initRefreshPromptAnimator() {
        refreshPromptStart = new AnimatorSet();
        ObjectAnimator animAlphaStart = ObjectAnimator.ofFloat(tv_refresh_prompt, "alpha", 0, 1).setDuration(refreshPromptStartDuration);
        ObjectAnimator animScaleXStart = ObjectAnimator.ofFloat(tv_refresh_prompt, "scaleX", 0, 1).setDuration(refreshPromptStartDuration);
        ObjectAnimator animScaleYStart = ObjectAnimator.ofFloat(tv_refresh_prompt, "scaleY", 0, 1).setDuration(refreshPromptStartDuration);
        refreshPromptStart.play(animAlphaStart).with(animScaleXStart).with(animScaleYStart);
        refreshPromptStart.setInterpolator(new DecelerateInterpolator());

        refreshPromptEnd = new AnimatorSet();
        ObjectAnimator animAlphaEnd = ObjectAnimator.ofFloat(tv_refresh_prompt, "alpha", 1, 0).setDuration(refreshPromptEndDuration);
        ObjectAnimator animScaleXEnd = ObjectAnimator.ofFloat(tv_refresh_prompt, "scaleX", 1, 0).setDuration(refreshPromptEndDuration);
        ObjectAnimator animScaleYEnd = ObjectAnimator.ofFloat(tv_refresh_prompt, "scaleY", 1, 0).setDuration(refreshPromptEndDuration);
        refreshPromptEnd.play(animAlphaEnd).with(animScaleXEnd).with(animScaleYEnd);
        refreshPromptEnd.setInterpolator(new AccelerateInterpolator());

        refreshPromptEnd.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            }

            @Override public void onAnimationEnd(Animator animation) {
                tv_refresh_prompt.setVisibility(View.GONE);
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Page 1 of the paging counter is treated as a refresh.
     */
    public boolean isRefresh() {
        return currentPage.get() == 1;
    }

    /**
     * Runs the base refresh first, then the onRefreshHeader hook, which does nothing in this
     * class.
     */
    @Override public void onRefresh() {
        super.onRefresh();
        onRefreshHeader();
    }

    public void onRefreshHeader() {
    }

    /**
     * Both time getters return 0 in this class.
     */
    public int getFirstTime() {
        return 0;
    }

    public int getLastTime() {
        return 0;
    }

    @Override
    protected void dealGetedData(ArrayList<T> resultList) {
        // onLoadFinish is called before the isFinished check, so it runs even when the result is
        // then dropped.
        onLoadFinish();
        if (isFinished.get()) return;

        // On page 1, loading is re-enabled, and a list passing isListMoreOne goes to
        // onLoadFirstPage while anything else goes to onLoadEmpty. Here the counter was not 1, so
        // isRefresh is normally false and rows are appended.
        if (currentPage.get() == 1) {
            this.setPullAndLoadEnable();
            if (CollectionUtil.isListMoreOne(resultList)) {
                onLoadFirstPage(resultList);
            } else {
                onLoadEmpty();
            }
        } else {
            if (isRefresh()) {
                mAdapter.addData(0, resultList);
            } else {
                mAdapter.addData(resultList);
            }
        }
    }

    @Override
    protected void onLoadFirstPage(ArrayList<T> resultBeanList) {
        // The adapter is attached to the list only while it is empty, and the new rows are then
        // put in front of any existing ones at index 0.
        if (mAdapter.getCount() == 0) {
            listView.setAdapter(mAdapter);
        }
        mAdapter.addData(0, resultBeanList);
    }

    public void showRefreshCountInfo(boolean isRefresh, int count) {
        //当Refresh 可添加信息提示
        boolean show = isRefresh && (mAdapter.getCount() > 0);
        if (show) {
            if (count > 0) {
                showRefreshInfoText(count + "条新内容");
            } else {
                showRefreshInfoText("没有新内容，休息一会儿");
            }
        }
    }

    /**
     * 数据加载失败
     */
    public void onLoadGMFail(ResultModel result) {
        // Code 11112 is the code onLoadData sends for an empty list. With rows shown, a
        // non-refresh load reveals the bottom view and ends loading; with no rows, the empty
        // failure view appears. Outside a refresh, scroll and pull loading are then switched off.
        // Any other code shows the network error view.
        if (result == null) {
            return;
        }
        if (result.code == 11112) {
            if (mAdapter.getCount() > 0) {
                if (!isRefresh()) {
                    if (bottomEmptyDataView != null) {
                        bottomEmptyDataView.shouldShow(true);
                    }
                }
                onLoadFinish();
            } else {
                onLoadFailed(R.drawable.ic_empty, "没有更多内容");
            }
            if (!isRefresh()) {
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }
        } else {
            onLoadFailed(R.drawable.ic_empty, "网络错误，请重试");
        }
    }

    public void onLoadNetFail(ResultModel result) {
        // The result is not read, so every network failure shows the same retry message.
        onLoadFailed(R.drawable.ic_empty, "网络错误，请重试");
    }

    public void onLoadData(ArrayList<T> resultBeanList) {
        // An empty list is routed as code 11112 to get the no-more-content handling, and a
        // non-empty one goes to dealGetedData.
        if (CollectionUtil.isEmpty(resultBeanList)) {
            onLoadGMFail(new ResultModel(11112, "没有更多数据"));
        } else {
            dealGetedData(resultBeanList);
        }
    }

    public int getHaveCount() {
        return mAdapter.getCount();
    }

    /**
     * 单条点赞刷新
     */
    public void onEvent(PraiseEvent.Video event) {
        LogUtil.d("[whx]--event-video");
        // Each praise and comment handler forwards its event with the list view only when the
        // adapter implements IRefreshContentAdapterListener; other adapters ignore the event.
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    /**
     * 单条点赞刷新
     */
    public void onEvent(PraiseEvent.Diary event) {
        LogUtil.d("[whx]--event-diary");

        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    /**
     * 单条点赞刷新
     */
    public void onEvent(PraiseEvent.Post event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    /**
     * 单条点赞刷新
     */
    public void onEvent(PraiseEvent.PetMarkVideo event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    /**
     * 单条点赞刷新
     */
    public void onEvent(PraiseEvent.PetMarkArticle event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    /**
     * 单条评论刷新
     */
    public void onEvent(CommentsEvent.Video event) {
        LogUtil.d("[whx]--event-commet-video");
        // Comment events take the same path as praise events, and EventBus picks the overload by
        // the event's class.
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    /**
     * 单条评论刷新
     */
    public void onEvent(CommentsEvent.Diary event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    /**
     * 单条评论刷新
     */
    public void onEvent(CommentsEvent.Post event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    /**
     * 单条评论刷新
     */
    public void onEvent(CommentsEvent.PetMarkVideo event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    /**
     * 单条评论刷新
     */
    public void onEvent(CommentsEvent.PetMarkArticle event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            IRefreshContentAdapterListener refreshContentAdapter = (IRefreshContentAdapterListener) mAdapter;
            refreshContentAdapter.onEvent(event, listView);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events can arrive while this tab is not the
        // visible one.
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void scroll2Top() {
        // Smooth-scrolls to row 0 over 500 ms, then at 700 ms sets the selection to row 0, so the
        // list ends at the top even if the smooth scroll is cut short.
        listView.smoothScrollToPositionFromTop(0, 0, 500);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, 700L);
    }
}
