/*
 * Shows a pull-to-refresh list of the users who liked an item, with each row drawn by
 * PraisePeopleAdapter. newInstance stores id and type as fragment arguments, and initArguments
 * restores them. Each page the base list asks for goes through loadData to loadPage. loadPage
 * sends a LikeUsersReq carrying the page number, id and type, and hands the response to
 * PraisePeopleLoadCallback.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.View;

import com.gm.base.adapter.BaseArrayAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.LikeUsersReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.ui.tab_homepage.adapter.PraisePeopleAdapter;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

/**
 * 喜欢的人
 */
public class PraisePeopleFragment extends BasePullToRefreshListFragment<PetGotTalentResp> {
    private String id;
    private int type ;

    ArrayList<PetGotTalentResp> items;
    /**
     * Replaced by a new LikeUsersReq on every load, so a later page never changes the fields of an
     * earlier page's request.
     */
    LikeUsersReq request;
    public static PraisePeopleFragment newInstance(String id, int type){
        PraisePeopleFragment fragment =new PraisePeopleFragment();
        Bundle bundle =new Bundle();
        bundle.putString("KEY_ID",id);
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        id =bundle.getString("KEY_ID");
        type =bundle.getInt("KEY_TYPE");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Puts a light divider between rows, drawn exactly one pixel high by the next line.
        listView.setDivider(ResUtil.getResources().getDrawable(R.drawable.divider_line_light));
        listView.setDividerHeight(1);
    }

    @Override
    public BaseArrayAdapter<PetGotTalentResp> createAdapter() {
        return new PraisePeopleAdapter(context);
    }

    @Override
    protected void loadData(int i) {
        loadPage(i);
    }
    /**
     * The page number comes from the base class's paging; the callback receives this fragment so
     * it can feed the results back into the list.
     */
    public void loadPage(int page){
        request =new LikeUsersReq();
        request.page=page;
        request.id =id;
        request.type =type;
        RequestManager.getInstance().request(context, request, new PraisePeopleLoadCallback(this));
    }
}
