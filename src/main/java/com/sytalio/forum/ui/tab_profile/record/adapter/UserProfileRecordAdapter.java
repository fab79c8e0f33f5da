/*
 * Feeds a RecyclerView with post cards built from HomeRecommendNewModel items, or with a single
 * placeholder row when the list is empty. Callers supply the list through setData or the
 * three-argument constructor, then change it in place with updateData for like state and
 * deletePost for removals; each change triggers a notify so the rows rebind. On bind,
 * ViewHolder.setItemData sizes each card from the item's image dimensions and content length,
 * using the adapter-wide tagShow flag, which it sets for the current item before getHeight reads
 * it. Taps open the post, or another user's profile from the avatar or nickname.
 */
package com.sytalio.forum.ui.tab_profile.record.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.UserUtil;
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

public class UserProfileRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference: setData and the three-argument constructor keep the caller's list, so
     * edits the caller makes to that list show up here after the next notify.
     */
    public ArrayList<HomeRecommendNewModel> data = new ArrayList<HomeRecommendNewModel>();
    /**
     * Shared by every ViewHolder: setItemData sets it from the item being bound and getHeight
     * reads it, so it reflects only the most recently bound item.
     */
    public boolean tagShow = false;
    public int linesHeight = 0;
    ReSize reSize;
    /**
     * Set only by the three-argument constructor; it stays false when the one-argument constructor
     * is used.
     */
    private boolean isMyself;

    public UserProfileRecordAdapter(Context context) {
        reSize = ImageSizeUtil.getSquareReSize3(context);
        mContext = context;
    }

    public UserProfileRecordAdapter(Context context, ArrayList<HomeRecommendNewModel> data, boolean isMyself) {
        mContext = context;
        this.data = data;
        this.isMyself = isMyself;
    }

    public void setData(ArrayList<HomeRecommendNewModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Finds the first item with a matching info_id, copies the new like flag and count into it and
     * refreshes only that row; with no match nothing changes.
     */
    public void updateData(int info_id, int is_like, int like_num) {
        for (int i = 0; i < this.data.size(); i++) {
            if (this.data.get(i).info_id == info_id) {
                this.data.get(i).is_like = is_like;
                this.data.get(i).like_num = like_num;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes at most the first item with the given id; the break right after remove stops the
     * for-each iterator from advancing over the modified list, which would throw
     * ConcurrentModificationException.
     */
    public void deletePost(int infoId) {
        for (HomeRecommendNewModel model : this.data) {
            if (model.info_id == infoId) {
                this.data.remove(model);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void clearData() {
        if (this.data != null) {
            this.data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Real item count, unlike getItemCount, which reports 1 for an empty list.
     */
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder layout gets shown; getItemViewType
        // marks that row VIEW_TYPE_NO_DATA.
        return data.size() > 0 ? data.size() : 1;
    }


    private static final int VIEW_TYPE_NO_DATA = 0;
    private static final int VIEW_TYPE_CONTENT = 1;

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: with no data the lone row is the placeholder, otherwise every row
        // is content.
        if (this.data.size() == 0) {
            return VIEW_TYPE_NO_DATA;
        }
        return VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_CONTENT) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_staggere_grid_item, parent, false));
        } else {
            return new EmptyVewHolder(LayoutInflater.from(mContext).inflate(R.layout.user_profile_no_record_data, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder type decides the cast, so data.get is reached only when the list has items.
        if (holder.getItemViewType() == VIEW_TYPE_CONTENT) {
            ((ViewHolder) holder).setItemData(data.get(position));
        } else {
            ((EmptyVewHolder) holder).setEmptyData();
        }
    }


    /**
     * Holds the views of the placeholder row inflated from user_profile_no_record_data.
     */
    class EmptyVewHolder extends RecyclerView.ViewHolder {
        TextView tvEmptyTxt;
        LinearLayout ll_no_record_other;
        RelativeLayout rl_no_record_self;
        ImageView iv_suggest;

        public EmptyVewHolder(View itemView) {
            super(itemView);
            this.tvEmptyTxt = (TextView) itemView.findViewById(R.id.tv_empty_text);
            ll_no_record_other = (LinearLayout) itemView.findViewById(R.id.ll_no_record_other);
            rl_no_record_self = (RelativeLayout) itemView.findViewById(R.id.rl_no_record_self);
            iv_suggest = (ImageView) itemView.findViewById(R.id.iv_suggest);
        }

        public void setEmptyData() {
            if (isMyself) {
            } else {

            }
        }
    }


    /**
     * Binds one post card: image, content text, author, like button, optional tag and video badge.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mImageView;
        TextView title;
        LinearLayout linearLayout;
        SimpleDraweeView avatar;
        TextView nickname;
        PostPraiseButton tv_praise;
        LinearLayout tag_layout;
        TextView tag_name;
        FrameLayout fl_container;
        ImageView info_type;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.title);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearlayout_item_home);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_praise = (PostPraiseButton) itemView.findViewById(R.id.tv_praise);
            tag_layout = (LinearLayout) itemView.findViewById(R.id.tag_layout);
            tag_name = (TextView) itemView.findViewById(R.id.tag_name);
            fl_container = (FrameLayout) itemView.findViewById(R.id.fl_container);
            info_type = (ImageView) itemView.findViewById(R.id.info_type);

        }

        public void setItemData(final HomeRecommendNewModel recommend) {

            // Has to run before getHeight below, which adds the tag row height when tagShow is
            // true.
            if (recommend.tags != null) {
                tagShow = true;
            } else {
                tagShow = false;
            }
            linesHeight = 0;
            if (!StringUtils.isEmpty(recommend.content)) {
                title.setVisibility(View.VISIBLE);
                title.setText(recommend.content);
            } else {
                title.setVisibility(View.GONE);
            }

            // Title height is estimated from the text instead of measured, so the card can be
            // sized before layout; empty content gives 0, matching the GONE title.
            float textViewHeight = getTitleHeight(recommend.content, title.getTextSize());

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
            lp.height = (int) textViewHeight;
            title.setLayoutParams(lp);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();

            // Missing dimensions fall back to 480x560, a portrait ratio; on a 1080-pixel-wide
            // screen getImageHeight turns that into (1080-30)/2*560/480 = 612.5.
            int width = recommend.image_width == 0 ? 480 : recommend.image_width;
            int height = recommend.image_height == 0 ? 560 : recommend.image_height;
            // Two columns sharing the screen width less 48 pixels; a 1080 screen gives 516 per
            // card.
            float realWidth = (DisplayUtil.getScreenWidth(mContext) - 48) / 2;
            layoutParams.height = (int) getHeight(height, width, recommend.content, title.getTextSize());
            layoutParams.width = (int) realWidth;

            linearLayout.setLayoutParams(layoutParams);

            // Ids are passed as strings; the listener writes the final praised state back into the
            // model so a later rebind of this row shows it.
            tv_praise.init("" + recommend.info_id, "" + recommend.pid, recommend.isLike(), recommend.like_num);
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View v, int num, boolean praised) {
                    recommend.setLike(praised);
                }
            });

            nickname.setText(recommend.nickname);

            // A blank image gets a fixed default address, so the image view is not left without a
            // source.
            if (StringUtils.isEmpty(recommend.image)) {
                recommend.image = "http://img1.cdn.example//diary//head//201906//10//201906101847593394.png.v2.png";
            }

            ViewGroup.LayoutParams layoutParams1 = mImageView.getLayoutParams();
            layoutParams1.height = (int) getImageHeight(height, width);
            layoutParams1.width = (int) realWidth;
            mImageView.setLayoutParams(layoutParams1);

            if (!StringUtils.isEmpty(recommend.image)) {
                Uri uri = Uri.parse(recommend.image);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)  //自动播放gif动画
                        .build();

                mImageView.setController(controller);
            }

            ImageLoaderUtil.loadUserAvatar(mContext, recommend.avatar).load(avatar);
            // Reset to GONE before checking because holders are recycled; a tag from a previously
            // bound item would otherwise stay visible.
            tag_layout.setVisibility(View.GONE);
            if (recommend.tags != null) {
                tagShow = true;
                tag_layout.setVisibility(View.VISIBLE);
                tag_name.setText(recommend.tags.name);
                // Tag taps only report the click to VdsAgent; nothing is opened.
                tag_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                    }
                });
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    recommend.launchPost(mContext, false);
                }
            });

            // Tapping your own avatar does nothing; both uids are turned into strings by prefixing
            // an empty string before comparing.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    String uid = "" + recommend.uid;
                    if (!(uid).equals("" + UserUtil.getUid())) {
                        UserProfileActivity.launch(mContext, uid);
                    }
                }
            });

            nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    String uid = "" + recommend.uid;
                    if (!(uid).equals("" + UserUtil.getUid())) {
                        UserProfileActivity.launch(mContext, uid);
                    }
                }
            });
            // Shows the badge only for video posts; the else branch clears it on recycled holders.
            if (recommend.info_type == HomeRecommendNewModel.TYPE_VIDEO) {
                info_type.setVisibility(View.VISIBLE);
            } else {
                info_type.setVisibility(View.GONE);
            }


        }

        /**
         * Starts from the column width and adjusts by aspect ratio: taller than 3:4 is capped at
         * 4/3 of the column, landscape gets (screen-30)/2, others scale by height/width.
         * Non-positive dimensions keep the square column width. The 3:4 test uses integer math:
         * with width 300 and height 1000, 1000 > 400, so a 1080 screen gives 516*4/3 = 688.
         */
        public float getImageHeight(int height, int width) {
            float screenWidth = DisplayUtil.getScreenWidth(mContext);
            float h = (screenWidth - 48) / 2;
            if (height > 0 && width > 0) {
                if (height > width * 4 / 3) {
                    h = h * 4f / 3f;
                } else if (width > height) {
                    h = (DisplayUtil.getScreenWidth(mContext) - 30) / 2f;
                } else if (width == 0) {
                    h = 0f;
                } else {
                    h = (screenWidth - 30f) / 2f * height / width;
                }
            }
            return h;
        }

        /**
         * More than 20 units is treated as two lines: with textSize 42, "hello" (5 units) gives
         * 42+15 = 57, while 11 non-ASCII characters (22 units) give (18+42)*2 = 120.
         */
        public float getTitleHeight(String title, float textSize) {
            float h = 0;
            if (title != null && title.length() > 0) {
                // ASCII counts as one unit, other characters as two
                int nCount = 0;
                for (int i = 0; i < title.length(); i++) {
                    nCount += title.codePointAt(i) < 128 ? 1 : 2;
                }
                if (nCount > 20) {
                    h = (18 + textSize) * 2;
                } else {
                    h = (textSize + 15);
                }
            }
            return h;
        }

        /**
         * Adds a fixed 115, plus 80 when tagShow is set, to the image and title heights: 612.5 +
         * 57 + 115 + 80 = 864.5.
         */
        public float getHeight(int height, int width, String title, float textSize) {
            float h = 0f;
            h = getImageHeight(height, width);
            float tvheight = getTitleHeight(title, textSize);
            float tag_h = 115;

            tag_h += (tagShow ? 80 : 0);
            h = h + tvheight + tag_h;
            return h;
        }
    }

}
