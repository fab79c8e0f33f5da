/*
 * Grid adapter for evaluation pet categories that loads each model's image URL into a Drawee view
 * and shows its name, with views cached in a tag holder.
 */
package com.sytalio.forum.ui.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EvaluationCategoryModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

/**
 * 测评首页的宠物分类宫格：图标 + 名称
 */
public class EvaluateCategoryAdapter extends ArrayListAdapter<EvaluationCategoryModel> {

    public EvaluateCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot=false keeps the grid's layout params
            // without adding the row twice.
            convertView = mInflater.inflate(R.layout.evaluate_category_item, parent, false);
            holder = new ViewHolder();
            holder.iv_category_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_category_icon);
            holder.tv_category_name = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluationCategoryModel model = getItem(position);
        // The image is loaded on every bind, so a recycled cell gets the URL for its current
        // position.
        ImageLoaderUtil.init(mContext).withUrl(model.image).load(holder.iv_category_icon);
        holder.tv_category_name.setText(model.name);
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView iv_category_icon;
        TextView tv_category_name;
    }
}
