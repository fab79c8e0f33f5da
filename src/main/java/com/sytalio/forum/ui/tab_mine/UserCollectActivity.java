/*
 * Favorites screen built on `CommonTabActivity`. It supplies the layout and a title bar with a
 * back button and no divider. It sets up a fixed, divider-free tab strip with a theme-colored
 * indicator, and adds five collection list fragments after whatever tabs the base class adds.
 */
package com.sytalio.forum.ui.tab_mine;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.activity.CommonTabActivity;

/**
 * 我的收藏
 */
public class UserCollectActivity extends CommonTabActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.tab_collect_activity;
    }

    @Override
    public void initTitle() {
        titleBar.showBackButton();
        titleBar.setTitleText(ResUtil.getString(R.string.mine_collect));
        titleBar.setDividerVisible(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // In fixed mode all five tabs share the strip's width and the strip does not scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        setTabDividerVisible(false);
        setTabIndicatorColor(ResUtil.getColor(R.color.main_theme));
    }

    @Override
    public void addTabs() {
        // The base method runs first, so any tabs it adds come before these five.
        super.addTabs();
        // Tabs appear in the order they are added. Here that is themes, goods, special content,
        // shops, then evaluated goods.
        addTab(CollectThemeListFragment.newInstance(), ResUtil.getString(R.string.collect_theme));
        addTab(CollectGoodsFragment.newInstance(), ResUtil.getString(R.string.collect_tab_goods));
        addTab(CollectSpecialContentListFragment.newInstance(), ResUtil.getString(R.string.collect_special_content));
        addTab(CollectShopFragment.newInstance(), ResUtil.getString(R.string.collect_tab_shop));
        addTab(CollectEvaluateGoodsFragment.newInstance(), ResUtil.getString(R.string.collect_tab_evaluate_goods));
    }
}
