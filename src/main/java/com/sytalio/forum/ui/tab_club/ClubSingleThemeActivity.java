/*
 * Lets the user pick a single theme for a club and returns the choice to the screen that started
 * it. start puts the club model in the intent bundle. initData reads it, copies its fid into the
 * theme request and starts a pull-down refresh. Confirming in the title bar returns the checked
 * theme under "KEY_CHECKED_CLUB_THEME" with RESULT_OK.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.gm.common.utils.ActivityUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.ThemeModelReq;
import com.sytalio.forum.ui.tab_club.adapter.ThemeSelectAdapter;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.lee.pullrefresh.ui.PullToRefreshListView;

public class ClubSingleThemeActivity extends GMBaseActivity {

    private AbTitleBar titleBar;
    private PullToRefreshListView themeListView;
    private ListView listView;
    private ThemeModelReq themeRequest = new ThemeModelReq();
    ThemeSelectAdapter themeAdapter;
    /**
     * Null when the screen is opened without the "KEY_SINGLE_THEME" extra.
     */
    ClubAndThemeModel model; // 接受传来的圈子信息

    @Override
    protected int getRootViewId() {
        return R.layout.common_pulltorefresh_layout;
    }

    /**
     * The requestCode comes back to the caller's onActivityResult together with the theme chosen
     * in confirmSelection.
     */
    public static void start(Activity from, ClubAndThemeModel model, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_SINGLE_THEME", model);
        ActivityUtil.startActivityForResult(from, ClubSingleThemeActivity.class, bundle, requestCode);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // initViews must run before bindListeners, because bindListeners attaches listeners to
        // listView and themeListView, which initViews sets.
        initViews();
        initTitleBar();
        bindListeners();
    }

    //初始化标题栏
    private void initTitleBar() {
        titleBar = v(R.id.titlebar_post_singletheme);
        titleBar.setTitleText(getString(R.string.club_and_theme));
        titleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        titleBar.setRightButton(getString(R.string.confirm)).setOnClickListener(new SingleThemeConfirmListener(this));
    }

    //点击右上角的确定
    final void confirmSelection() {
        // With nothing checked, a toast is shown and the screen stays open with no result set.
        if (!themeAdapter.hasChecked()) { // 如果没选择主题
            GMToastUtil.showToast(getString(R.string.please_select_theme));
            return;
        }
        Intent data = new Intent();
        data.putExtra("KEY_CHECKED_CLUB_THEME", themeAdapter.getCheckedTheme());
        setResult(RESULT_OK, data);
        finish();
    }

    protected void initViews() {
        themeListView = (PullToRefreshListView) findViewById(R.id.common_pulltorefresh_listview);
        themeListView.setPullLoadEnabled(false); // 上啦关闭
        themeListView.setPullRefreshEnabled(true); // 下拉打开
        themeListView.setScrollLoadEnabled(false); //滑动到底部不自动加载更多
        // The inner ListView takes the adapter and the item click listener.
        listView = themeListView.getRefreshableView();
    }

    // 结束刷新状态
    public void finishRefresh() {
        themeListView.onPullDownRefreshComplete();
        themeListView.onPullUpRefreshComplete();
    }

    public void loadThemes() {

        GMNetRequest.getInstance().post(this, themeRequest, new SingleThemeResponseHandler(this));

    }

    public void bindListeners() {
        listView.setOnItemClickListener(new SingleThemeItemClickListener(this));

        themeListView.setOnRefreshListener(new SingleThemeRefreshListener(this));

    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            model = (ClubAndThemeModel) extras.getSerializable("KEY_SINGLE_THEME");
            if (model != null) {
                // If the extras or the model are missing, fid keeps its default and the request is
                // sent without a club id.
                themeRequest.fid = model.getFid();
            }
        }
        themeAdapter = new ThemeSelectAdapter(this);
        listView.setAdapter(themeAdapter);
        // Shows the refresh header and starts a pull-down refresh after a 100 ms delay. The
        // listener set in bindListeners receives it.
        themeListView.doPullRefreshing(true, 100L);
    }
}
