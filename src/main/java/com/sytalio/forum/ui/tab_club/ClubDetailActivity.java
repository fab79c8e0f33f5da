/*
 * Shows one club, identified by the fid extra. The screen has a draggable header (top_view) that
 * loads the club details, three post-list tabs (newest, best, newest replies) and a publish bar
 * for posts and questions. initView shows a loading popup, wires listeners, builds the title and
 * pager, and then gives fid to top_view. When top_view reports success, the page is revealed, the
 * club is recorded in clubAndThemeModel and the header is re-measured. The title also works as a
 * theme picker: getThemeData builds a popup, and a selection there updates clubAndThemeModel and
 * resets every tab's fragment to that theme. Between onCreate and onDestroy, Boolean events on
 * EventBus toggle the header's touch mode.
 */
package com.sytalio.forum.ui.tab_club;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.ClubDetailTopResp;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.entity.club.ThemeModel;
import com.sytalio.forum.entity.club.ThemeModelReq;
import com.sytalio.forum.entity.club.ThemeModelResp;
import com.sytalio.forum.ui.tab_club.view.ClubDetailPublishView;
import com.sytalio.forum.ui.tab_club.view.ClubDetailTopLayout;
import com.sytalio.forum.ui.tab_club.view.SelectThemePopupWindow;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.drag.DragTopLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_detail)
public class ClubDetailActivity extends GMBaseActivity
{

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    DragTopLayout drag_layout;

    @ViewById
    ClubDetailTopLayout top_view;

    @ViewById
    LinearLayout drag_content_view;

    @ViewById
    TabLayout tabs;

    @ViewById
    ViewPager view_pager;

    @ViewById
    ClubDetailPublishView publish_view;

    @ViewById
    FrameLayout root;

    /**
     * Set from the intent extras before initView runs; the tabs, the theme request and top_view
     * all read it.
     */
    @Extra
    public String fid;
    /** 主题选择框 */
    SelectThemePopupWindow selectThemePopupWindow;
    /** 主题列表请求 */
    public ThemeModelReq themeModelReq = new ThemeModelReq();
    /** 主题列表模型 */
    ThemeModelResp themeModelResp;
    /** 主题 */
    public TextView tv_title;
    public ArrayList<ClubDetailFragment> clubDetailFragments;
    public ArrayList<String> title;

    /**
     * Stays null until top_view reports success with data, and sendPost returns early while it is
     * null.
     */
    ClubAndThemeModel clubAndThemeModel;//俱乐部主题Model

    LoadingPopView loadingPopView;

    public static void launch(Context context, String fid) {
        if (ActivityOnlyOneUtil.isOne()) {
            // An empty fid never opens the screen; instead it is reported through ErrorUtil with
            // the text " fid is null".
            if (!GMStrUtil.isEmpty(fid)) {
                ClubDetailActivity_.intent(context).fid(fid).start();
            } else {
                StringBuilder sb = new StringBuilder();
                if (StringUtils.isEmpty(fid)) {
                    sb.append(" fid is null");
                }
                ErrorUtil.report(ClubDetailActivity.class, sb.toString());
            }
        }
    }

    @AfterViews
    void initView() {
        //可以关闭该Activity的SwipeBack功能
        setSwipeBackEnable(false);

        loadingPopView = new LoadingPopView(mContext);
        // Anchored on the title bar and kept up until top_view's request ends; onSuccess hides it
        // and onFail turns it into a retry view.
        loadingPopView.showPop(title_bar);

        // 设置监听事件等
        setListener();

        drag_layout.setOverDrag(false);

        initTitle();

        initViewPager();

        // 绑定TabLayout与ViewPager
        tabs.setupWithViewPager(view_pager);

        // Done last, after setListener has registered the detail listener, so any result top_view
        // reports for this fid has a receiver.
        top_view.setFid(fid);
    }

    public void setListener() {
        // 发布帖子监听事件
        publish_view.setOnPublishListener(new ClubDetailPublishView.OnPublishListener() {
            @Override
            public void onPublishPost() {
                sendPost();
            }

            @Override
            public void onPublishAsk() {
                sendAsk();
            }
        });

        // 其它请求请写到topView中，避免嵌套耦合。
        top_view.setOnRequesClubDetailListener(new ClubDetailTopLayout.OnRequestClubDetailListener() {
            @Override
            public void onFail() {
                // On failure, the no-network view becomes a retry button: it shows loading again
                // and asks top_view to reload the same fid, with the outcome arriving through this
                // same listener.
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        loadingPopView.showLoading();
                        top_view.onRefresh(fid);
                    }
                });
            }

            @Override
            public void onSuccess(ClubDetailTopResp data) {
                // 成功后显示此界面
                loadingPopView.gone();
                // In the code here, root and publish_view are made visible only at this point, so
                // the page stays behind the loading popup until the details load.
                root.setVisibility(View.VISIBLE);
                publish_view.setVisibility(View.VISIBLE);

                // The header has new content, so the drag layout recomputes its header height
                // after a short delay.
                topViewRequestLayout();

                // With null data the page is still shown, but clubAndThemeModel is left as it was
                // (null on first load), so posting stays blocked.
                if (data != null) {
                    String clubName = data.forum_name;
                    clubAndThemeModel = new ClubAndThemeModel();
                    clubAndThemeModel.setFid(fid);
                    clubAndThemeModel.setClubName(clubName);
                    AnalysisUtil.onEvent(mContext, "CLUB_ITEM_CLICK_COUNT", clubName);
                }
            }
        });
    }

    /**
     * 发问
     */
    private void sendAsk() {
        NewEditPostActivity.launchMain(mContext, SendPostNewReq.PUBLISH_ASK);
    }

    /**
     * 发帖：检查网络和登录后进入编辑页
     */
    private void sendPost() {
        // Checks run in order (network, then login, then loaded club details), and any failed
        // check returns without opening the editor.
        if (!NetUtil.checkNetwork(ClubDetailActivity.this)) {
            GMToastUtil.showToast(R.string.error_no_net);
            return;
        }

        if (!LoginUtil.checkLogin(this, false)) {
            return;
        }

        if (clubAndThemeModel == null) {
            return;
        }

        // clubAndThemeModel carries fid, the club name and any chosen theme into the editor.
        EditPostActivity.launchClub(ClubDetailActivity.this, clubAndThemeModel);

    }

    public void initViewPager() {
        // The fragment and title lists are parallel, so index i in both is tab i.
        clubDetailFragments = new ArrayList<>();
        title = new ArrayList<>();

        // 最新帖子
        clubDetailFragments.add(ClubDetailFragment.getInstance(ClubDetailFragment.REQ_TYPE_SEND, fid, ""));
        title.add(ResUtil.getString(R.string.club_new_post));

        // 精华
        clubDetailFragments.add(ClubDetailFragment.getInstance(ClubDetailFragment.REQ_TYPE_BEST, fid, ""));
        title.add(ResUtil.getString(R.string.club_best));

        // 最新回复
        clubDetailFragments.add(ClubDetailFragment.getInstance(ClubDetailFragment.REQ_TYPE_REPLY, fid, ""));
        title.add(ResUtil.getString(R.string.club_new_reply));

        ViewPagerAdapter fragmentAdapter = new ViewPagerAdapter(getSupportFragmentManager(), clubDetailFragments, title);
        view_pager.setAdapter(fragmentAdapter);
        // A limit of 2 on either side keeps all three tabs alive, so switching tabs does not
        // rebuild them.
        view_pager.setOffscreenPageLimit(2);
    }

    public void initTitle() {
        title_bar.setLeftVisible();
        // setTitleText returns the title TextView, which is kept in tv_title so the theme popup
        // can change its text and selected state.
        tv_title = title_bar.setTitleText(R.string.all_theme);
        Drawable drawable = getResources().getDrawable(R.drawable.selector_arrow_select_theme);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without explicit bounds; the minimum size places
            // the arrow at its natural size to the right of the title.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_title.setCompoundDrawables(null, null, drawable, null);
        }
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps before the theme request succeeds do nothing, because the popup is only
                // created in onGMSuccess.
                if (selectThemePopupWindow != null) {
                    if (selectThemePopupWindow.isShowing()) {
                        selectThemePopupWindow.dismiss();
                    } else {
                        selectThemePopupWindow.showAsDropDown(v);
                        VdsAgent.showAsDropDown((PopupWindow) selectThemePopupWindow, v);
                        if (tv_title != null) {
                            // Marks the title selected while the popup is open; the dismiss
                            // listener set in getThemeData clears it again.
                            tv_title.setSelected(true);
                        }
                    }
                }
            }
        });

        // The request must carry fid before getThemeData posts it.
        themeModelReq.setFid(fid);
        getThemeData();
    }

    /**
     * 获取主题数据
     */
    private void getThemeData() {
        GMNetRequest.getInstance().post(ClubDetailActivity.this, themeModelReq, new GMApiHandler<ThemeModelResp>() {

            @Override
            public void onGMSuccess(ThemeModelResp data) {
                themeModelResp = data;
                // A new popup is built from the response each time the request succeeds.
                selectThemePopupWindow = new SelectThemePopupWindow();
                selectThemePopupWindow.init(mContext, themeModelResp);
                selectThemePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_title.setSelected(false);
                    }
                });
                selectThemePopupWindow.setOnSelectThemeListener(new SelectThemePopupWindow.OnSelectThemeListener() {
                    @Override
                    public void onSelect(ThemeModel themeModel, int position) {
                        tv_title.setText(themeModel.getTypename());
                        // A theme picked before the club details load changes the title and the
                        // tabs but is not recorded for posting, since clubAndThemeModel is still
                        // null.
                        if (clubAndThemeModel != null) {
                            // Position 0 clears the type name and id, so a post started from here
                            // carries no theme; any other position copies the chosen theme's name
                            // and id.
                            if (position != 0) {
                                clubAndThemeModel.setTypename(themeModel.typename);
                                clubAndThemeModel.setTypeid(themeModel.typeid);
                            } else {
                                clubAndThemeModel.setTypename("");
                                clubAndThemeModel.setTypeid("");
                            }
                        }
                        tv_title.setText(themeModel.getTypename());
                        selectThemePopupWindow.dismiss();
                        // Every tab receives the selection, including the position 0 entry, so all
                        // three lists switch together.
                        for (ClubDetailFragment fragment : clubDetailFragments) {
                            fragment.resetTheme(themeModel);
                        }

                    }
                });
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

        });
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * topView layout
     */
    public void topViewRequestLayout() {
        // The Handler is bound to the calling thread's looper and waits 200 ms before asking
        // drag_layout to re-measure the header.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drag_layout.resetTopViewHeight();
            }
        }, 200);
    }

    /**
     * Receives Boolean events posted on the default EventBus while this activity is registered and
     * passes them to drag_layout's touch mode.
     */
    public void onEvent(Boolean isTopTouch) {
        drag_layout.setTouchMode(isTopTouch);
    }

}
