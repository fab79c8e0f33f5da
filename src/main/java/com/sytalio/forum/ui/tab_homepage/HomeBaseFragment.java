/*
 * Base for the home list tabs: it holds a HomePageAdapter of mixed entries and keeps them in step,
 * through EventBus, with changes to likes and counts, follows, collects and deletions made
 * elsewhere. Entries are told apart by type: 5 is a diary, 6 a video and 1 a post. Each handler
 * matches the entry's id or uid, edits it in place and redraws. A ScrollTopEvent scrolls the list
 * up only while this tab is visible to the user, and requestPage is left empty for subclasses to
 * fill.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.homepage.HomeDataChangeModel;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.event.ContentEvent;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.event.HomeDataEvent;
import com.sytalio.forum.event.ScrollTopEvent;
import com.sytalio.forum.ui.tab_homepage.adapter.HomePageAdapter;
import com.sytalio.forum.views.HomePullRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HomeBaseFragment extends HomePullRefreshListFragment {
    /**
     * Created in getListViewAdapter; every event handler below reads the entries through this
     * field.
     */
    public HomePageAdapter adapter;
    /**
     * Set from setUserVisibleHint and false until the first hint arrives.
     */
    boolean visible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy limit the time during which the
        // onEvent methods below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(HomeDataEvent.DataChangeEvent event) {
        LogUtil.d("-------DataChangeEvent--------- %s", event.model.toString());
        HomeDataChangeModel model = event.model;
        if (model == null) {
            return;
        }
        // Flag 0 targets diaries (type 5) and flag 1 targets videos (type 6).
        if (model.flag == 0) {
            for (int k = 0; k < adapter.getDataList().size(); k++) {
                HomePageResp temp = (HomePageResp) adapter.getDataList().get(k);
                // The diary branch stops after the first match.
                if (temp.type == 5 && model.id.equals(temp.diary.id)) {
                    temp.diary.likecount = String.valueOf(model.likecount);
                    temp.diary.islike = model.is_liked ? 1 : 0;
                    // Follow state is not copied onto this entry directly; updateFollowState sets
                    // it on every entry by the same author when it differs.
                    updateFollowState(temp.diary.is_follow, temp.diary.uid, model.is_follow);
                    // Counts are stored on the entry as strings.
                    temp.diary.commentcount = String.valueOf(model.commentcount);
                    temp.diary.views = model.views;
                    temp.diary.is_collect = model.is_collect;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (model.flag == 1) {
            for (int k = 0; k < adapter.getDataList().size(); k++) {
                HomePageResp temp = (HomePageResp) adapter.getDataList().get(k);
                // The video branch keeps looping, so it updates every video with this id and
                // redraws once per match.
                if (temp.type == 6 && model.id.equals(temp.video.id)) {
                    temp.video.likecount = String.valueOf(model.likecount);
                    temp.video.islike = model.is_liked ? 1 : 0;
                    updateFollowState(temp.video.is_follow, temp.video.uid, model.is_follow);
                    temp.video.commentcount = String.valueOf(model.commentcount);
                    temp.video.views = model.views;
                    temp.video.is_collect = model.is_collect;
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    public void onEvent(FollowEvent event) {
        LogUtil.d("---FollowEvent1--- %s", event.currentFollow + ":" + event.uids);
        if (event != null) {
            // Passing 1 - currentFollow as the old value makes it differ from the new one whenever
            // currentFollow is 0 or 1, so the update always runs: currentFollow 1 gives old 0, and
            // currentFollow 0 gives old 1.
            for (String uid : event.uids) updateFollowState(1 - event.currentFollow, uid, event.currentFollow);
            // One redraw after all uids have been processed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When the state changed, sets follow on every diary, video or post with this uid. newFollow 1
     * means followed, and any other value means not followed.
     */
    private void updateFollowState(int oldFollow, String uid, int newFollow) {
        // Equal old and new values mean nothing changed, and the scan is skipped.
        if (oldFollow != newFollow) {
            ArrayList<HomePageResp> homePageRespArrayList = adapter.getDataList();
            boolean follow = (newFollow == 1) ? true : false;
            for (int k = 0; k < homePageRespArrayList.size(); k++) {
                // Entries of any type other than 5, 6 or 1 are not checked.
                int type = homePageRespArrayList.get(k).type;
                if (type == 5) {
                    if (homePageRespArrayList.get(k).diary.uid.equals(uid)) {
                        homePageRespArrayList.get(k).diary.setFollow(follow);
                    }
                } else if (type == 6) {
                    if (homePageRespArrayList.get(k).video.uid.equals(uid)) {
                        homePageRespArrayList.get(k).video.setFollow(follow);
                    }
                } else if (type == 1) {
                    if (homePageRespArrayList.get(k).post.uid.equals(uid)) {
                        homePageRespArrayList.get(k).post.setFollow(follow);
                    }
                }
            }
        }
    }

    public void onEvent(CollectEvent event) {
        if (event == null || StringUtils.isEmpty(event.id)) {
            return;
        }
        // Collect events use the same type codes as the entries.
        if (event.type == 5) {
            for (int k = 0; k < adapter.getDataList().size(); k++) {
                HomePageResp temp = (HomePageResp) adapter.getDataList().get(k);
                // Only the first matching diary is updated.
                if (temp.type == 5 && event.id.equals(temp.diary.id)) {
                    boolean collect = event.isCollect;
                    temp.diary.setCollect(collect);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (event.type == 6) {
            for (int k = 0; k < adapter.getDataList().size(); k++) {
                HomePageResp temp = (HomePageResp) adapter.getDataList().get(k);
                // Every video with this id is updated.
                if (temp.type == 6 && event.id.equals(temp.video.id)) {
                    boolean collect = event.isCollect;
                    temp.video.setCollect(collect);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEvent(ContentEvent.DeleteEvent event) {
        if (StringUtils.isEmpty(event.id)) {
            return;
        }
        for (int k = 0; k < adapter.getDataList().size(); k++) {
            HomePageResp temp = (HomePageResp) adapter.getDataList().get(k);
            // The event type must equal the entry type before ids are compared, so a diary and a
            // video that share an id are not mixed up.
            if (event.type == temp.type) {
                if (5 == temp.type && event.id.equals(temp.diary.id)) {
                    // Returning right after the removal ends the loop before the shorter list
                    // shifts its indexes, so at most one entry is removed per event.
                    adapter.remove(temp);
                    adapter.notifyDataSetChanged();
                    return;
                } else if (6 == temp.type && event.id.equals(temp.video.id)) {
                    adapter.remove(temp);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }

    /**
     * Returns a new list that keeps only types 5, 6 and 1, the types the handlers above handle, in
     * their original order. The input is not changed, and an empty input gives an empty list.
     */
    public ArrayList<HomePageResp> filterValid(ArrayList<HomePageResp> data) {
        ArrayList<HomePageResp> valid = new ArrayList<HomePageResp>();
        for (HomePageResp item : data) {
            if (item.type == 5
                    || item.type == 6
                    || item.type == 1
                    ) {
                valid.add(item);
            }
        }
        return valid;
    }

    @Override
    public ArrayListAdapter<HomePageResp> getListViewAdapter() {
        adapter = new HomePageAdapter(context);
        return adapter;
    }

    /**
     * Sends nothing here; each tab subclass supplies its own request.
     */
    @Override
    protected void requestPage(int nextPage, int orderType, int lastTimestamp) {

    }

    /**
     * 滚动到顶部
     */
    public void onEvent(ScrollTopEvent event) {
        if (visible) {
            // A very large negative distance over 300 ms scrolls toward the top, and ScrollTopTask
            // is posted after 250 ms, before that scroll has finished.
            listView.smoothScrollBy(-100000000, 300);
            listView.postDelayed(new ScrollTopTask(this), 250L);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeping visible in step with the hint means scroll-to-top events act only on the tab
        // being shown.
        this.visible = isVisibleToUser;
    }
}
