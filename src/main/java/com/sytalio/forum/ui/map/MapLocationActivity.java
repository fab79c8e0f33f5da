/*
 * Shows the addresses parsed by AddressUtil and returns the chosen one to the post editor over
 * EventBus. The list is built once in setupViews. A tap marks the row, posts the selected
 * AddressModel and closes the screen.
 */
package com.sytalio.forum.ui.map;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.AddressModel;
import com.sytalio.forum.event.AddressEvent;
import com.sytalio.forum.ui.goods_detail.adapter.AddressAdapter;
import com.sytalio.forum.ui.goods_detail.util.AddressUtil;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 发帖时选择所在位置：选中后通过 AddressEvent.AddressSelected 通知编辑页
 */
public class MapLocationActivity extends GMBaseActivity {

    ListView lv_location;
    AddressAdapter adapter;
    ArrayList<AddressModel> list;

    @Override
    protected int getRootViewId() {
        return R.layout.map_location_activity;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        AbTitleBar titleBar = (AbTitleBar) v(R.id.title_bar);
        titleBar.setLeftVisible();
        titleBar.setTitleText("所在位置");
        lv_location = (ListView) v(R.id.lv_location);
        list = AddressUtil.parserAddress(mContext);
        // A null parse result becomes an empty list, so the adapter and list.get in the click
        // handler always work on a non-null list.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new AddressAdapter(mContext, list);
        lv_location.setAdapter(adapter);
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The GrowingIO tracking hook for this click runs before the app's own handling.
                VdsAgent.onItemClick(this, parent, view, position, id);
                adapter.setCheckPostion(position);
                adapter.notifyDataSetChanged();
                // AddressSelected is an inner class of AddressEvent, so an AddressEvent instance
                // is created only to construct it. position indexes the same list that was given
                // to the adapter.
                EventBus.getDefault().post(new AddressEvent().new AddressSelected(list.get(position)));
                // Closes right after posting, so the editor receives the selection as this screen
                // goes away.
                finish();
            }
        });
    }
}
