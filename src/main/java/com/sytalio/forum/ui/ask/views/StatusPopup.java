/*
 * Wraps a PopupWindow around a white ListView of type names: init builds both and the item click,
 * setList fills the list from StatusModel values, and show drops it below an anchor. A selection
 * calls whichever of the two listener types are set, then dismisses.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sytalio.forum.entity.ask.StatusModel;

import java.util.ArrayList;

/**
 * 问题类型选择弹出框：列出类型，选中后回调并关闭
 */
public class StatusPopup {

    PopupWindow popupWindow;
    ListView listView;
    /**
     * Position in the popup maps directly to this list, since setList builds the shown strings in
     * the same order.
     */
    ArrayList<StatusModel> list = new ArrayList<StatusModel>();
    OnStatusSelectListener onStatusSelectListener;
    StatusSelectListener statusSelectListener;

    /**
     * Must run before setList or show, which use listView and popupWindow without a null check.
     */
    public void init(Context context) {
        listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable lets outside touches dismiss the popup on older Android
        // versions; the drawable itself is transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatusModel model = list.get(position);
                if (onStatusSelectListener != null) {
                    onStatusSelectListener.onSelect(model);
                }
                if (statusSelectListener != null) {
                    statusSelectListener.onStatusSelected(model);
                }
                popupWindow.dismiss();
            }
        });
    }

    public void setList(ArrayList<StatusModel> list) {
        // The caller's list is kept by reference, so later changes to it affect which model a
        // click returns but not the shown strings until setList runs again.
        this.list = list;
        ArrayList<String> values = new ArrayList<String>();
        for (StatusModel model : list) {
            values.add(model.value);
        }
        listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), android.R.layout.simple_list_item_1, values));
    }

    public void setStatusList(ArrayList<StatusModel> list) {
        setList(list);
    }

    // 显示在 anchor 下方
    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void setOnStatusSelectListener(OnStatusSelectListener listener) {
        onStatusSelectListener = listener;
    }

    public void setOnStatusSelectListener(StatusSelectListener listener) {
        statusSelectListener = listener;
    }

    public interface OnStatusSelectListener {
        void onSelect(StatusModel model);
    }

    public interface StatusSelectListener {
        void onStatusSelected(StatusModel statusModel);
    }
}
