/*
 * Binds a list of HomeRecommendNewModel items into two-column grid cards and sizes each card by
 * hand before it is drawn. The adapter owns the list: setData, updateData, deletePost and
 * clearData change it and send the matching notify call, and onBindViewHolder passes each item to
 * ViewHolder.setData. That method takes the card width from the screen width, the image height
 * from the item's aspect ratio and the title height from a character count, then adds fixed
 * spacing and an optional tag row. The adapter-level tagShow flag carries the tag state from
 * setData into getHeight.
 */
package com.sytalio.forum.ui.tab_index.selected.adapter;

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

public class HomeSelectedAdapter extends RecyclerView.Adapter<HomeSelectedAdapter.ViewHolder> {

    private Context mContext;
    ReSize reSize;

    /**
     * setData stores the caller's list itself rather than a copy, so later edits made through
     * either reference are shared.
     */
    public ArrayList<HomeRecommendNewModel> data = new ArrayList<>();

    public HomeSelectedAdapter(Context context) {
        reSize = ImageSizeUtil.getSquareReSize3(context);
        mContext = context;
    }

    public void setData(ArrayList<HomeRecommendNewModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Finds the first item with a matching info_id, copies in the new like flag and count, and
     * refreshes only that row. When nothing matches, the list is left unchanged.
     */
    public void updateData(int info_id, int is_like, int like_num) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).info_id == info_id) {
                data.get(i).is_like = is_like;
                data.get(i).like_num = like_num;
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Removes the first item whose info_id equals topic_id. The return right after remove is
     * required, because continuing the for-each over the modified ArrayList would throw
     * ConcurrentModificationException.
     */
    public void deletePost(int topic_id) {
        for (HomeRecommendNewModel homeRecommendNewModel : data) {
            if (homeRecommendNewModel.info_id == topic_id) {
                data.remove(homeRecommendNewModel);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void clearData() {
        if (data != null) data.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_staggere_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public HomeRecommendNewModel getItem(int position) {
        return data.get(position);
    }

    /**
     * Every ViewHolder shares this flag. setData sets it from the item being bound and getHeight
     * reads it straight after, so it only describes the item currently being bound.
     */
    public boolean tagShow = false;

    class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mImageView; //伸缩布局中的图片

        TextView title;//标题

        LinearLayout linearLayout;

        SimpleDraweeView avatar;//用户头像
        TextView nickname;//用户昵称

        PostPraiseButton tv_praise;//点赞按钮

        LinearLayout tag_layout;//标签布局
        TextView tag_name;//标签名称

        FrameLayout fl_container;//容器

        ImageView info_type;

        LinearLayout ll_userAvatar;
        RelativeLayout ll_title;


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
            ll_userAvatar = (LinearLayout) itemView.findViewById(R.id.ll_user_avatar);
            ll_title = (RelativeLayout) itemView.findViewById(R.id.title_layout);
        }

        public void setData(final HomeRecommendNewModel recommend) {
            // This must run before getHeight below, which adds the tag row height only while
            // tagShow is true.
            if (recommend.tags != null) {
                tagShow = true;
            } else {
                tagShow = false;
            }

            if (!StringUtils.isEmpty(recommend.content)) {
                title.setVisibility(View.VISIBLE);
                title.setText(recommend.content);
            } else {
                title.setVisibility(View.GONE);
            }

            //如果是广告，则不显示副标题和头像栏
            if (recommend.info_type == HomeRecommendNewModel.TYPE_AD) {
                ll_userAvatar.setVisibility(View.GONE);
                ll_title.setVisibility(View.GONE);
            } else {
                ll_userAvatar.setVisibility(View.VISIBLE);
                ll_title.setVisibility(View.VISIBLE);
            }
            // The title gets a fixed height from the character-count estimate instead of wrapping.
            // With empty content the height is 0, which matches the title being GONE.
            float titleHeight = getTitleHeight(recommend.content, title.getTextSize());
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) title.getLayoutParams();
            params1.height = (int) titleHeight;
            title.setLayoutParams(params1);


            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            int width;
            // A zero size falls back to 420 by 560, a 3:4 ratio. On a 1080 px screen,
            // getImageHeight turns that into 525 * 560 / 420 = 700 px.
            if (recommend.image_width == 0) {
                width = 420;
            } else {
                width = recommend.image_width;
            }
            int height;
            if (recommend.image_height == 0) {
                height = 560;
            } else {
                height = recommend.image_height;
            }
            // Two columns share the screen width minus 48 px, so on a 1080 px screen each card is
            // 516 px wide.
            float itemWidth = (DisplayUtil.getScreenWidth(mContext) - 48) / 2;
            float itemHeight = getHeight(height, width, recommend.content, title.getTextSize());
            // Ads are sized by the image ratio alone, with no allowance for title, spacing or tag:
            // 420 by 560 at 516 px wide gives 560 * 516 / 420 = 688 px. Every other item uses the
            // getHeight total.
            if (recommend.info_type == HomeRecommendNewModel.TYPE_AD) {
                params.height = (int) ((float) height * itemWidth) / width;
            } else {
                params.height = (int) itemHeight;
            }
            params.width = (int) itemWidth;
            linearLayout.setLayoutParams(params);

            // The ids are passed as strings. The listener writes the new like state back into the
            // model, so a later rebind of this row shows the toggled state.
            tv_praise.init(recommend.info_id + "", recommend.pid + "", recommend.isLike(), recommend.like_num);
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int id, boolean isLike) {
                    recommend.setLike(isLike);
                }
            });


            nickname.setText(recommend.nickname);

            // An empty image is replaced in the model by a fixed URL, so the load below runs for
            // every item.
            if (StringUtils.isEmpty(recommend.image)) {

                recommend.image = "http://img1.pets.example//diary//head//201906//10//201906101847593394.png.v2.png";
            }

            // The image view takes the card width and the clamped height from getImageHeight,
            // separately from the card height set above.
            ViewGroup.LayoutParams imageParams = mImageView.getLayoutParams();
            float imageHeight = getImageHeight(height, width);
            imageParams.height = (int) imageHeight;
            imageParams.width = (int) itemWidth;
            mImageView.setLayoutParams(imageParams);

            if (!StringUtils.isEmpty(recommend.image)) {
                Uri uri = Uri.parse(recommend.image);
                // With auto-play on, animated images start without an explicit call.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
                mImageView.setController(controller);
            }

            //设置头像
            if (!StringUtils.isEmpty(recommend.avatar)) {
                ImageLoaderUtil.loadUserAvatar(mContext, recommend.avatar).load(avatar);
            }

            //设置标签
            tag_layout.setVisibility(View.GONE);
            // The tag row is hidden first so that a recycled holder does not keep the previous
            // item's tag. It is shown again only when tags is non-null.
            if (recommend.tags != null) {
                tag_layout.setVisibility(View.VISIBLE);
                tag_name.setText(recommend.tags.name);
            }
            // Each bind installs fresh listeners that capture this item and replace those of the
            // previous item. VdsAgent.onClick reports the click to the analytics instrumentation
            // before the item opens itself through launch.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    recommend.launch(mContext);
                }
            });
            // The avatar and the nickname open the same profile, keyed by uid as a string.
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
            // Both branches set the visibility, so a recycled view never keeps the video badge of
            // an earlier item.
            if (recommend.info_type == HomeRecommendNewModel.TYPE_VIDEO) {
                info_type.setVisibility(View.VISIBLE);
            } else {
                info_type.setVisibility(View.GONE);
            }
        }

        /**
         * item的宽度是屏幕宽的一半，预设高度宽高比是3:4
         * 当 宽:高 比例 大于 3:4 的时候，为照顾视觉效果，显示 3:4 的宽高比
         * 当 宽:高 比例 小于等于 3:4 的时候， 正常显示
         */
        public float getImageHeight(int height, int width) {
            float itemWidth = (float) (DisplayUtil.getScreenWidth(mContext) - 48) / 2;
            float itemHeight = itemWidth; // 默认预览图 1:1 方形显示的高度
            // A zero or negative size keeps the square default. On a 1080 px screen (card 516 px):
            // 400 wide by 800 high is taller than 3:4, so it becomes 688; 600 wide by 400 high is
            // wider than square, so it becomes (1080 - 30) / 2 = 525; 400 by 500 keeps its ratio,
            // 525 * 500 / 400 = 656.25.
            if (height > 0 && width > 0) {
                if (height > ((width * 4) / 3)) { //大于 3:4 显示正常比例 3:4
                    itemHeight = (4 * itemWidth) / 3;
                } else if (width > height) { // 宽高比大于1:1，以1:1显示
                    itemHeight = (DisplayUtil.getScreenWidth(mContext) - 30) / 2.0F;
                } else if (width != 0) { // 正常情况，显示宽高比
                    itemHeight = ((DisplayUtil.getScreenWidth(mContext) - 30.0F) / 2.0F * height) / width;
                } else {
                    itemHeight = 0;
                }
            }
            return itemHeight;
        }

        /**
         * 获取标题高度
         *
         * @param content 标题
         * @param size    字体大小
         */
        public float getTitleHeight(String content, float size) {
            // Estimates one line or two. An ASCII code point counts 1 unit and any other counts 2,
            // and more than 20 units means two lines. With a 36 px font, 12 Chinese characters
            // make 24 units, giving (36 + 18) * 2 = 108 px; "hello" makes 5 units, giving 36 + 15
            // = 51 px; null or empty content gives 0.
            float textHeight = 0;
            if (content != null && content.length() > 0) {
                int length = content.length();
                int size1 = 0;

                for (int i = 0; i < length; i++) {
                    int ascii = content.codePointAt(i);
                    if (ascii < 128)
                        size1++;
                    else
                        size1 += 2;
                }
                if (size1 > 20) {
                    textHeight = (size + 18) * 2;
                } else {
                    textHeight = size + 15;
                }
            }
            return textHeight;
        }

        /**
         * 根据标题，获取总的itemView高度
         *
         * @param height   图片高度
         * @param width    图片宽度
         * @param content  标题内容
         * @param fontSize 字体大小
         */
        public float getHeight(int height, int width, String content, float fontSize) {
            // Total card height is image plus title plus 115 px of fixed spacing, plus 64 px when
            // tagShow is set. For example, 688 + 108 + 115 + 64 = 975 px.
            float itemHeight = getImageHeight(height, width);
            float titleHeight = getTitleHeight(content, fontSize);
            float space = 115;
            float tagHieght = 64;
            return titleHeight + itemHeight + space + (tagShow ? tagHieght : 0);
        }

    }

}
