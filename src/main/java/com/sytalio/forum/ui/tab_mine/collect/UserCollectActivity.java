/*
 * Opens a tabbed "my collections" screen with five collection lists. launch starts it through
 * ActivityUtil. initTitle sets the title and hides the divider. setupViews fixes the tab mode
 * before initTab builds the tabs, and addFrags supplies the fragments in tab order.
 */
package com.sytalio.forum.ui.tab_mine.collect;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.activity.CommonTabActivity;

/**
 * 个人中心 我的收藏
 */

public class UserCollectActivity extends CommonTabActivity {


    public static void launch(Context context){
        ActivityUtil.startActivity(context, UserCollectActivity.class);
    }


    @Override
    public void initTitle() {
        super.initTitle();
        title_bar.setTitleText(ResUtil.getString(R.string.mine_collect));
        setDividerVisible(View.GONE);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Fixed mode gives the five tabs equal widths across the bar instead of a scrolling strip.
        tabs.setTabMode(TabLayout.MODE_FIXED);

        initTab();
    }

    @Override
    public void addFrags() {
        super.addFrags();

        // The order of the addFrag calls sets the tab order: theme, scene, goods, special content,
        // then shop.
        addFrag(CollectThemeListFragment.getInstance(), ResUtil.getString(R.string.collect_theme));
        addFrag(CollectSceneFragment.getInstance(), ResUtil.getString(R.string.collect_tab_scene));
        addFrag(CollectGoodsFragment.getInstance(), ResUtil.getString(R.string.collect_tab_goods));
        addFrag(CollectSpecialContentListFragment.getInstance(), ResUtil.getString(R.string.collect_special_content));
        addFrag(CollectShopFragment.getInstance(), ResUtil.getString(R.string.collect_tab_shop));
    }

}
