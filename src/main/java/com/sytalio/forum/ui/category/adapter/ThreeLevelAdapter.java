/*
 * Shows ThreeLevel items in an AdapterView, each as a name and a circle-cropped image, using the
 * mList held by the ArrayListAdapter base. getView inflates three_level_item only when no recycled
 * view is given. It caches the two child views in a tagged ViewHolder, and loadData then binds the
 * item at that position.
 */
package com.sytalio.forum.ui.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.ThreeLevel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class ThreeLevelAdapter extends ArrayListAdapter<ThreeLevel> {

    Context mContext;

    public ThreeLevelAdapter(Context context) {
        super(context);
        // The context is kept separately for inflating rows in getView and for starting image
        // loads in loadData.
        mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.three_level_item, null);
            viewHolder = getViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        loadData(viewHolder, position);
        return convertView;
    }

    private void loadData(ViewHolder viewHolder, int positon) {

        viewHolder.tv_three_level.setText(mList.get(positon).name);
        // loadCircle starts a loader that crops the image to a circle, unlike the plain init call
        // used by BrandStreetadapter.
        ImageLoaderUtil.loadCircle(mContext).withUrl(mList.get(positon).image).load(viewHolder.iv_three_level);

    }

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        // The casts require three_level_item to contain a SimpleDraweeView and a TextView under
        // these ids.
        viewHolder.iv_three_level = (SimpleDraweeView) v(convertView, R.id.iv_three_level);
        viewHolder.tv_three_level = (TextView) v(convertView, R.id.tv_three_level);
        return viewHolder;
    }

    class ViewHolder {
        SimpleDraweeView iv_three_level;

        TextView tv_three_level;

    }
}
