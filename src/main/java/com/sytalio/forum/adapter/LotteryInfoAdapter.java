/*
 * Binds lottery prize entries into list rows: the prize image, its name, the formatted draw time,
 * the market price with the coin cost, and an apply button. Rows are reused through a Holder
 * cached as the view tag. When the button reports completion, the entry in mList is marked
 * applied, so later binds of a recycled row show the applied state.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.view.LikeLotteryButton;
import com.sytalio.forum.volley.entity.LotteryInfoResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 抽奖Adapter
 */
public class LotteryInfoAdapter extends BaseAdapter {

    public static final String TAG = "LotteryAdapter";
    Context mContext;
    List<LotteryInfoResp> mList;
    DisplayImageOptions imageOptions;

    public LotteryInfoAdapter(Context context, List<LotteryInfoResp> list) {
        mContext = context;
        mList = list;
        // Like the post image options elsewhere, these cache on disk only, but no fade-in
        // displayer is set.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image2_loading)
                .showImageForEmptyUri(R.drawable.ic_image2_empty)
                .showImageOnFail(R.drawable.ic_image2_error)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    class Holder {
        ImageView image;
        TextView title;
        TextView time;
        TextView price;
        LikeLotteryButton luckDraw;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lottery_item, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.lottery_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.lottery_item_title);
            holder.time = (TextView) convertView.findViewById(R.id.lottery_item_time);
            holder.price = (TextView) convertView.findViewById(R.id.lottery_item_price);
            holder.luckDraw = (LikeLotteryButton) convertView.findViewById(R.id.lottery_item_luck_draw);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        /**
         * 设值
         */
        ImageLoader.getInstance().displayImage(mList.get(position).getItem_image(), holder.image, imageOptions);
        holder.title.setText(mList.get(position).getItem_name());
        // Formats the draw timestamp with the year-month-day-hour-minute pattern and appends "开奖".
        holder.time.setText(GMDateUtil.getStringByFormat(mList.get(position).getTimestamp(), GMDateUtil.dateFormatYMDHM) + "开奖");
        // Combines market price and required coins into one line separated by spaces.
        String price = "市场价：" + mList.get(position).getItem_price() + "元    " + "狗民币：" + mList.get(position).getNeed_gold();
        holder.price.setText(price);

        /*
         * 抽奖按钮处理
         */
        holder.luckDraw.init(mList.get(position).getId(), mList.get(position).isApply(), position);
        holder.luckDraw.setOnClickCompleteListener(new LikeLotteryButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeLotteryButton view, int position) {
                // Only ever sets applied to true, using the position the button reports rather
                // than the bound position.
                mList.get(position).setApply(true);
            }
        });
        return convertView;
    }

}
