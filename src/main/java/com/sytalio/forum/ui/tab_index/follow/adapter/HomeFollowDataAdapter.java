/*
 * Adapts a list of feed posts to a RecyclerView in a staggered grid, with an optional header view
 * pinned at adapter position 0. Adapter positions are shifted by one against the data list
 * whenever a header is set. Each post cell is sized by hand before binding: the image height comes
 * from the server's image dimensions, and the title height from a character count. A tag strip
 * adds a fixed 64 to the cell height. The public `tagShow` flag is set per bind, so cell height
 * depends on the post currently being bound. Like, post and profile clicks are forwarded to the
 * model, the praise button and `UserProfileActivity`.
 */
package com.sytalio.forum.ui.tab_index.follow.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeRecommendNewModel;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PostPraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import com.gm.common.utils.DisplayUtil;

public class HomeFollowDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values are the only view types this adapter returns; the header type is used only
     * while `headerView` is non-null.
     */
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;

    /**
     * Holds the list that `setData` passes in, not a copy, so `clearData`, `deletePost` and like
     * updates also change the caller's list.
     */
    public ArrayList<HomeRecommendNewModel> data = new ArrayList<>();
    /**
     * Shared by all holders: `DataViewHolder.setData` writes it before `getHeight` reads it, so
     * the flag always reflects the post being bound at that moment.
     */
    public boolean tagShow = false;
    public int linesHeight = 0;
    ReSize reSize;
    private Context mContext;
    private View headerView;

    public HomeFollowDataAdapter(Context context) {
        reSize = ImageSizeUtil.getSquareReSize3(context);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header; without a header every position, including 0, is a
        // normal post.
        if (headerView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_NORMAL;
    }

    /**
     * Replaces the list reference outright and redraws every row; passing null here makes the
     * count methods throw.
     */
    public void setData(ArrayList<HomeRecommendNewModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Finds the first post with a matching id, copies the new like state and count into it, and
     * stops, so duplicate ids after the first are left alone.
     */
    public void updateData(int info_id, int isLike, int like_num) {
        //点赞状态和数量的更新
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).info_id == info_id) {
                data.get(i).is_like = isLike;
                data.get(i).like_num = like_num;
                LogUtil.d("[whx]--i--" + i + "--size--" + data.size());
                // Uses `i + 1` because data index `i` sits at adapter position `i + 1` when a
                // header occupies position 0.
                notifyItemChanged(i + 1);
                return;
            }
        }
    }

    public void deletePost(int info_id) {
        for (HomeRecommendNewModel model : data) {
            if (model.info_id == info_id) {
                // Removing during the for-each is followed at once by `return`, so the iterator is
                // never advanced after the change and no ConcurrentModificationException is
                // raised.
                data.remove(model);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public ArrayList<HomeRecommendNewModel> getData() {
        return data;
    }

    /**
     * The null check guards the clear, but `notifyDataSetChanged` still runs, so the view redraws
     * in both cases.
     */
    public void clearData() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            // The header holder wraps the single `headerView` instance rather than inflating a new
            // view.
            return new HeaderViewHolder(headerView);
        }
        return new DataViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_staggere_grid_item, parent, false));
    }

    // 瀑布流中使头布局占满整行
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The header type is decided from the holder's layout position, so this must run after the
        // holder has been laid out.
        int position = holder.getLayoutPosition();
        int itemViewType = getItemViewType(position);

        if (itemViewType == ITEM_TYPE_HEADER) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Only a StaggeredGridLayoutManager's params support a full span; under any other
            // layout manager the header is left as it is.
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            return;
        }
        // Converts the adapter position to a data index. With a header, position 3 binds
        // `data.get(2)`.
        int pos = getRealItemPosition(position);
        ((DataViewHolder) holder).setData(data.get(pos));
    }

    @Override
    public int getItemCount() {
        int count = data.size();
        // Counts one extra row for the header. For example, 10 posts plus a header give 11 rows.
        return headerView != null ? count + 1 : count;
    }

    public void addHeaderView(View header) {
        headerView = header;
        // Reports an insertion at row 0 so the list shifts its existing rows down by one.
        notifyItemInserted(0);
    }

    private int getRealItemPosition(int position) {
        return headerView != null ? position - 1 : position;
    }

    /**
     * Takes a data index, not an adapter position, so callers holding an adapter position must
     * subtract one when a header is set.
     */
    public HomeRecommendNewModel getItem(int pos) {
        return data.get(pos);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    class DataViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mImageView;
        TextView title;
        RelativeLayout title_layout;
        LinearLayout linearLayout;
        SimpleDraweeView avatar;
        TextView nickname;
        PostPraiseButton tv_praise;
        LinearLayout tag_layout;
        TextView tag_name;
        FrameLayout fl_container;
        ImageView info_type;
        LinearLayout ll_userAvatar;

        public DataViewHolder(View view) {
            super(view);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.imageView);
            title = (TextView) view.findViewById(R.id.title);
            title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
            linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_item_home);
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_praise = (PostPraiseButton) view.findViewById(R.id.tv_praise);
            tag_layout = (LinearLayout) view.findViewById(R.id.tag_layout);
            tag_name = (TextView) view.findViewById(R.id.tag_name);
            fl_container = (FrameLayout) view.findViewById(R.id.fl_container);
            info_type = (ImageView) view.findViewById(R.id.info_type);
            this.ll_userAvatar = (LinearLayout) view.findViewById(R.id.ll_user_avatar);
        }

        /**
         * Binds one post. Tag visibility and `tagShow` are set first, because `getHeight` below
         * adds the tag height only when `tagShow` is true.
         */
        public void setData(final HomeRecommendNewModel recommend) {
            if (recommend.tags != null) {
                tagShow = true;
            } else {
                tagShow = false;
            }

            linesHeight = 0;
            if (!StringUtils.isEmpty(recommend.content)){
                title.setVisibility(View.VISIBLE);
                title.setText(recommend.content);
                title_layout.setVisibility(View.VISIBLE);
            } else{
                title.setVisibility(View.GONE);
                title_layout.setVisibility(View.GONE);
            }

            // Runs even when the content is empty, in which case `getTitleHeight` returns 0 and
            // the hidden title gets zero height.
            float titleheight = getTitleHeight(recommend.content,title.getTextSize());
            RelativeLayout.LayoutParams t_params = (RelativeLayout.LayoutParams) title.getLayoutParams();
            t_params.height = (int) titleheight;
            title.setLayoutParams(t_params);

            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            //防止 服务器下发字段不正确
            final int image_width = recommend.image_width == 0 ? 480 : recommend.image_width;
            final int image_height = recommend.image_height == 0 ? 560 : recommend.image_height;

            // The cell width is half the screen width after a 32-pixel allowance, giving two
            // columns.
            float width = (DisplayUtil.getScreenWidth(mContext) - 32) / 2;
            // The total cell height is the sum of the image height, the title height plus 115, and
            // 64 when a tag is shown.
            params.height = (int) getHeight(image_height, image_width,recommend.content,title.getTextSize());
            int w = params.width = (int) width;
            linearLayout.setLayoutParams(params);

            // The listener writes the new praise state back into the model, so a later rebind of
            // this row shows the updated state.
            tv_praise.init(recommend.info_id + "", recommend.pid + "", recommend.isLike(), recommend.like_num);
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int praiseCount, boolean isPraised) {
                    recommend.setLike(isPraised);
                }
            });

            nickname.setText(recommend.nickname);

            // An empty image is replaced by a fixed default image URL, so the image branch below
            // always loads something.
            if (StringUtils.isEmpty(recommend.image))
                recommend.image = "http://img1.example//diary//head//201906//10//201906101847593394.png.v2.png";
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            // The image box gets the same ratio-based height that went into the cell height, so
            // the two stay consistent.
            layoutParams.height = (int) getImageHeight(image_height, image_width);
            layoutParams.width = w;
            mImageView.setLayoutParams(layoutParams);
            if (!StringUtils.isEmpty(recommend.image)) {
                Uri uri = Uri.parse(recommend.image);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                mImageView.setController(controller);
            }

            ImageLoaderUtil.loadUserAvatar(mContext, recommend.avatar).load(avatar);
            // The tag row is hidden first and then shown only when tags exist, so a recycled
            // holder does not keep a previous post's tag.
            tag_layout.setVisibility(View.GONE);
            if (recommend.tags != null) {
                tag_layout.setVisibility(View.VISIBLE);
                tag_name.setText(recommend.tags.name);
            }

            // Clicks on the cell body open the post through the model's own `launchPost`.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    recommend.launchPost(mContext, false);
                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String uid = recommend.uid + "";
                    UserProfileActivity.launch(mContext, uid);
                }
            });
            nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String uid = recommend.uid + "";
                    UserProfileActivity.launch(mContext, uid);
                }
            });

            // The video marker is set in both branches so that recycled holders reset it.
            if (recommend.info_type == HomeRecommendNewModel.TYPE_VIDEO) {
                info_type.setVisibility(View.VISIBLE);
            } else {
                info_type.setVisibility(View.GONE);
            }
        }

        /**
         * Returns a display height for an image in one column, with the height-to-width ratio
         * capped at 4:3.
         */
        public float getImageHeight(int imageHeight, int imageWidth) {
            float screenWidth = DisplayUtil.getScreenWidth(mContext);
            float columnWidth = (screenWidth - 32) / 2;
            float height = columnWidth;

            // Non-positive dimensions fall back to a square cell, one column width high.
            if (imageHeight <= 0 || imageWidth <= 0) { //后台字段不正确
                return height;
            }

            // `imageWidth * 4 / 3` uses integer division. With width 480 the threshold is 640, so
            // a 480x1000 image on a 1080-pixel screen gets (1080-32)/2*4/3 ≈ 698.7.
            if (imageHeight > imageWidth * 4 / 3) {
                height = columnWidth * 4 / 3;
            } else {
                if (imageWidth > imageHeight) { //横向图
                    // Landscape images all get a fixed height of (screenWidth-30)/2, which is 525
                    // on a 1080-pixel screen.
                    height = (DisplayUtil.getScreenWidth(mContext) - 30) / 2.0F;
                } else {
                    if (imageWidth == 0)
                        height = 0;
                    else
                        height = (screenWidth - 30.0F) / 2.0F * imageHeight / imageWidth;
                }
            }

            return height;
        }

        /**
         * Estimates the title height from a weighted length. ASCII code points count 1 and all
         * others count 2, with 20 as the cut-off between one and two lines.
         */
        public float getTitleHeight(String content,float size){

            float height = 0;
            int charLength = 0;
            if (content != null && content.length() > 0){
                int nLen = content.length();
                for (int i = 0; i < nLen; i++)
                    charLength += content.codePointAt(i) < 128 ? 1 : 2;

                // With a text size of 42, "Hello" (length 5) gives 57, and eleven CJK characters
                // (length 22) give (42+18)*2 = 120.
                if (charLength <= 20)
                    height = size+15;
                else
                    height = (size+18)*2;
            }

            return height;
        }

        /**
         * Must stay in step with the image and title sizing in `setData`, since the cell height is
         * built from these same two helpers.
         */
        public float getHeight(int imageHeight, int imageWidth,String content,float size) {
            float imageheight = getImageHeight(imageHeight,imageWidth);
            float title_height = getTitleHeight(content,size);
            float tag=0;
            if (tagShow)
                tag = 64;
            // The 115 is a fixed allowance added on top of the title height inside the cell.
            float lineheight = title_height+115;
            return tag+lineheight+imageheight;
        }
    }
}
