/*
 * Lists recommended users page by page in a PetTalentAdapter, building a new PetGotTalentReq for
 * each page and sending it through RequestManager with a PetGodTalentCallback bound to this
 * fragment. It is registered with EventBus for its lifetime, so a FollowEvent changes the follow
 * flag on every listed user with that uid and redraws the list.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.ResourceHelper;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetGotTalentReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.ui.tab_homepage.adapter.PetTalentAdapter;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HomePetGodTalentFragment extends BasePullToRefreshListFragment<PetGotTalentResp> {

    PetGotTalentReq request;
    ArrayList<PetGotTalentResp> items;


    public static HomePetGodTalentFragment newInstance() {
        HomePetGodTalentFragment fragment = new HomePetGodTalentFragment();
        return fragment;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        listView.setDivider(ResourceHelper.getResources().getDrawable(R.drawable.divider_line_light));
        listView.setDividerHeight(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so follow changes made elsewhere reach this list
        // for as long as the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(FollowEvent event) {
        if (event != null) {
            // Passes the event's old and new follow values, so an event whose two values are equal
            // changes nothing.
            updateFollowState(event.oldFollow, event.uid, event.newFollow);
            // Redraws even when no entry changed.
            listAdapter.notifyDataSetChanged();
        }
    }

    private void updateFollowState(int is_Follow, String uid, int isFollow) {
        // Example: is_Follow 0 with isFollow 1 sets follow to true on every entry whose uid
        // matches; any isFollow other than 1 sets it to false.
        if (is_Follow != isFollow) {
            ArrayList<PetGotTalentResp> diaryRespArrayList = listAdapter.getDataList();
            boolean follow = (isFollow == 1) ? true : false;
            for (int k = 0; k < diaryRespArrayList.size(); k++) {
                if (diaryRespArrayList.get(k).uid.equals(uid)) {
                    diaryRespArrayList.get(k).setFollow(follow);
                    // Redraws once per match, in addition to the redraw in onEvent.
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public BaseListAdapter<PetGotTalentResp> createAdapter() {
        return new PetTalentAdapter(context);
    }


    @Override
    protected void loadPage(int page) {
        // A new request object carries each page number.
        request = new PetGotTalentReq(page);
        loadData(request);
    }

    public void loadData(BaseRequest request) {
        RequestManager.getInstance().send(context, request, new PetGodTalentCallback(this));
    }
}
