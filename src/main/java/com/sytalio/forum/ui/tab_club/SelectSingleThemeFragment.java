/*
 * Single-club theme picker: the fragment arguments carry the club's theme list, which is shown
 * directly in a list with paging turned off. The first theme is selected by default, and each tap
 * updates both the stored theme and the adapter's check mark. The activity reads the choice
 * through getSelectTheme.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.sytalio.forum.entity.club.ThemeModel;
import com.sytalio.forum.entity.club.ThemeModelResp;
import com.sytalio.forum.ui.tab_club.adapter.SingleThemeAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class SelectSingleThemeFragment extends BasePullToRefreshListFragment<ThemeModel> {
    public static String KEY_DATAS = "datas";

    ThemeModel selectTheme;
    private SingleThemeAdapter singleThemeAdapter;
    int index = -1;
    ThemeModelResp themeModelResp;
    int currentIndex = 0;

    public static SelectSingleThemeFragment getInstance(ThemeModelResp themeModelResp) {
        SelectSingleThemeFragment fragment = new SelectSingleThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATAS, themeModelResp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        themeModelResp = (ThemeModelResp) bundle.getSerializable(KEY_DATAS);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // The page counter is forced to 1 so the base class treats the data as a first page.
        currentPage.set(1);
        ArrayList<ThemeModel> typelists = themeModelResp.getTypelists();
        // The first theme is preselected, so getTheme never returns null once onRequest has run.
        // This requires a non-empty typelist.
        selectTheme = typelists.get(0);
        dealGetedData(typelists);

        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setDividerHeight(0);

        listView.setVerticalScrollBarEnabled(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ThemeModel model = (ThemeModel) AdapterViewUtil.getItemModel(parent, position);
                // A tap that maps to no model, such as one outside the data, leaves the selection
                // unchanged.
                if (model != null) {
                    selectTheme = model;
                    currentIndex = position;
                    // The adapter is told the clicked position so the check mark follows
                    // selectTheme.
                    singleThemeAdapter.setCheckPosition(currentIndex);
                }
            }
        });
    }

    public ThemeModel getSelectTheme() {
        return selectTheme;
    }

    @Override
    public ArrayListAdapter<ThemeModel> getListViewAdapter() {
        singleThemeAdapter = new SingleThemeAdapter(mContext, true);
        return singleThemeAdapter;
    }
}
