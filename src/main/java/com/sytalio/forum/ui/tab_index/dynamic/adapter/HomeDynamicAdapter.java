/*
 * Shows home-feed posts as grid cards, each with an image, optional text, author row, like button,
 * optional tag row and a video marker. Callers fill the shared list with setData, then patch it
 * with updateData, deletePost or clearData, and each call refreshes the RecyclerView. When a card
 * is bound, the holder sizes the image from the post's image dimensions and the title from a
 * weighted character count. It then sizes the whole card as title plus image plus a fixed block
 * plus an optional tag strip. The adapter field tagShow links setData and getHeight, so it must be
 * set before the card height is worked out.
 */
package com.sytalio.forum.ui.tab_index.dynamic.adapter;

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

public class HomeDynamicAdapter extends RecyclerView.Adapter<HomeDynamicAdapter.ViewHolder> {
    private Context mContext;
    /**
     * setData stores the caller's list by reference rather than copying it, so later changes made
     * here also change the caller's list.
     */
    public ArrayList<HomeRecommendNewModel> data = new ArrayList<>();
    ReSize reSize;
    /**
     * One value shared by every holder. Each bind sets it from the current post's tags before
     * getHeight reads it, so it only describes the card being bound at that moment.
     */
    public boolean tagShow = false;

    public HomeDynamicAdapter(Context mContext) {
        this.reSize = ImageSizeUtil.getSquareReSize3(mContext);
        this.mContext = mContext;
    }


    public void setData(ArrayList<HomeRecommendNewModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Updates the like state of the first post whose info_id matches. It redraws only that
     * position and does nothing if no post matches.
     */
    public void updateData(int info_id, int is_like, int like_num) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).info_id == info_id) {
                data.get(i).is_like = is_like;
                data.get(i).like_num = like_num;
                notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * Removes the first matching post. The break is required because removing from an ArrayList
     * inside a for-each and then continuing would throw ConcurrentModificationException.
     */
    public void deletePost(int info_id) {
        for (HomeRecommendNewModel info : data) {
            if (info.info_id == info_id) {
                data.remove(info);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * The null check covers a list set to null through setData. The refresh runs either way.
     */
    public void clearData() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every position uses the same layout, because the view type is ignored. attachToRoot is
        // false because RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_staggere_grid_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(data.get(i));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public HomeRecommendNewModel getItem(int position) {
        return data.get(position);
    }


    /**
     * A non-static inner class, so it reads the adapter's mContext and writes the adapter's
     * tagShow.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, nickname, tag_name;
        LinearLayout linearLayout, tag_layout;
        PostPraiseButton tv_praise;
        SimpleDraweeView mImageView, avatar;
        RelativeLayout title_layout;
        FrameLayout fl_container;
        ImageView info_type;
        LinearLayout ll_userAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);

            title = (TextView) itemView.findViewById(R.id.title);
            title_layout = (RelativeLayout) itemView.findViewById(R.id.title_layout);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearlayout_item_home);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_praise = (PostPraiseButton) itemView.findViewById(R.id.tv_praise);
            tag_layout = (LinearLayout) itemView.findViewById(R.id.tag_layout);
            tag_name = (TextView) itemView.findViewById(R.id.tag_name);
            fl_container = (FrameLayout) itemView.findViewById(R.id.fl_container);
            info_type = (ImageView)itemView.findViewById(R.id.info_type);
            ll_userAvatar = (LinearLayout) itemView.findViewById(R.id.ll_user_avatar);
        }

        public void setData(final HomeRecommendNewModel recommend) {
            // This must run before the card height is computed further down, because getHeight
            // adds the tag strip only when tagShow is true.
            if (recommend.tags != null) {
                tagShow = true;
            } else {
                tagShow = false;
            }

            if (!StringUtils.isEmpty(recommend.content)) {
                title.setVisibility(View.VISIBLE);

                title.setText(recommend.content);
                title_layout.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
                title_layout.setVisibility(View.GONE);
            }
            // The height is applied even when the text is hidden. getTitleHeight returns 0 for
            // null or empty content, so the hidden title takes no space.
            float title_height = getTitleHeight(recommend.content, title.getTextSize());
            RelativeLayout.LayoutParams duanzi_title = (RelativeLayout.LayoutParams) title.getLayoutParams();
            duanzi_title.height = (int) title_height;
            title.setLayoutParams(duanzi_title);

            FrameLayout.LayoutParams linearLayout_parey = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            // A post without dimensions falls back to 480 by 560, which then goes through the
            // proportional branch of getImageHeight.
            int image_width = recommend.image_width == 0 ? 480 : recommend.image_width;
            int image_height = recommend.image_height == 0 ? 560 : recommend.image_height;

            // For example, a screen width of 1080 gives a card width of (1080 - 48) / 2 = 516.
            float fl_con_width = (DisplayUtil.getScreenWidth(mContext) - 48) / 2;

            linearLayout_parey.height = (int) this.getHeight(image_height, image_width, recommend.content, title.getTextSize());
            linearLayout_parey.width = (int) fl_con_width;
            linearLayout.setLayoutParams(linearLayout_parey);
            //点赞
            tv_praise.init(recommend.info_id + "", recommend.pid + "", recommend.isLike(), recommend.like_num);
            // Writes the result of the like tap back into the model, so the card shows the new
            // state when it is bound again after recycling.
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int praisePostion, boolean praiseStatus) {
                    recommend.setLike(praiseStatus);
                }
            });
            nickname.setText(recommend.nickname);

            // Posts without an image get a fixed fallback address, so the image view is always
            // given a Fresco controller.
            if (StringUtils.isEmpty(recommend.image)) {
                recommend.image = "http://img1.forum.example//diary//head//201906//10//201906101847593394.png.v2.png";
            }
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            lp.height = (int) this.getImageHeight(image_height, image_width);
            lp.width = (int) fl_con_width;
            mImageView.setLayoutParams(lp);
            if (!StringUtils.isEmpty(recommend.image)) {
                Uri uri = Uri.parse(recommend.image);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                mImageView.setController(controller);
            }
            ImageLoaderUtil.loadUserAvatar(mContext, recommend.avatar).load(avatar);
            // Views are recycled, so the tag row is hidden first and shown again only when this
            // post has tags. Otherwise it would keep the previous post's tag.
            tag_layout.setVisibility(View.GONE);
            if (recommend.tags != null) {
                tagShow = true;
                tag_layout.setVisibility(View.VISIBLE);
                tag_name.setText(recommend.tags.name);
                // The tag click only reports to VdsAgent and does not navigate anywhere.
                tag_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
            }

            // The listeners are set again on every bind, so each one captures the post currently
            // shown rather than an earlier one that used this holder.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    recommend.launchPost(mContext, false);
                }
            });

            // The avatar and the nickname both open the author's profile, with the numeric uid
            // turned into a string.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String uid = recommend.uid + "";
                    //进入个人主页
                    UserProfileActivity.launch(mContext, uid);
                }
            });
            nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String uid = recommend.uid + "";
                    //进入个人主页
                    UserProfileActivity.launch(mContext, uid);
                }
            });
            // The marker is shown only for TYPE_VIDEO and hidden otherwise, which clears it on
            // recycled views.
            if (recommend.info_type == HomeRecommendNewModel.TYPE_VIDEO) {
                info_type.setVisibility(View.VISIBLE);
            } else {
                info_type.setVisibility(View.GONE);
            }
        }


        /**
         * Picks the image height from the aspect ratio, assuming a screen width of 1080 so the
         * column is 516. A 480x900 image is taller than 4:3, so it is capped at 688. An 800x600
         * image is wider than tall, so it gets (1080 - 30) / 2 = 525. The default 480x560 falls
         * through to 525 * 560 / 480 = 612.5. A zero or negative dimension keeps the square 516.
         */
        public float getImageHeight(int image_height, int image_width) {
            float fl_con_width = (DisplayUtil.getScreenWidth(mContext) - 48.0F) / 2.0F;
            float new_height = fl_con_width;
            if (image_height > 0 && image_width > 0) {
                // The integer math here truncates: for a width of 480 the limit is 640, and for
                // 100 it is 133.
                if (image_height > image_width * 4 / 3) {
                    new_height = fl_con_width * 4 / 3;
                } else if (image_width > image_height) {
                    new_height = (DisplayUtil.getScreenWidth(mContext) - 30) / 2.0F;
                } else if (image_width == 0) {
                    new_height = 0;
                } else {
                    new_height = (DisplayUtil.getScreenWidth(mContext) - (15 * 2)) / 2.0F * image_height / image_width;
                }
            }
            return new_height;
        }


        /**
         * Estimates the title height from a weighted length, where ASCII counts 1 and every other
         * char counts 2. For example, with a text size of 42, "hello world" has a weight of 11,
         * which is at most 20, so the height is 42 + 15 = 57. Eleven CJK characters weigh 22,
         * which is over 20, so the height is (42 + 18) * 2 = 120.
         */
        public float getTitleHeight(String message, float size) {
            float layout_height = 0;
            if (message != null && message.length() > 0) {
                int len = message.length();
                int length = 0;
                for (int i = 0; i < len; i++) {
                    // The loop walks char indexes, so a character outside the Basic Multilingual
                    // Plane adds 2 for each of its two chars.
                    if (message.codePointAt(i) < 128) {
                        length++;
                    } else {
                        length += 2;
                    }
                }
                if (length > 20) {
                    int n = 2;
                    layout_height = (size + 9 * 2) * n;
                } else {
                    layout_height = size + 15;
                }
            } else {
                layout_height = 0;
            }
            return layout_height;
        }

        //获取L控件高度
        public float getHeight(int image_height, int image_width, String message, float size) {
            float layout_height = 0;
            float image_view_height = this.getImageHeight(image_height, image_width);
            float title_view_height = this.getTitleHeight(message, size);
            // The fixed block below the image works out to 115. The tag strip adds 64 only when
            // tagShow was set by the current bind.
            float default_height = 3 * 24 + 43;
            float tag_height = (tagShow) ? 64 : 0;
            layout_height = title_view_height + default_height + image_view_height + tag_height;
            return layout_height;
        }


    }


}
