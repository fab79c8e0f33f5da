/*
 * Shows a pull-to-refresh list of PetGotTalentResp rows and keeps each row's follow flag in step
 * with FollowEvent posts on the default EventBus. The fragment is registered from onCreate to
 * onDestroy, and each event marks every loaded row whose uid is in the event's list, then redraws
 * the list.
 */
package com.sytalio.forum.ui.user.follow;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.ui.tab_mine.adapter.FollowListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description  :关注或粉丝列表基类
 */
public class BaseFollowListFragment extends BasePullToRefreshListFragment<PetGotTalentResp> {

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

    public void onEvent(FollowEvent event) {
        if (null != event) {
            setFollowed(event.uids, event.currentFollow);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches rows by exact uid string against every loaded row; currentFollow 1 sets the flag
     * true, and any other value, such as 0, sets it false.
     */
    private void setFollowed(ArrayList<String> uids, int currentFollow) {
        ArrayList<PetGotTalentResp> list = mAdapter.getList();
        boolean isFollow = currentFollow == 1;

        for (PetGotTalentResp item : list) {
            if(uids.contains(item.uid)){
                item.setFollow(isFollow);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public ArrayListAdapter<PetGotTalentResp> getListViewAdapter() {
        return new FollowListAdapter(mContext);
    }
}
