/*
 * Binds SystemMessageResp items to message_system_item rows in a list. getView reuses rows through
 * a Holder stored as the view tag, and picks an icon and a line limit from the message type. It
 * then sets title, time and content, shows the unread marker for new items, and loads an optional
 * image with rounded corners and a fixed resize. alreadyReadOneItem clears one item's new flag and
 * redraws the list, which is how the screen marks a tapped message as read.
 */
package com.sytalio.forum.ui.tab_message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.SystemMessageResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class SystemMessageAdapter extends ArrayListAdapter<SystemMessageResp> {

    /**
     * 图片的缩放配置
     */
    private final ReSize reSize;

    public SystemMessageAdapter(Context context) {
        super(context);
        // Computed once in the constructor from mContext and reused for every row's image load.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    /**
     * 使阅读一个
     */
    public void alreadyReadOneItem(int item) {
        // A negative index, which the caller produces for a header row by subtracting the header
        // count, returns without changing anything.
        if (item < 0) {
            return;
        }
        SystemMessageResp obj = mList.get(item);
        obj.setNews(false);
        // The redraw is needed so that getView hides the unread marker for this row.
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row is inflated and its child views cached in a Holder only when no recycled view
        // is offered; a recycled row reuses the Holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_system_item, null);
            holder = new Holder();
            holder.iv_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            holder.tv_image = (SimpleDraweeView) convertView.findViewById(R.id.tv_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        SystemMessageResp resp = mList.get(position);

        //设置系统默认值
        holder.tv_content.setMaxLines(2);

        // 按消息类型设置图标，部分类型显示完整内容
        switch (resp.type) {
            // Types 23, 25 to 30, 40, 43, 44 and 51 show the full content with the service icon,
            // while the other listed types keep the two-line limit. A type not listed here leaves
            // the icon exactly as the recycled row had it, but the line limit has already been
            // reset to 2.
            case 1:
                holder.iv_icon.setImageResource(R.drawable.ic_notice);
                break;
            case 6:
                holder.iv_icon.setImageResource(R.drawable.ic_hot_recommend);
                break;
            case 23:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 25:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 26:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 27:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 28:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 29:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 30:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 31:
                holder.iv_icon.setImageResource(R.drawable.ic_money);
                break;
            case 32:
                holder.iv_icon.setImageResource(R.drawable.ic_money);
                break;
            case 40:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 41:
                // Types 41, 42, 48, 56 to 60 and 64 all use the activity icon with the two-line
                // limit.
                holder.iv_icon.setImageResource(R.drawable.ic_activity);
                break;
            case 42:
                holder.iv_icon.setImageResource(R.drawable.ic_activity);
                break;
            case 43:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 44:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;
            case 48:
                holder.iv_icon.setImageResource(R.drawable.ic_activity);
                break;
            case 49:
                holder.iv_icon.setImageResource(R.drawable.ic_ship);
                break;
            case 51:
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                holder.iv_icon.setImageResource(R.drawable.ic_service);
                break;

            case 56:
                holder.iv_icon.setImageResource(R.drawable.ic_activity);
                break;
            case 57:
                holder.iv_icon.setImageResource(R.drawable.ic_activity);
                break;
            case 58:
                holder.iv_icon.setImageResource(R.drawable.ic_activity);
                break;
            case 59:
                holder.iv_icon.setImageResource(R.drawable.ic_activity);
                break;
            case 60:
                holder.iv_icon.setImageResource(R.drawable.ic_activity);
                break;
            case 64:
                holder.iv_icon.setImageResource(R.drawable.ic_activity);
                break;

        }
        // Text fields are set on every row, new or recycled, so no text from a previous item
        // carries over.
        holder.tv_title.setText(resp.title);
        holder.tv_date.setText(resp.show_time);
        holder.tv_content.setText(resp.content);

        // 已阅未阅处理
        if (resp.isNews()) {
            // The unread marker tv_nums is shown only while isNews() is true, and
            // alreadyReadOneItem turns that flag off.
            holder.tv_nums.setVisibility(View.VISIBLE);
        } else {
            holder.tv_nums.setVisibility(View.GONE);
        }

        //处理图片
        if (!StringUtils.isEmpty(resp.image)) {
            // Visibility is set in both branches because a recycled view may come from a row that
            // had, or lacked, an image.
            holder.tv_image.setVisibility(View.VISIBLE);

            // The image uses home_loading_corner as both placeholder and error drawable. It is
            // rounded by the home_common_corner dimension and scaled with the shared reSize.
            ImageLoaderUtil.init(mContext)
                    .withErrorRes(R.drawable.home_loading_corner)
                    .withDefaultRes(R.drawable.home_loading_corner)
                    .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                    .withResize(reSize)
                    .withUrl(resp.image)
                    .load(holder.tv_image);
        } else {
            holder.tv_image.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only once per inflated row. tv_date
     * holds the view with id tv_time, and tv_image holds an image view.
     */
    class Holder {
        SimpleDraweeView iv_icon;
        TextView tv_title;
        TextView tv_date;
        TextView tv_content;
        TextView tv_nums;
        SimpleDraweeView tv_image;
    }
}
