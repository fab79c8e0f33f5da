/*
 * RecyclerView adapter for tag search results. Each row shows the tag name after a '#', a
 * participant count and a strip of images loaded with rounded corners. Tapping a row opens that
 * tag's detail screen with its id and name. The list is held by reference: setData swaps it and
 * redraws every row, while clearData empties the held list in place.
 */
package com.sytalio.forum.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.search.SearchTagListResp;
import com.sytalio.forum.ui.tag.TagDetailListNewActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SearchTagListAdapter extends RecyclerView.Adapter<SearchTagListAdapter.ViewHolder> {

    /**
     * The constructor replaces this with its own list, which must be non-null because the item
     * counts read its size directly.
     */
    public ArrayList<SearchTagListResp> data = new ArrayList<>();
    private Context mContext;
    ReSize reSize;

    public SearchTagListAdapter(Context context, ArrayList<SearchTagListResp> data) {
        this.reSize = ImageSizeUtil.getSquareReSize3(context);
        this.data = data;
        mContext = context;
    }

    public void setData(ArrayList<SearchTagListResp> data) {
        // The square size is read again from the stored context before the new list is shown.
        this.reSize = ImageSizeUtil.getSquareReSize3(mContext);
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        // Because the list is cleared in place, the list the caller passed in is emptied as well.
        notifyDataSetChanged();
    }

    public int getCount() {
        // Gives the same value as getItemCount.
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent to get its layout params but not attached, because RecyclerView
        // attaches the view itself.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.search_tag_list_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public SearchTagListResp getItem(int position) {
        return data.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tag_name;
        CommonImagesLayout tag_image_list;
        TextView tv_nums;
        LinearLayout tag_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            tag_layout = (LinearLayout) itemView.findViewById(R.id.tag_layout);
            tag_name = (TextView) itemView.findViewById(R.id.tag_name);
            tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
            tag_image_list = (CommonImagesLayout) itemView.findViewById(R.id.tag_image_list);
        }

        public void setData(final SearchTagListResp rs, int position) {
            // Shows the count followed by a fixed suffix; for example, a join_num of 12 gives
            // "12人参与".
            tv_nums.setText(rs.join_num + "人参与");
            tag_name.setText("#" + rs.name);
            tag_image_list.setCommonImages(rs.images);
            // The listener is replaced on each bind. Every image request uses the resize the
            // layout supplies, rounded corners, and the same placeholder drawable for both loading
            // and errors.
            tag_image_list.setOnLoadImageListener(new CommonImagesLayout.OnLoadImageListener() {
                @Override
                public void onLoad(SimpleDraweeView view, String url, ReSize resize) {
                    ImageLoaderUtil.init(mContext)
                            .withResize(resize)
                            .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                            .withDefaultRes(R.drawable.home_loading_corner)
                            .withErrorRes(R.drawable.home_loading_corner)
                            .withUrl(url)
                            .load(view);
                }
            });

            tag_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // rs is the item bound most recently, so a recycled row opens the tag it
                    // currently shows.
                    TagDetailListNewActivity.launch(mContext, rs.id, rs.name);
                }
            });
        }
    }
}
