/*
 * Adapts a list of TopicModel to RecyclerView rows and shows a single placeholder row when the
 * list is empty. getItemCount and getItemViewType both depend only on the list size: an empty list
 * yields one no-data row, and otherwise every position is a content row. Content rows show the
 * subject as a hashtag, the brief, the join count and an optional cover. A click on a content row
 * opens the tag detail screen.
 */
package com.sytalio.forum.ui.tab_pet.topic.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_raise.TopicModel;
import com.sytalio.forum.ui.tag.TagDetailListNewActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PetRaiseTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read live on every count and bind. setData swaps the reference, and changes the owner makes
     * to the list in place show up on the next notify.
     */
    private ArrayList<TopicModel> list;
    private static final int VIEW_TYPE_NO_DATA = 0; // 无数据
    private static final int VIEW_TYPE_CONTENT = 1;// 内容
    private Context mContext;
    public PetRaiseTopicAdapter(Context context, ArrayList<TopicModel> dataList) {
        this.mContext = context;
        this.list = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than content inflates the empty-state layout; in practice only the
        // no-data type reaches it.
        if (viewType == VIEW_TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pet_raise_topic_item, parent, false);
            return new ViewHolder(view);
        } else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_profile_no_comment_data, parent,false);
            return new EmptyVewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Content rows index the list directly. The placeholder row exists only when the list is
        // empty, so it never reads from the list.
        if (holder.getItemViewType() == VIEW_TYPE_CONTENT) {
            TopicModel data = list.get(position);
            ((ViewHolder) holder).setItemData(data);
        } else if(holder.getItemViewType() == VIEW_TYPE_NO_DATA){
            ((EmptyVewHolder) holder).setEmptyData();
        }
    }

    /**
     * Replaces the reference and redraws every row. Passing an empty list switches the adapter to
     * its single placeholder row.
     */
    public void setData(ArrayList<TopicModel> dataList) {
        this.list = dataList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {

        // An empty list still reports one row so the placeholder can be drawn: 0 items give 1, and
        // 3 items give 3.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, decided by whether the list is empty rather than by
        // position.
        if(list.size() == 0){
            return VIEW_TYPE_NO_DATA;
        }
        return VIEW_TYPE_CONTENT;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        CardView cv_container;
        TextView tv_title;
        TextView tv_brief;
        TextView tv_num;
        SimpleDraweeView iv_cover;
        CardView cv_cover_box;

        public ViewHolder(View itemView) {
            super(itemView);

            cv_container = (CardView) itemView.findViewById(R.id.cv_container);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_brief = (TextView) itemView.findViewById(R.id.tv_brief);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            cv_cover_box = (CardView) itemView.findViewById(R.id.cv_cover_box);

        }

        /**
         * Fills one topic card. The click listener captures this item, so a recycled holder opens
         * the newly bound topic.
         */
        public void setItemData(final TopicModel item) {
            final String image = item.image;
            cv_container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passes the topic id and subject to the tag detail screen.
                    TagDetailListNewActivity.launch(mContext,item.id,item.subject);
                }
            });
            // The subject is shown with a leading "#", so "cats" becomes "#cats". The join count
            // gets a fixed "人已参与" suffix.
            tv_title.setText("#"+item.subject);
            tv_brief.setText(item.content);
            tv_num.setText(item.join_num+"人已参与");
            // Both branches set the cover box's visibility, so a recycled row that had a cover
            // hides it when the new topic has no image.
            if (!StringUtils.isEmpty(image)) {
                cv_cover_box.setVisibility(View.VISIBLE);
                ImageLoaderUtil.init(mContext)
                        .withUrl(image)
                    .load(iv_cover);
            }else{
                cv_cover_box.setVisibility(View.GONE);
            }

        }
    }

    class EmptyVewHolder extends RecyclerView.ViewHolder{
        ImageView iv_empty_icon;
        TextView tvEmptyTxt;

        public EmptyVewHolder(View itemView) {
            super(itemView);
            iv_empty_icon = (ImageView) itemView.findViewById(R.id.iv_empty_icon);
            tvEmptyTxt = (TextView) itemView.findViewById(R.id.tv_empty_text);
        }


        /**
         * Hides both the icon and the text of the empty layout, leaving only the rest of that
         * layout visible.
         */
        public void setEmptyData() {
            iv_empty_icon.setVisibility(View.GONE);
            tvEmptyTxt.setVisibility(View.GONE);
        }
    }
}
