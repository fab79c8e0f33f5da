/*
 * Supplies a wheel's item texts from a list of BaseModel items. The count is the list size, each
 * index maps to that item's getText(), and an out-of-range index yields null.
 */
package com.sytalio.forum.views.spinnerwheel.adapters;

import android.content.Context;

import com.sytalio.forum.views.spinnerwheel.BaseModel;

import java.util.ArrayList;

/**
 * Wheel adapter showing the text of each model item.
 */
public class BaseWheelAdapter<T extends BaseModel> extends AbstractWheelTextAdapter {

    // Values
    private ArrayList<T> items;

    public BaseWheelAdapter(Context context, ArrayList<T> items) {
        super(context);
        // The list is held by reference, so later changes to it show up in getItemsCount and
        // getItemText.
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            return item.getText();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
