/*
 * Shows tag posts as cards in a RecyclerView, each sized from the post's image dimensions and
 * content length so the staggered grid reserves the right height before the image loads. The
 * adapter holds a list of HomeRecommendNewModel items. setData, updateData, deletePost and
 * clearData change that list and notify the RecyclerView, and onBindViewHolder hands each item to
 * ViewHolder.setData. Binding computes the title, image and whole-card heights and wires the like,
 * tag, profile and detail clicks. It also sets the shared tagShow flag, which must be set before
 * the card height is computed because getHeight reads it.
 */
package com.sytalio.forum.ui.tag.taglist.adapter;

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

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.ViewHolder> {
    /**
     * Items in display order. setData stores the caller's list object itself, so the adapter and
     * the caller then share the same list.
     */
    public ArrayList<HomeRecommendNewModel> data = new ArrayList<HomeRecommendNewModel>();
    private Context mContext;
    ReSize reSize;
    /**
     * Shared by every holder rather than kept per item: each bind overwrites it for the item being
     * bound, and getHeight reads it to add room for the tag row.
     */
    public boolean tagShow = false;

    public TagListAdapter(Context context) {
        reSize = ImageSizeUtil.getSquareReSize3(context);
        mContext = context;
    }

    public void setData(ArrayList<HomeRecommendNewModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Finds the first item with this info_id, copies in the new like flag and count, and redraws
     * only that row. An id that is not in the list changes nothing.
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
     * Removes the first item with this id. The break right after remove is required, because
     * continuing a for-each loop over a list that was just modified would throw
     * ConcurrentModificationException.
     */
    public void deletePost(int infoId) {
        for (HomeRecommendNewModel info : data) {
            if (info.info_id == infoId) {
                data.remove(info);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Empties the list in place, so a list that was handed to setData is also cleared for its
     * caller.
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses the same staggered-grid layout; differences in size come from setData,
        // not from view types.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_staggere_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.setData(data.get(position));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public HomeRecommendNewModel getItem(int position) {
        return data.get(position);
    }

    /**
     * Caches the card's child views once per inflated layout. setData then refills them for
     * whichever item the holder is reused for.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView nickname;
        SimpleDraweeView mImageView;
        PostPraiseButton tv_praise;
        SimpleDraweeView avatar;
        LinearLayout tag_layout;
        TextView tag_name;
        LinearLayout linearLayout;
        FrameLayout fl_container;
        ImageView info_type;

        public ViewHolder(View view) {
            super(view);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.imageView);
            title = (TextView) view.findViewById(R.id.title);
            linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_item_home);
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_praise = (PostPraiseButton) view.findViewById(R.id.tv_praise);
            tag_layout = (LinearLayout) view.findViewById(R.id.tag_layout);
            tag_name = (TextView) view.findViewById(R.id.tag_name);
            fl_container = (FrameLayout) view.findViewById(R.id.fl_container);
            info_type = (ImageView) view.findViewById(R.id.info_type);
        }

        public void setData(HomeRecommendNewModel data) {
            final HomeRecommendNewModel recommend = data;
            // Must be decided before getHeight runs below, since that sum adds 64 only when
            // tagShow is true.
            if (recommend.tags != null && recommend.tags.id > 0) {
                tagShow = true;
            } else {
                tagShow = false;
            }
            //内容
            if (!StringUtils.isEmpty(recommend.content)) {
                title.setVisibility(View.VISIBLE);
                title.setText(recommend.content);
            } else {
                title.setVisibility(View.GONE);
            }

            // Fixes the title box at one or two estimated lines. For example, text size 42 with a
            // long title gives (42+18)*2 = 120, and empty content gives 0.
            float mTitleHeight = getTitleHeight(recommend.content, title.getTextSize());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
            lp.height = (int) mTitleHeight;
            title.setLayoutParams(lp);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            // Missing dimensions fall back to 480x560, so getImageHeight always receives positive
            // sizes from here.
            int image_width = recommend.image_width == 0 ? 480 : recommend.image_width;
            int image_height = recommend.image_height == 0 ? 560 : recommend.image_height;
            // Card width is half the screen minus 48 px of margins; on a 1080-px screen that is
            // (1080-48)/2 = 516.
            float imageWidth = (DisplayUtil.getScreenWidth(mContext) - 48) / 2;
            // Sets the whole card height up front so the grid keeps the slot the same size while
            // the images load.
            layoutParams.height = (int) getHeight(image_height, image_width, recommend.content, title.getTextSize());//动态设置高度
            layoutParams.width = (int) imageWidth;
            linearLayout.setLayoutParams(layoutParams);
            //点赞
            tv_praise.init(recommend.info_id + "", recommend.pid + "", recommend.isLike(), recommend.like_num);
            // Keeps the model's like flag in step with the button, so binding this item again
            // shows the state the user chose.
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int is_like, boolean isLike) {
                    recommend.setLike(isLike);
                }
            });
            nickname.setText(recommend.nickname);
            //img
            if (StringUtils.isEmpty(recommend.image)) {
                recommend.image = "http://img1.example//diary//head//201906//10//201906101847593394.png.v2.png";
            }
            // The image view gets the same width as the card and a height from the image's
            // aspect-ratio rules.
            ViewGroup.LayoutParams p = mImageView.getLayoutParams();
            p.height = (int) getImageHeight(image_height, image_width); //动态设置imageView的高度
            p.width = (int) imageWidth;
            mImageView.setLayoutParams(p);

            // The Fresco controller with auto-play lets animated images run as soon as they
            // decode.
            if (!StringUtils.isEmpty(recommend.image)) {
                Uri uri = Uri.parse(recommend.image);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                mImageView.setController(controller);
            }
            //用户头像
            String avatarUrl = recommend.avatar;
            ImageLoaderUtil.loadUserAvatar(mContext, avatarUrl).load(avatar);
            //tag
            tag_layout.setVisibility(View.GONE);
            if (recommend.tags != null && recommend.tags.id > 0) {
                tagShow = true;
                tag_layout.setVisibility(View.VISIBLE);
                tag_name.setText(recommend.tags.name);
                tag_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
            }
            //点击进入详情
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    recommend.launchPost(mContext, false);
                }
            });
            //头像点击
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String uid = recommend.uid + "";
                    UserProfileActivity.launch(mContext, uid);
                }
            });
            //昵称点击
            nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String uid = recommend.uid + "";
                    UserProfileActivity.launch(mContext, uid);
                }
            });
            //视频类型图标
            if (recommend.info_type == HomeRecommendNewModel.TYPE_VIDEO) {
                info_type.setVisibility(View.VISIBLE);
            } else {
                info_type.setVisibility(View.GONE);
            }

        }

        /**
         * Picks an image height from the aspect ratio, using integer math in the first test. On a
         * 1080-px screen, 480x800 is tall (800 > 640) and gets 516*4/3 = 688, 800x600 is wide and
         * gets (1080-30)/2 = 525, and 480x560 falls through to 525*560/480 = 612.5. If either side
         * is not positive, the square default of 516 is kept.
         */
        public float getImageHeight(int image_height, int image_width) {
            int screenWidth = DisplayUtil.getScreenWidth(mContext);
            float imageViewHeight = (screenWidth - 48) / 2.0f;
            //可知图片宽高时，根据图片宽高比例动态设置imageview高度
            if (image_width > 0 && image_height > 0) {
                if (image_height > (image_width * 4 / 3)) {
                    imageViewHeight = (screenWidth - 48) / 2.0f * 4 / 3.0f;//长图
                } else if (image_width > image_height) {
                    imageViewHeight = (DisplayUtil.getScreenWidth(mContext) - 30) / 2f;//宽屏图片
                } else if (image_width == 0) {
                    imageViewHeight = 0;
                } else {
                    imageViewHeight = (screenWidth - 30) / 2.0f * image_height / image_width;
                }
            }

            return imageViewHeight;
        }

        /**
         * Estimates whether the title takes one or two lines by weighting characters: each char
         * below 128 counts 1 and any other counts 2. More than 20 units means two lines, so 12
         * Chinese characters (24 units) get the two-line height while 20 ASCII letters stay on one
         * line.
         */
        public float getTitleHeight(String titleContent, float titleSize) {
            //title可能为空
            float titleHeight = 0;
            if (titleContent != null && titleContent.length() > 0) {
                int len = titleContent.length();
                int asciiCount = 0;
                //英文字符算1个字符，中文算两个字符
                for (int i = 0; i < len; i++) {
                    if (titleContent.codePointAt(i) < 128) {
                        asciiCount++;
                    } else {
                        asciiCount = asciiCount + 2;
                    }
                }
                if (asciiCount > 20) {
                    titleHeight = (titleSize + 18) * 2;
                } else {
                    titleHeight = titleSize + 15;
                }

            }
            return titleHeight;
        }

        //图片高度+头部和底部高度
        public float getHeight(int image_height, int image_width, String content, float textSize) {
            float titleHeight = getTitleHeight(content, textSize);
            return getImageHeight(image_height, image_width) + titleHeight + 115 + (tagShow ? 64 : 0);
        }

    }
}
