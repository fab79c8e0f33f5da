/*
 * Feeds a wheel view from a list of region models and shows each model's name as its item text.
 */
package com.sytalio.forum.utils.selectprovince.handle;

import android.content.Context;

import com.sytalio.forum.utils.selectprovince.model.IBaseModel;
import com.sytalio.forum.views.spinnerwheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

public class SelectProvinceWheelAdapter extends ArrayWheelAdapter<IBaseModel> {

    ArrayList<IBaseModel> itemDatas;

    public SelectProvinceWheelAdapter(Context context, ArrayList<IBaseModel> items) {
        // The superclass gets an array copy, while itemDatas keeps the live list. getItemText
        // therefore reflects later changes to the list, and the copy does not.
        super(context, items.toArray(new IBaseModel[items.size()]));
        this.itemDatas = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        return itemDatas.get(index).getName();
    }
}
