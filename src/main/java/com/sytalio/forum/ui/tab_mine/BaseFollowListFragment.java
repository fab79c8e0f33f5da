/*
 * List of followed users whose follow flags track DynamicRefreshEvent broadcasts. The fragment
 * subscribes on the default EventBus in onCreate and unsubscribes in onDestroy. Each event marks
 * every row whose uid is in the event's list as followed when followState is 1, and as not
 * followed for any other value, then redraws the list.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;

import com.gm.common.adapter.BaseListAdapter;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.ui.tab_mine.adapter.FollowListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BaseFollowListFragment
  extends BasePullToRefreshListFragment<PetGotTalentResp>
{
  public BaseListAdapter<PetGotTalentResp> createAdapter()
  {
    return new FollowListAdapter(this.context);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
  
  public void onEvent(DynamicRefreshEvent event)
  {
    // A null event leaves the list untouched.
    if (event == null) {
      return;
    }
    updateFollowState(event.uids, event.followState);
    this.listAdapter.notifyDataSetChanged();
  }
  
  private void updateFollowState(ArrayList<String> uids, int followState)
  {
    ArrayList<PetGotTalentResp> list = this.listAdapter.getList();
    boolean follow = followState == 1;
    for (PetGotTalentResp resp : list) {
      if (uids.contains(resp.uid)) {
        resp.setFollow(follow);
      }
    }
    this.listAdapter.notifyDataSetChanged();
  }
}
