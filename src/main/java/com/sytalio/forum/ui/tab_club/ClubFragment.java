/*
 * Builds the club tab home screen: a title bar with search, notice and count views, the user's
 * clubs, and a list of recommended clubs filled from the network. The @AfterViews init runs once
 * the views are bound, shows a loading popup, and then either loads every section or shows a
 * retryable error view when there is no network. refreshData is the shared reload path used by
 * login, logoff and club follow events and by the pull listener; it reloads the user's clubs only
 * when logged in and always refetches the recommendations. The loading popup is hidden when the
 * recommendation request finishes or the fragment pauses.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubRecommendResp;
import com.sytalio.forum.entity.club.ClubRecommendTemplateReq;
import com.sytalio.forum.event.ClubLikeChangeEvent;
import com.sytalio.forum.ui.search.SearchActivity;
import com.sytalio.forum.ui.tab_club.view.ClubCountView;
import com.sytalio.forum.ui.tab_club.view.ClubErrorView;
import com.sytalio.forum.ui.tab_club.view.ClubNoticeView;
import com.sytalio.forum.ui.tab_club.view.MyClubHomeView;
import com.sytalio.forum.ui.tab_club.view.RecommendClubHomeView;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.club_fragment)
public class ClubFragment extends GMBaseFragment {

    public static ClubFragment getInstance() {
        return new ClubFragment_();
    }

    @ViewById
    AbTitleBar               title_bar;
    @ViewById
    ClubNoticeView           v_notice;
    @ViewById
    MyClubHomeView           v_my_club;
    @ViewById
    ClubCountView            v_club_count;
    @ViewById
    LinearLayout             ll_recommend_club;
    @ViewById
    PullToRefreshScrollView pull_scroll_view;

    /**
     * One request object is reused for every recommendation fetch.
     */
    ClubRecommendTemplateReq recommendReq = new ClubRecommendTemplateReq();

    /**
     * Label format for the pull view's last-updated time: month-day, then hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    LoadingPopView loadingPopView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the popup on pause so it does not stay shown over another screen.
        if (null != loadingPopView && loadingPopView.isShowing()) {
            loadingPopView.gone();
        }
    }

    public void onEvent(LoginEvent.LoginSuccess e) {
        refreshData();
    }

    public void onEvent(LoginEvent.Logoff e) {
        refreshData();
    }

    public void onEvent(ClubLikeChangeEvent e) {
        LogUtil.i("onEvent %s", "" + e.isFollow);
        // Events with an empty club id are dropped, and the null check skips the reload once
        // onDestroyView in ClubFragment_ has released the views.
        if (StringUtils.isEmpty(e.id)) {
            return;
        }

        if (null != v_my_club) {
            refreshData();
        }
    }

    @AfterViews
    void init() {
        loadingPopView = new LoadingPopView(mContext);
        // loadingPopView must exist before initTitle runs, because initTitle shows the popup
        // anchored to the title bar.
        initTitle();
        initData();
        // With the mode DISABLED the user cannot pull, so the listener below is not triggered by a
        // pull gesture.
        pull_scroll_view.setMode(PullToRefreshBase.Mode.DISABLED);
        pull_scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
            }
        });
    }

    private void initTitle() {
        title_bar.setTitleText(ResUtil.getString(R.string.tab_club));
        title_bar.setLeftVisible();
        title_bar.setRightIcon(R.drawable.search_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SearchActivity.launch(mContext);
            }
        });
        loadingPopView.showPop(title_bar);
    }

    private void initData() {
        // Without a network a tappable error view goes into the popup, and tapping it calls
        // initData again, which repeats the network check.
        if (!NetUtil.checkNetwork(GlobalContext.getContext())) {
            ClubErrorView clubErrorView = ClubErrorView.getView(mContext);
            clubErrorView.showError(ResUtil.getString(R.string.error_no_net)).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    initData();
                }
            });
            loadingPopView.setErrorView(clubErrorView);
        } else {
            // Notice and count views load only here; refreshData does not reload them.
            v_notice.getData();
            v_club_count.getData();
            refreshData();
        }
    }

    private void refreshData() {
        if (UserPreference.getInstance().isLogin()) {
            // 延时500毫秒后刷新我的俱乐部
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can run after onDestroyView has nulled v_my_club, hence the
                    // check.
                    if (null != v_my_club) {
                        v_my_club.getData();
                    }
                }
            }, 500);
        }
        getRecommendClub();
    }

    private void getRecommendClub() {
        // Stamps the last-updated label and ends any running refresh animation before the request
        // is sent, not when it returns.
        setLastUpdateTime();
        recommendReq.httpReq(mContext, new GMApiHandler<ClubRecommendResp[]>() {
            @Override
            public void onGMSuccess(ClubRecommendResp[] results) {

                ArrayList<ClubRecommendResp> datas = (ArrayList<ClubRecommendResp>) CollectionUtil.arrayToArrayList(results);
                setRecommendClubData(datas);
            }

            // Both failure callbacks leave the current recommendations on screen.
            @Override
            public void onGMFail(ResultModel result) {
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
            }

            @Override
            public void onFinish() {
                // Hides the loading popup that initTitle showed.
                loadingPopView.gone();
            }

        });
    }

    private void setRecommendClubData(ArrayList<ClubRecommendResp> datas) {
        // Rows are replaced only when CollectionUtil.isListMoreOne accepts the list; otherwise the
        // previous recommendation views stay.
        if (CollectionUtil.isListMoreOne(datas)) {
            ll_recommend_club.removeAllViews();
            for (ClubRecommendResp data : datas) {
                RecommendClubHomeView recommendView = RecommendClubHomeView.getView(mContext);
                recommendView.setData(data);
                ll_recommend_club.addView(recommendView);
            }
        }
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        pull_scroll_view.setLastUpdatedLabel(text);
        pull_scroll_view.onRefreshComplete();
    }

    private String formatDateTime(long time) {
        // A time of zero gives an empty label; the only caller passes the current time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

}
