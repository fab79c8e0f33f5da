/*
 * List of the user's clubs in which one club and one of its themes can be checked. The club list
 * arrives through the fragment arguments and is shown directly, without a network request. The
 * selection starts at the first theme of the first club. The adapter reports each new check
 * through onCheckClubAndTheme, and the activity reads the result with getClubAndThemeModel.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.ClubThemeTypeModel;
import com.sytalio.forum.entity.club.ThemeModel;
import com.sytalio.forum.ui.tab_club.adapter.SelectClubThemeAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class SelectClubThemeFragment extends BasePullToRefreshListFragment<ClubThemeTypeModel> implements SelectClubThemeAdapter.OnCheckClubAndThemeListener {

    public static String KEY_DATAS = "DATAS";

    ArrayList<ClubThemeTypeModel> followed;
    private ClubAndThemeModel clubAndThemeModel;
    SelectClubThemeAdapter selectClubThemeAdapter;

    public static SelectClubThemeFragment getInstance(ArrayList<ClubThemeTypeModel> followed) {
        SelectClubThemeFragment fragment = new SelectClubThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATAS, followed);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // The list read back here is the same key written by getInstance, so the two must stay in
        // step.
        followed = (ArrayList<ClubThemeTypeModel>) bundle.getSerializable(KEY_DATAS);
    }

    /**
     * followed must hold at least one club whose typelist has at least one theme; otherwise the
     * get(0) calls throw.
     */
    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        //提前选中第一个俱乐部
        ClubThemeTypeModel ctModel = followed.get(0);
        ThemeModel tModel = ctModel.typelist.get(0);
        clubAndThemeModel = new ClubAndThemeModel();
        clubAndThemeModel.setFid(ctModel.fid);
        clubAndThemeModel.setClubName(ctModel.forum_name);
        clubAndThemeModel.setTypeid(tModel.typeid);
        clubAndThemeModel.setTypename(tModel.typename);
        // The local list is handed to the base class as if it were a loaded page.
        dealGetedData(followed);

        // Paging and refresh are switched off because there is nothing more to load.
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);

    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public ArrayListAdapter<ClubThemeTypeModel> getListViewAdapter() {

        // CheckIndex(0, 0) marks the same club and theme that onRequest preselects, so the visible
        // check and the stored model agree before any tap.
        SelectClubThemeAdapter.CheckIndex checkIndex = new SelectClubThemeAdapter.CheckIndex(0, 0);
        selectClubThemeAdapter = new SelectClubThemeAdapter(mContext, checkIndex, this);

        View view = View.inflate(mContext, R.layout.select_theme_title, null);
        listView.addHeaderView(view);
        return selectClubThemeAdapter;
    }

    @Override
    public void onCheckClubAndTheme(SelectClubThemeAdapter.CheckIndex checkIndex) {
        // A negative index is ignored and the previous model is kept, so a cleared check never
        // produces a half-filled model.
        if (checkIndex.clubIndex < 0 || checkIndex.themeIndex < 0) return;

        clubAndThemeModel = new ClubAndThemeModel();
        int clubIndex = checkIndex.clubIndex;
        int themeIndex = checkIndex.themeIndex;

        // clubIndex indexes the adapter's own list, so the header view added to the ListView does
        // not shift it.
        ClubThemeTypeModel ctModel = (ClubThemeTypeModel) selectClubThemeAdapter.getList().get(clubIndex);

        clubAndThemeModel.setFid(ctModel.fid);
        clubAndThemeModel.setClubName(ctModel.forum_name);
        ThemeModel tModel = ctModel.typelist.get(themeIndex);
        clubAndThemeModel.setTypeid(tModel.typeid);
        clubAndThemeModel.setTypename(tModel.typename);
    }

    public ClubAndThemeModel getClubAndThemeModel() {
        return clubAndThemeModel;
    }
}
