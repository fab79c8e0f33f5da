/*
 * Base for pull-to-refresh lists of home-page entries that keeps its rows in step with events
 * posted elsewhere in the app. It is subscribed to the default EventBus from onCreate to
 * onDestroy. Each onEvent handler either updates matching entries in the adapter's data and
 * redraws, hands a newly loaded page to the adapter, or passes the event straight to the adapter.
 * Tapping a row opens that entry's detail screen.
 */
package com.sytalio.forum.views.dynamic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.JsonUtil;
import com.gm.lib.utils.TextUtils;
import com.sytalio.forum.event.AccountEvents;
import com.sytalio.forum.event.CollectChangeEvent;
import com.sytalio.forum.event.DynamicActionEvents;
import com.sytalio.forum.event.DynamicItemEvents;
import com.sytalio.forum.event.DynamicLoadEvent;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.dynamic.adapter.DynamicAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class BaseDynamicFragment<T extends HomePageResp> extends BasePullToRefreshListFragment<T> {

    /**
     * Set by subclasses. Every event handler reads it without a null check, so it must be assigned
     * before the first event is delivered.
     */
    public DynamicAdapter<T> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairing this with the unregister in onDestroy limits delivery to the fragment's
        // lifetime. Without the unregister, the bus would keep calling a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A null item is ignored, so the tap does nothing.
                HomePageResp item = (HomePageResp) ListItemUtils.getItem(parent, position);
                if (item != null) item.launchDetail(context);
            }
        });
    }

    /**
     * 收藏状态改变后 更新对应日记或视频的收藏状态
     */
    public void onEvent(CollectChangeEvent event) {
        // Events without an id are dropped. Type 5 entries carry a diary and type 6 entries carry
        // a video, so the id is compared with that payload's id.
        if (event == null || StringUtils.isEmpty(event.id)) return;
        if (event.type == 5) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                HomePageResp item = adapter.getData().get(i);
                // Stops at the first match. For example, event id "42" with type 5 updates only
                // the first type-5 entry whose diary id is "42".
                if (item.type == 5 && event.id.equals(item.diary.id)) {
                    boolean isCollected = event.isCollect;
                    item.diary.setCollect(isCollected);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if (event.type == 6) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                HomePageResp item = adapter.getData().get(i);
                // This branch has no return, so each video entry with this id is updated and
                // redrawn.
                if (item.type == 6 && event.id.equals(item.video.id)) {
                    boolean isCollected = event.isCollect;
                    item.video.setCollect(isCollected);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 任意样式变化 刷新数据集
     */
    public void onEvent(DynamicItemEvents.DynamicItemChangedEvent event) {
        if (StringUtils.isEmpty(event.id)) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            HomePageResp item = adapter.getData().get(i);
            // Only entries of the event's type are compared, so a diary and a video sharing an id
            // cannot be confused. The first match is refreshed and the loop ends.
            if (event.type == item.type) {
                if (5 == item.type && event.id.equals(item.diary.id)) {
                    ((DynamicAdapter) adapter).updateItem(item);
                    adapter.notifyDataSetChanged();
                    return;
                } else if (6 == item.type && event.id.equals(item.video.id)) {
                    ((DynamicAdapter) adapter).updateItem(item);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 过滤掉类型与内容不匹配的条目
     */
    public ArrayList<HomePageResp> filterDisplayable(ArrayList<HomePageResp> list) {
        // Builds a new list and leaves the input untouched. An entry is kept only if the payload
        // for its type is present: diary for 5, video for 6, post for 1. Any other type is
        // dropped, and an empty input gives an empty list.
        ArrayList<HomePageResp> temp = new ArrayList<HomePageResp>();
        for (HomePageResp item : list) {
            if ((item.type == 5 && item.diary != null)
                    || (item.type == 6 && item.video != null)
                    || (item.type == 1 && item.post != null)) {
                temp.add(item);
            }
        }
        return temp;
    }

    /**
     * 数据加载完成后 添加到列表
     */
    public void onEvent(DynamicLoadEvent event) {
        // Only status 1 with non-empty data counts as a loaded page. The JSON array is parsed into
        // HomePageResp objects and given to the adapter's addData.
        if (event.status == 1 && !TextUtils.isEmpty(event.data)) {
            adapter.addData((ArrayList<T>) JsonUtil.getInstance().jsonStr2ModelList(event.data, HomePageResp.class));
        }
    }

    /**
     * These handlers do no work here. Each one forwards its event to the adapter's matching
     * onEvent overload.
     */
    public void onEvent(DynamicActionEvents.DynamicDeleteEvent event) {
        adapter.onEvent(event);
    }

    public void onEvent(DynamicActionEvents.DynamicCommentEvent event) {
        adapter.onEvent(event);
    }

    public void onEvent(AccountEvents.LogoutEvent event) {
        adapter.onEvent(event);
    }

    public void onEvent(AccountEvents.PraiseRequestEvent event) {
        adapter.onEvent(event);
    }

    public void onEvent(DynamicRefreshEvent event) {
        adapter.onEvent(event);
    }

}
