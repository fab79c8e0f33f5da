/*
 * Base list fragment for home feed items that keeps its rows in sync with changes made elsewhere
 * in the app. It stays registered on the default EventBus for its whole lifetime and handles
 * data-change, follow, collect and delete events. Each handler finds the matching rows in the
 * adapter's list by type and id, edits or removes them, and refreshes the adapter. Follow changes
 * reach item types 5 (diary), 6 (video) and 1 (post), and filterSupportedItems keeps just those
 * three types.
 */
package com.sytalio.forum.ui.tab_find;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtil;
import com.sytalio.forum.entity.homepage.HomeDataChangeModel;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.event.HomeDataEvent;
import com.sytalio.forum.event.HomeItemEvent;
import com.sytalio.forum.ui.tab_homepage.adapter.HomePageAdapter;
import com.sytalio.forum.views.HomePullRefreshListFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 首页列表基类，根据事件同步点赞、关注、收藏和删除状态
 */
public class HomeBaseFragment extends HomePullRefreshListFragment {

    /**
     * Read by every handler; it is null until getListViewAdapter has run, so events must not
     * arrive before then.
     */
    public HomePageAdapter adapter;

    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    boolean isUserVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; without that call the bus would keep the destroyed
        // fragment referenced and still deliver events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus picks this handler from its parameter type. Counts are stored as strings and
     * is_liked becomes islike 1 or 0; for example, likecount 12 with is_liked true gives "12" and
     * 1.
     */
    public void onEvent(HomeDataEvent.DataChangeEvent e) {
        LogUtil.d("-------DataChangeEvent--------- %s", e.model.toString());
        HomeDataChangeModel dataChangeModel = e.model;
        if(dataChangeModel == null){
            return;
        }

        // flag 0：美文（type 5），flag 1：视频（type 6）
        if (dataChangeModel.flag == 0) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                HomePageResp item = adapter.getList().get(i);
                if (item.type == 5 && dataChangeModel.id.equals(item.diary.id)) {
                    item.diary.likecount = String.valueOf(dataChangeModel.likecount);
                    item.diary.islike = dataChangeModel.is_liked ? 1 : 0;
                    // The row's current follow value is compared with the new one, and if they
                    // differ the change reaches every row by the same author, not just this row.
                    updateFollowState(item.diary.is_follow, item.diary.uid, dataChangeModel.is_follow);
                    item.diary.commentcount = String.valueOf(dataChangeModel.commentcount);
                    item.diary.views = dataChangeModel.views;
                    item.diary.is_collect = dataChangeModel.is_collect;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (dataChangeModel.flag == 1) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                HomePageResp item = adapter.getList().get(i);
                if (item.type == 6 && dataChangeModel.id.equals(item.video.id)) {
                    item.video.likecount = String.valueOf(dataChangeModel.likecount);
                    item.video.islike = dataChangeModel.is_liked ? 1 : 0;
                    updateFollowState(item.video.is_follow, item.video.uid, dataChangeModel.is_follow);
                    item.video.commentcount = String.valueOf(dataChangeModel.commentcount);
                    item.video.views = dataChangeModel.views;
                    item.video.is_collect = dataChangeModel.is_collect;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEvent(FollowEvent e) {
        LogUtil.d("---FollowEvent1--- %s", e.currentFollow + ":" + e.uids);
        if (e != null) {
            // The old state is taken as the opposite of the new one so updateFollowState never
            // skips. For example, currentFollow 1 gives old 0 and marks every row by that uid as
            // followed.
            for (String uid : e.uids) updateFollowState(1 - e.currentFollow, uid, e.currentFollow);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets follow on each type 5, 6 or 1 row whose author uid equals userId, ignores other types,
     * and does nothing when old and new match. It does not refresh the adapter; callers call
     * notifyDataSetChanged.
     */
    protected void updateFollowState(int oldFollow, String userId, int newFollow) {
        if (oldFollow != newFollow) {
            ArrayList<HomePageResp> data = adapter.getList();
            boolean follow = newFollow == 1 ? true : false;
            for (int j = 0; j < data.size(); j++) {
                int type = data.get(j).type;
                if (type == 5) {
                    if (data.get(j).diary.uid.equals(userId)) {
                        data.get(j).diary.setFollow(follow);
                    }
                } else if (type == 6) {
                    if (data.get(j).video.uid.equals(userId)) {
                        data.get(j).video.setFollow(follow);
                    }
                } else if (type == 1) {
                    if (data.get(j).post.uid.equals(userId)) {
                        data.get(j).post.setFollow(follow);
                    }
                }
            }
        }
    }

    public void onEvent(CollectEvent event) {
        // A null event or empty id returns at once; event.type selects diary (5) or video (6)
        // rows, and any other type changes nothing.
        if (event == null || StringUtil.isEmpty(event.id)) {
            return;
        }
        if (event.type == 5) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                HomePageResp item = adapter.getList().get(i);
                if (item.type == 5 && event.id.equals(item.diary.id)) {
                    item.diary.setCollect(event.isCollect);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (event.type == 6) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                HomePageResp item = adapter.getList().get(i);
                if (item.type == 6 && event.id.equals(item.video.id)) {
                    item.video.setCollect(event.isCollect);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEvent(HomeItemEvent.DeleteEvent event) {
        if(StringUtil.isEmpty(event.id)){return;}

        for (int i=0; i<adapter.getList().size(); i++) {
            HomePageResp item = adapter.getList().get(i);
            // Rows whose type differs from event.type are skipped, so only types 5 and 6 can match
            // below.
            if(event.type != item.type) { continue; }

            if(5 == item.type && event.id.equals(item.diary.id)) {
                adapter.remove(item);
                adapter.notifyDataSetChanged();
                // Stopping right after the removal matters: the list shrinks, so continuing the
                // index loop would skip the row that moved into position i.
                break;
            }

            if(6 == item.type && event.id.equals(item.video.id)) {
                adapter.remove(item);
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }


    /**
     * Empty here: this class requests no pages itself.
     */
    @Override
    protected void requestPage(int nextPage, final int orderType, int lastTimestamp) {
    }

    @Override
    public ArrayListAdapter<HomePageResp> getListViewAdapter() {
        // Each call replaces the field with a new adapter, so the handlers act on the most
        // recently created one.
        adapter = new HomePageAdapter(mContext);
        return adapter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUserVisible = isVisibleToUser;
    }

    /**
     * Builds a new list in the original order and leaves models unchanged; for example, types [1,
     * 3, 5, 6] give [1, 5, 6].
     */
    public ArrayList<HomePageResp> filterSupportedItems(ArrayList<HomePageResp> models) {
        ArrayList<HomePageResp> result = new ArrayList<HomePageResp>();
        for (HomePageResp model : models) {
            if (model.type == 5 || model.type == 6 || model.type == 1) {
                result.add(model);
            }
        }
        return result;
    }
}
