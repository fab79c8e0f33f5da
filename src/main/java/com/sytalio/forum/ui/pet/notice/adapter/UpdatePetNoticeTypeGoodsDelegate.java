/*
 * Renders goods rows of a pet-notice update list with the goods image, the name and a description
 * that depends on notice, plus a buy button that opens the goods detail screen. A square image
 * size is computed once in the constructor and reused for every image load. getView recycles row
 * views through a tagged ViewHolder and passes along whether the row is the last in the list.
 */
package com.sytalio.forum.ui.pet.notice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class UpdatePetNoticeTypeGoodsDelegate implements IAdapterDelegate<PetNoticeUpdateResp> {

    Context mContext;
    private final ReSize reSize;
    int notice;


    public UpdatePetNoticeTypeGoodsDelegate(Context context , int notice) {
        reSize = ImageSizeUtil.getSquareReSize3(context);
        mContext = context;
        this.notice = notice;
    }


    @Override
    public boolean isForViewType(@NonNull ArrayList<PetNoticeUpdateResp> items, int position) {
        // Title rows are excluded even when isGoods is set, which leaves them to the title
        // delegate.
        return items.get(position).isGoods && !items.get(position).isTitle;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<PetNoticeUpdateResp> items) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.update_pet_notice_type_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PetNoticeUpdateResp data = items.get(position);
        // isLast is compared against the full list size, so only the very last row of the list
        // counts.
        boolean isLast = position== items.size()-1;
        holder.setData(data, isLast, false);

        return convertView;

    }

    class ViewHolder {
        View rootView;
        SimpleDraweeView iv_goods_icon;
        TextView tv_goods_name;
        TextView tv_goods_des;
        TextView tv_count;
        TextView tv_buy;

        public ViewHolder(View view) {
            rootView=view;
            iv_goods_icon = ViewUtil.find(rootView, R.id.iv_goods_icon);
            tv_goods_name = ViewUtil.find(rootView, R.id.tv_goods_name);
            tv_goods_des = ViewUtil.find(rootView, R.id.tv_goods_des);
            tv_count = ViewUtil.find(rootView, R.id.tv_count);
            tv_buy = ViewUtil.find(rootView, R.id.tv_buy);
        }

        public void setData(final PetNoticeUpdateResp petNoticeUpdateResp, boolean isLast, boolean isHaveGoods) {

            tv_goods_name.setText(petNoticeUpdateResp.goods_name);
            tv_count.setText(petNoticeUpdateResp.getGoodsDes(notice));
            //商品图片赋值
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(petNoticeUpdateResp.image).load(iv_goods_icon);

            // The button appears only when both goods ids are positive and is_sale is 1. Otherwise
            // it stays INVISIBLE and keeps its layout space.
            if (petNoticeUpdateResp.goods_id > 0
                    && petNoticeUpdateResp.real_goods_id > 0
                    && petNoticeUpdateResp.is_sale == 1){
                tv_buy.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, so a recycled row opens the goods of the row
                // now shown, using real_goods_id rather than goods_id.
                tv_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO SDK before navigating.
                        VdsAgent.onClick(this, v);
                        GoodsDetailsActivity.launch(mContext, petNoticeUpdateResp.real_goods_id);
                    }
                });
            }else {
                tv_buy.setVisibility(View.INVISIBLE);
            }

            // The last row takes the divider background. Every other row is reset to white, since
            // a recycled view may still carry the divider.
            if (isLast){
                rootView.setBackgroundResource(R.drawable.bg_common_divider_height);
            }else{
                rootView.setBackgroundResource(R.drawable.white);
            }
        }
    }
}
