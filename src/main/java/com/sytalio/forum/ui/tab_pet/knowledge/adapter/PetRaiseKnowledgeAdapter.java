/*
 * Feeds a RecyclerView with KnowledgeModel cards, optionally followed by one footer row.
 * getItemCount adds one slot once a footer view has been attached through addFooterView, and
 * getItemViewType marks that last slot as the footer. onCreateViewHolder and onBindViewHolder then
 * build and fill either a card holder or a bare holder around the footer view. A click on a card
 * opens either a post detail screen or a short-video screen, chosen by the item's info_type.
 * setData swaps in a new list and redraws every row.
 */
package com.sytalio.forum.ui.tab_pet.knowledge.adapter;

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
import com.sytalio.forum.entity.pet_raise.KnowledgeModel;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PetRaiseKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read by position. setData replaces it wholesale, and the adapter keeps the
     * caller's reference rather than a copy.
     */
    private ArrayList<KnowledgeModel> list;
    private static final int VIEW_TYPE_NO_DATA = 0; // 无数据
    private static final int VIEW_TYPE_CONTENT = 1;// 内容
    private static final int VIEW_TYPE_FOOTER = 2;// footer
    private Context mContext;

    public PetRaiseKnowledgeAdapter(Context context, ArrayList<KnowledgeModel> dataList) {
        this.mContext = context;
        this.list = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every other view type gets a holder wrapping the single footer view, so the footer is
        // never inflated here. The footer type only occurs after a footer view has been set.
        if (viewType == VIEW_TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pet_raise_knowledge_item, parent, false);
            return new ViewHolder(view);
        } else {
            return new FooterViewHolder(VIEW_FOOTER);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer rows need no binding. Because the footer always sits after the last item, a
        // content position always indexes inside the list.
        if (holder.getItemViewType() == VIEW_TYPE_CONTENT) {
            KnowledgeModel item = list.get(position);
            ((ViewHolder) holder).setItemData(item);
        }
    }

    /**
     * Replaces the list reference and redraws every row. An attached footer stays attached and
     * moves to the new last position.
     */
    public void setData(ArrayList<KnowledgeModel> dataList) {
        this.list = dataList;
        notifyDataSetChanged();
    }

    /**底部View*/
    private View VIEW_FOOTER;

    @Override
    public int getItemCount() {
        // The count is the list size, plus one when a footer exists. For example, 5 items with a
        // footer give 6, and the footer takes position 5.
        int itemCount = list.size() > 0 ? list.size() : 0;
        return VIEW_FOOTER != null ? itemCount + 1 : itemCount;
    }

    @Override
    public int getItemViewType(int position) {

        if (isFooterView(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_CONTENT;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    /**
     * True only for the last slot and only when a footer is attached. With 5 items plus a footer,
     * only position 5 qualifies.
     */
    private boolean isFooterView(int position) {
        return haveFooterView() && position == (getItemCount() - 1);
    }

    /**
     * Attaches the single footer once; a second call throws IllegalStateException. The view is
     * forced to full width and wrap-content height.
     */
    public void addFooterView(View view) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        }else{
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            VIEW_FOOTER = view;
            // Must follow the assignment, because getItemCount only includes the footer once
            // VIEW_FOOTER is non-null. With 5 items, this announces an insert at position 5.
            notifyItemInserted(getItemCount() -1);
        }
    }


    /**
     * Holder with no fields of its own; it only wraps the footer view.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        CardView cv_container;
        TextView tv_title;
        TextView tv_num;
        SimpleDraweeView iv_cover;
        ImageView iv_play_btn;

        public ViewHolder(View itemView) {
            super(itemView);

            cv_container = (CardView) itemView.findViewById(R.id.cv_container);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            iv_play_btn = (ImageView) itemView.findViewById(R.id.iv_play_btn);

        }

        /**
         * Sets up the click, title, study count, cover and play badge for one card. The listener
         * captures this item, so rebinding a recycled holder points the click at the new item.
         */
        public void setItemData(final KnowledgeModel item) {
            final String image = item.image;
            cv_container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // info_type 0, 1 and 8 open the post detail screen with the id converted to a
                    // string. Type 2 opens the short-video screen with the raw id. Any other type
                    // does nothing on click.
                    if (item.info_type == 1 || item.info_type == 0 || item.info_type == 8) {
                        PostDetailNewActivity.launch(mContext, item.info_id + "");
                    } else if (item.info_type == 2) {
                        TikTokActivity.launch(mContext,item.info_id);

                    }
                }
            });
            // Turns each literal backslash-followed-by-n sequence in the subject into a real line
            // break, so a stored "A\nB" text shows on two lines.
            tv_title.setText(item.subject.replace("\\n", "\n"));
            tv_num.setText(item.study_num + "人已学习");
            // The cover image is only requested when the URL is non-empty.
            if (!StringUtils.isEmpty(image)) {
                ImageLoaderUtil.init(mContext)
                        .withUrl(image)
                    .load(iv_cover);
            }
            // The play icon is hidden for type 1 and shown for type 2. Other types do not change
            // its visibility.
            if (item.info_type == 1) {
                iv_play_btn.setVisibility(View.GONE);
            } else if (item.info_type == 2) {
                iv_play_btn.setVisibility(View.VISIBLE);
            }
        }
    }


    class EmptyVewHolder extends RecyclerView.ViewHolder {

        TextView tvEmptyTxt;

        public EmptyVewHolder(View itemView) {
            super(itemView);
            tvEmptyTxt = (TextView) itemView.findViewById(R.id.tv_empty_text);
        }


        public void setEmptyData() {
        }
    }
}
