/*
 * List adapter for offline activities. Each getView inflates a fresh item layout, builds a
 * ViewHolder, fills it and sets a click handler on it. loadData fills the row's image, title,
 * price, joined count and a status label. setListener opens the details screen for the row's
 * activity id.
 */
package com.sytalio.forum.ui.offline_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.OfflineActivityListResp;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesDetailsActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 同城活动列表适配
 */
public class OfflineActivitiesListAdapter extends ArrayListAdapter<OfflineActivityListResp> {

    /**
     * Computed once per adapter during construction; every row's image load reuses it.
     */
    public ReSize reSize = ImageSizeUtil.getHByWSize2(mContext);

    public OfflineActivitiesListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the recycled view is ignored, so the tag set
        // below is never read back.
        view = View.inflate(mContext, R.layout.offline_activity_home_item, null);
        ViewHolder holder = initView(view);
        view.setTag(holder);
        loadData(holder, position);
        setListener(holder, position);
        return view;
    }

    class ViewHolder {
        FrameLayout fl_container; // 素材容器

        TextView tv_price_oa;  //价格
        TextView tv_name_oa;   //名字
        TextView tv_num_oa;     //报名人数
        SimpleDraweeView iv_topic_bg;       //列表图片
        TextView tv_status;  //活动的状态
    }

    // 设置View
    private ViewHolder initView(View view) {
        ViewHolder holder = new ViewHolder();

        holder.fl_container = ViewUtil.find(view, R.id.fl_container);
        holder.tv_price_oa = ViewUtil.find(view, R.id.tv_price_oa);
        holder.tv_name_oa = ViewUtil.find(view, R.id.tv_name_oa);
        holder.tv_num_oa = ViewUtil.find(view, R.id.tv_num_oa);
        holder.iv_topic_bg = ViewUtil.find(view, R.id.iv_topic_bg);
        holder.tv_status = ViewUtil.find(view, R.id.tv_status);

        // 设置图片大小
        com.sytalio.forum.ui.school.ImageSizeUtil.setSchoolSceneImage(holder.iv_topic_bg);

        return holder;
    }

    // 填充Item
    private void loadData(ViewHolder holder, int position) {
        // A null entry at this position leaves the row exactly as inflated, with no image, text or
        // status filled in.
        OfflineActivityListResp data = mList.get(position);

        if(data != null) {
            // 活动图片
            ImageLoaderUtil.init(mContext)
                    .withResize(reSize)
                    .withUrl(data.picture)
                    .load(holder.iv_topic_bg);

            // 活动名
            holder.tv_name_oa.setText(data.title);

            // 活动价格
            holder.tv_price_oa.setText(data.getPrice()+"元起/人");

            // 报名人数
            holder.tv_num_oa.setText(String.format(ResUtil.getString(R.string.oa_home_num), data.joined_num));

            // 活动状态语义
            if(data.status != 1) {
                // Only status 1 hides the label; any other value, for example 0 or 2, shows it.
                holder.tv_status.setVisibility(View.VISIBLE);
            } else {
                holder.tv_status.setVisibility(View.GONE);
            }

            String []listStatusArr = ResUtil.getStringArray(R.array.oa_list_status);
            // The label text is set only when the array has exactly five entries, so data.status
            // must be 0 to 4; for example, status 3 shows the fourth string. The text is set even
            // when the label is hidden.
            if(listStatusArr != null && listStatusArr.length == 5) {
                holder.tv_status.setText(listStatusArr[data.status]);
            }
        }
    }

    // 设置监听事件
    private void setListener(ViewHolder holder, int position) {
        // Captured as final so the click handler uses this row's item, not whatever mList holds
        // later.
        final OfflineActivityListResp data = mList.get(position);

        // 跳转到详情
        holder.fl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (data != null && !StringUtils.isEmpty(String.valueOf(data.id))) {
                    // Opens the details screen with the activity id; a null item makes the click
                    // do nothing.
                    OfflineActivitiesDetailsActivity.launch(mContext, data.id);
                }
            }
        });
    }
}
