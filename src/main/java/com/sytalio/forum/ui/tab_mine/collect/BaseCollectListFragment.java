/*
 * Base for the "my collections" lists. It routes a tap to onItemClick and a long press, after a
 * confirm dialog, to cancelCollect. Subclasses supply the equality test used by delete, which
 * removes a row locally and then shows the empty state if the list is now empty. When useEventBus
 * is true the fragment registers with EventBus from onCreate to onDestroy. A subclass left
 * registered must declare a public onEvent method, which EventBus requires.
 */
package com.sytalio.forum.ui.tab_mine.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;
import com.sytalio.forum.views.fragment.LazyPullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表：点击打开，长按确认后取消收藏，取消后从列表中删除
 */
public abstract class BaseCollectListFragment<T> extends LazyPullToRefreshListFragment<T> {

    /**
     * 子类有 onEvent 方法时接收收藏变化的事件
     */
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration and unregistration both read useEventBus, so an override must return the
        // same value for the whole lifetime.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // getItemAt returns null for rows with no data, and those taps are ignored.
                T item = getItemAt(parent, position);
                if (item != null) {
                    BaseCollectListFragment.this.onItemClick(item, position);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position and item are final so the dialog callback can use them after the
                // listener returns.
                final T item = getItemAt(parent, position);
                if (item != null) {
                    GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.cancel_collect_shop),
                            new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                                @Override
                                public void onSureClick() {
                                    cancelCollect(item, position);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * 列表可能有头部，按 adapter 取数据
     */
    private T getItemAt(AdapterView<?> parent, int position) {
        Object item = parent.getAdapter().getItem(position);
        // parent.getAdapter() may wrap header rows, so the position is resolved through it rather
        // than through mAdapter. Null is returned when that row has no item, when the adapter is
        // not the list view's own, or while no data is loaded. The cast to T is unchecked.
        if (item == null || parent.getAdapter() != listView.getAdapter() || mAdapter.getCount() == 0) {
            return null;
        }
        return (T) item;
    }

    protected void dealGetedData(List<T> list) {
        dealGetedData(new ArrayList<T>(list));
    }

    /**
     * 列表为空时显示“暂无收藏”
     */
    public void refreshEmpty() {
        if (mAdapter != null && mAdapter.getCount() == 0) {
            onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.collect_empty));
        }
    }

    /**
     * 删除列表中与 item 相同（isEquals）的一项
     */
    public void delete(T item) {
        if (mAdapter == null) {
            return;
        }
        ArrayList<T> list = mAdapter.getList();
        // Only the first equal entry is removed before breaking, so duplicate entries need further
        // calls. The list returned by getList is changed in place, so notifyDataSetChanged is
        // needed to redraw.
        for (int i = 0; i < list.size(); i++) {
            if (isEquals(list.get(i), item)) {
                list.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Runs even when nothing matched, so a call on an already empty list still shows the empty
        // state.
        refreshEmpty();
    }

    public abstract boolean isEquals(T old, T newItem);

    public abstract void onItemClick(T itemData, int position);

    public abstract void cancelCollect(T item, int position);
}
