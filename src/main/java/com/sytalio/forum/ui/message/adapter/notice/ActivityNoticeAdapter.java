/*
 * Shows activity-style notices as list rows with a title, a content line, a time and an optional
 * picture. getView gets a holder for the row layout and hands it to setData, which fills the three
 * text views and then shows or hides the picture. The picture is loaded through ImageLoaderUtil,
 * using the resize setting that the constructor builds once.
 */
package com.sytalio.forum.ui.message.adapter.notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.BaseNoticesResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class ActivityNoticeAdapter extends ArrayListAdapter<BaseNoticesResp> {
    /**
     * Resize setting built once in the constructor and shared by every picture load in this
     * adapter.
     */
    ReSize reSize;

    public ActivityNoticeAdapter(Context context) {
        super(context);
        mContext = context;
        // The adapter context is stored before it is used here, because getReSize reads it.
        reSize = ImageSizeUtil.getReSize(mContext, 1f, 2.2f);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseNoticesResp basic = getItem(position);
        // The inherited getViewHolder receives convertView together with the row layout id, and
        // setData fills whatever holder comes back.
        SimpleViewHolder holder = getViewHolder(R.layout.activity_notice_list_adapter_item, convertView);
        setData(holder, basic);
        return holder.getRootView();
    }

    /**
     * Public, so other code can bind a notice into a holder it already has, as long as that holder
     * uses the same view ids.
     */
    public void setData(SimpleViewHolder holder, BaseNoticesResp basic) {
        SimpleDraweeView iv_logo = (SimpleDraweeView) holder.findViewById(R.id.iv_logo);
        TextView tv_nick = holder.findTextViewById(R.id.tv_title);
        TextView tv_content = holder.findTextViewById(R.id.tv_content);
        TextView tv_date = holder.findTextViewById(R.id.tv_date);

        tv_nick.setText(basic.getTitle());
        tv_content.setText(basic.getContent());
        tv_date.setText(basic.getTime());

        // With no image URL the picture view is set to GONE, so it takes no space in the row.
        if (StringUtils.isEmpty(basic.getImage())) {
            iv_logo.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again here because a row view that was hidden by an earlier
            // empty-image notice would otherwise stay hidden.
            iv_logo.setVisibility(View.VISIBLE);
            ImageLoaderUtil.init(mContext)
                    .withResize(reSize)
                    .withUrl(basic.getImage())
                    .load(iv_logo);
        }
    }
}
