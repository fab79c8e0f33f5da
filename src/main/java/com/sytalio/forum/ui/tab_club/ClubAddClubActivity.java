/*
 * Shows five tabbed ClubAddListFragment pages under a title from R.string.club_add, one page per
 * club category code. The activity opens on the tab index passed at launch. launch packs that
 * index under KEY_TAB, getBundleData reads it back, and setupViews selects it after the pager is
 * built. The index should therefore fall between 0 and 4 to match the order in which addFrags adds
 * pages.
 */
package com.sytalio.forum.ui.tab_club;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.activity.CommonTabActivity;

public class ClubAddClubActivity extends CommonTabActivity
{
    public static final String KEY_TAB = "KEY_TAB";

    private int tab;

    /**
     * Opens on tab 0, the hot list that addFrags adds first.
     */
    public static void launch(Context context) {
        launch(context, 0);
    }

    public static void launch(Context context, int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TAB, tab);
        ActivityUtil.startActivity(context, ClubAddClubActivity.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Bundle.getInt returns 0 when the key is absent, so a bundle without KEY_TAB lands on the
        // first tab.
        tab = bundle.getInt(KEY_TAB);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // With five pages, a limit of 5 keeps every page alive, so each list keeps its loaded data
        // when tabs switch.
        view_pager.setOffscreenPageLimit(5);
        initTab();

        // MODE_FIXED spreads the five tabs evenly across the width instead of letting them scroll.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // Follows the order in addFrags, so launch(context, 2) selects the TYPE_ID_GENERAL page.
        view_pager.setCurrentItem(tab);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        title_bar.setTitleText(this.getString(R.string.club_add));
    }

    @Override
    public void addFrags() {
        super.addFrags();
        // The order of these calls defines the tab indices used by launch(context, tab): 0 hot, 1
        // breed, 2 general, 3 skill, 4 area.
        addFrag(ClubAddListFragment.getInstance(ClubAddListFragment.TYPE_ID_HOT), ResUtil.getString(R.string.club_hot));
        addFrag(ClubAddListFragment.getInstance(ClubAddListFragment.TYPE_ID_BREED), ResUtil.getString(R.string.club_pet));
        addFrag(ClubAddListFragment.getInstance(ClubAddListFragment.TYPE_ID_GENERAL), ResUtil.getString(R.string.club_all));
        addFrag(ClubAddListFragment.getInstance(ClubAddListFragment.TYPE_ID_SKILL), ResUtil.getString(R.string.club_skill));
        addFrag(ClubAddListFragment.getInstance(ClubAddListFragment.TYPE_ID_AREA), ResUtil.getString(R.string.club_area));
    }
}
