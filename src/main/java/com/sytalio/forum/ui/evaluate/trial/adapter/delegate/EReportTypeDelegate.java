/*
 * Renders a titled report section, claimed by wrappers whose typeModel is set, with its title,
 * comment text and a vertical stack of images. getView inflates the row once but looks up its
 * child views on every call. getImage then rebuilds the image stack from the item's URL list.
 * Tapping an image opens a preview of the whole list, starting at that image's index.
 */
package com.sytalio.forum.ui.evaluate.trial.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EreportDetailTypeModel;
import com.sytalio.forum.entity.evaluate.EreportTypeWrapModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class EReportTypeDelegate implements IAdapterDelegate<EreportTypeWrapModel> {
    Context mContext;

    public EReportTypeDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<EreportTypeWrapModel> items, int position) {
        return items.get(position).typeModel != null;
    }

    @Override
    public View getView(int position, View contentView, @NonNull ArrayList<EreportTypeWrapModel> data) {
        final EreportDetailTypeModel item = data.get(position).typeModel;
        // No holder is cached, so recycled rows repeat the three view lookups on each bind.
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.trial_exp_type_item_layout, null);

        }
        TextView tv_type_title = ViewUtil.find(contentView, R.id.tv_type_title);//标题名称
        LinearLayout linearLayout = ViewUtil.find(contentView, R.id.lv_images);//图片集合
        TextView tv_type_content = ViewUtil.find(contentView, R.id.tv_type_content);//内容

        getImage(linearLayout, item.images);
        tv_type_title.setText(item.ptitle);
        tv_type_content.setText(item.comment);
        return contentView;
    }


    public void getImage(LinearLayout linearLayout, final ArrayList<String> images) {
        // Clearing first keeps a recycled row from showing its earlier item's images. An empty
        // list leaves the stack empty, while a null list would throw at size().
        linearLayout.removeAllViews();
        int size = images.size();
        for (int i = 0; i < size; i++) {
            String str = images.get(i);
            // Each image takes the full width, with wrap-content height.
            LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final SimpleDraweeView image = new SimpleDraweeView(mContext);
            image.setLayoutParams(imageLP);

            ImageLoaderUtil.init(mContext).withUrl(str).load(image);
            linearLayout.addView(image);
            // The tag holds the image's index in the list and is read back on click as the
            // preview's start position; the third image carries 2.
            image.setTag(i);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {//查看大图
                    VdsAgent.onClick(this, v);
                    // The cast unboxes the Integer index stored in the tag above.
                    CommonImagePreViewActivity.launch(mContext, images, (int) image.getTag());
                }
            });
        }
    }
}
