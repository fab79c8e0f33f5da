/*
 * Feeds a list view with diary posts, each row showing the author's avatar, name, location and
 * relative time, the text with smileys parsed, the first image, up to eight liker avatars plus a
 * "more" icon, and up to three comment lines plus a "more comments" line. getView inflates a row
 * once and builds fixed child views through initImageView, initPraise and initCommonView. Each
 * later bind goes through showImageView, showPraise and showCommonView, which only fill, show or
 * hide those prebuilt children by index, so each show method depends on the child layout its init
 * method built. Click listeners read the row position or user ids from view tags set at bind time,
 * and like toggles write back into mDataList.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.gm.lib.utils.GMDateUtil;
import com.common.utils.GMDipHelper;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.ui.detail.DiaryCommentActivity;
import com.sytalio.forum.DiaryPraiseUserActivity;
import com.sytalio.forum.ui.detail.DiaryPreviewActivity;
import com.sytalio.forum.DiaryPreviewModelUtil;
import com.sytalio.forum.FriendDetailInfoActivity;
import com.sytalio.forum.R;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.Tab3My;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.view.LikeHotImageButton;
import com.sytalio.forum.volley.entity.DiaryCommentModel;
import com.sytalio.forum.volley.entity.DiaryInfoModel;
import com.sytalio.forum.volley.entity.DiaryPraiseAvatarModel;
import com.sytalio.forum.volley.entity.ImageUrlModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.List;

/**
 * 热图adapter
 */
public class HotImageAdapter extends BaseAdapter {
    /**
     * Used for inflating, resources, image views and starting activities, so it must be able to
     * start activities.
     */
    private Context mContext;
    RequestQueue mRequestQueue;
    /**
     * Shared with the caller; getCount and every bind read it directly, so it must be non-null and
     * at least as long as the count the list view last saw.
     */
    private List<DiaryInfoModel> mDataList;
    /**
     * Avatar options, used for the author logo and for every liker avatar.
     */
    DisplayImageOptions options;

    /**
     * Options for the main post image: disk-only caching, a 300 ms fade-in, and separate loading,
     * empty-URI and failure drawables.
     */
    DisplayImageOptions imageOptions;

    /**
     * Number of liker avatar slots. initPraise creates this many image views plus one extra, and
     * showPraise treats the child at this index as the "more" icon.
     */
    private int praiseLayoutShowImgMaxCount = 8;
    /**
     * Number of comment lines. initCommonView creates this many text views plus one, and
     * showCommonView treats the child at this index as the "more comments" line.
     */
    private int commonLayoutShowMaxCount = 3;

    public HotImageAdapter(Context context, List<DiaryInfoModel> list) {
        mContext = context;
        mDataList = list;
        // 用户头像设置
        float roundSize = mContext.getResources().getDimension(R.dimen.img_logo_size_small);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_image_user_logo)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer((int) (roundSize / 2.0f)))
                .build();
        // 热图
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image2_loading).showImageForEmptyUri(R.drawable.ic_image2_empty).showImageOnFail(R.drawable.ic_image2_error)
                .cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public int getCount() {
        // Has no null check, so the constructor's list must not be null.
        return mDataList.size();
    }

    public Object getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Only delegates to the base class; notifyRegenerateDataChange below is an alias for it.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void notifyRegenerateDataChange() {
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById. It is stored as the row
     * view's tag.
     */
    class Holder {
        LinearLayout pictureLayout;
        LinearLayout praiseLayout;
        LinearLayout commentLayout;

        TextView userNameTv;
        TextView locationTv;
        TextView addressTv;
        TextView dateTv;
        TextView contentTv;
        Button pictureCountBtn;
        LikeFriendButton likeFriendBtn;
        Button commonBtn;
        LikeHotImageButton likeImageBtn;
        ImageView logo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A fresh row gets its fixed child structure built here exactly once. Recycled rows keep
        // it, and the show methods below only rebind it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_image_item, null);
            holder = new Holder();
            holder.pictureLayout = (LinearLayout) convertView.findViewById(R.id.hot_image_picture_layout);
            // Must run before showImageView ever sees this layout, because showImageView reads
            // child 0 as the image view.
            initImageView(holder.pictureLayout);
            holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.hot_image_item_praise_layout);
            initPraise(holder.praiseLayout);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.hot_image_item_comment_layout);
            initCommonView(holder.commentLayout);
            holder.pictureCountBtn = (Button) convertView.findViewById(R.id.hot_image_item_picture_count);
            holder.userNameTv = (TextView) convertView.findViewById(R.id.hot_image_item_username);
            holder.locationTv = (TextView) convertView.findViewById(R.id.hot_image_item_location);
            holder.dateTv = (TextView) convertView.findViewById(R.id.hot_image_item_time);
            holder.contentTv = (TextView) convertView.findViewById(R.id.hot_image_item_content);
            holder.logo = (ImageView) convertView.findViewById(R.id.hot_image_item_logo);
            holder.likeFriendBtn = (LikeFriendButton) convertView.findViewById(R.id.hot_image_item_add_friend);
            holder.commonBtn = (Button) convertView.findViewById(R.id.hot_image_item_commentbtn);
            holder.likeImageBtn = (LikeHotImageButton) convertView.findViewById(R.id.hot_image_item_add_like);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 用户名
        holder.userNameTv.setText(mDataList.get(position).getUsername());
        // 地址和日期
        holder.locationTv.setText(mDataList.get(position).getLocation().getShowInfo());
        holder.dateTv.setText(GMDateUtil.getTimeDesc(mDataList.get(position).getTimeStamp()));

        // 回复数量
        holder.commonBtn.setText(mDataList.get(position).getCommentcount() + "");
        // The current position is stored on the button so the click handler reads it at click time
        // rather than capturing it.
        holder.commonBtn.setTag(position);
        holder.commonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = (Integer) v.getTag();
                // Opens the comment screen with a preview model built from this post and image
                // index 0.
                DiaryCommentActivity.start(mContext, DiaryPreviewModelUtil.toPreviewImageModel(mDataList.get(p), 0));
            }
        });
        // 图片文字描述
        if (GMStrUtil.isValid(mDataList.get(position).getContent())) {
            holder.contentTv.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = SmilyParse.getInstance().compileStringToDisply(mContext, mDataList.get(position).getContent());
            holder.contentTv.setText(ssb);
        } else {
            holder.contentTv.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(mDataList.get(position).getAvatar(), holder.logo, options);
        // 多张图片时显示图片数量
        if (mDataList.get(position).getImgList() != null && mDataList.get(position).getImgList().size() > 1) {
            holder.pictureCountBtn.setVisibility(View.VISIBLE);
            holder.pictureCountBtn.setText(mDataList.get(position).getImgList().size() + "张");
        } else {
            holder.pictureCountBtn.setVisibility(View.GONE);
        }
        // The author's id and name ride on two separate tag keys. The click handler below reads
        // them back to open FriendDetailInfoActivity.
        holder.logo.setTag(R.id.friend_detail_tag_id, mDataList.get(position).getUid());
        holder.logo.setTag(R.id.friend_detail_tag_name, mDataList.get(position).getUsername());
        holder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = (String) v.getTag(R.id.friend_detail_tag_id);
                String name = (String) v.getTag(R.id.friend_detail_tag_name);
                Intent intent = new Intent(mContext, FriendDetailInfoActivity.class);
                intent.putExtra(Tab3My.KEY_USER_ID, id);
                intent.putExtra(Tab3My.KEY_TITLE_NAME, name);
                mContext.startActivity(intent);
            }
        });
        // 喜欢
        holder.likeImageBtn.init(mDataList.get(position).getDiary_id(), mDataList.get(position).isLike(), mDataList.get(position).getLikecount(), position);
        holder.likeImageBtn.setOnClickCompleteListener(new LikeHotImageButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeHotImageButton view, int position) {
                // Flips only the model's like flag for the position the button reports, so a later
                // rebind of this row shows the new state.
                boolean isLike = mDataList.get(position).isLike();
                mDataList.get(position).setLike(!isLike);
            }
        });
        // 显示图片
        showImageView(holder.pictureLayout, position);
        // 显示赞
        showPraise(holder.praiseLayout, position);
        // 显示评论
        showCommonView(holder.commentLayout, position);
        return convertView;
    }

    /**** 图片部分函数 *****/
    private void initImageView(LinearLayout root) {
        // TODO: 优化，只是创建一张图片凑合用的展示方式
        int paramHeight = GMDipHelper.getDisplayWidth(mContext);
        // Width equals height equals the display width, giving a square image as wide as the
        // screen.
        int paramWidth = paramHeight;

        // Clearing first guarantees the image is child 0, which showImageView relies on.
        root.removeAllViews();
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(paramWidth, paramHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position tag that showImageView sets on each bind, then opens the
                // preview at image index 0.
                Integer position = (Integer) v.getTag();
                DiaryPreviewActivity.launch(mContext, DiaryPreviewModelUtil.toPreviewImageModel(mDataList.get(position), 0));
            }
        });
        root.addView(imageView, new ViewGroup.LayoutParams(paramWidth, paramHeight));
    }

    private void showImageView(LinearLayout root, int position) {
        List<ImageUrlModel> imgList = mDataList.get(position).getImgList();
        // Only the first image of the post is ever shown; the count badge tells the user about the
        // rest.
        ImageUrlModel imageUrlModel = imgList.get(0);
        ImageView imageView = (ImageView) root.getChildAt(0);
        // The position tag lets the click listener built in initImageView find the current post.
        imageView.setTag(position);
        ImageLoader.getInstance().displayImage(imageUrlModel.getUrl(), imageView, imageOptions);
    }

    /***** 赞组件相关函数 ******/
    private void initPraise(LinearLayout root) {
        int space = GMDipHelper.dip2px(mContext, 6);
        int margin = GMDipHelper.dip2px(mContext, 10);

        // Splits the display width into nine equal square slots after subtracting both side
        // margins and eight gaps. For example, at 1080 px width and density 3, the margin is 30
        // and the space is 18, so (1080 - 60 - 144) / 9 = 97 px by integer division.
        int paramWidth = (GMDipHelper.getDisplayWidth(mContext) - margin * 2 - praiseLayoutShowImgMaxCount * space) / (praiseLayoutShowImgMaxCount + 1);
        // This single params object, with its 6 dp right margin, is shared by all eight avatars
        // and the "more" icon.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paramWidth, paramWidth);
        params.rightMargin = GMDipHelper.dip2px(mContext, 6);
        for (int i = 0; i < praiseLayoutShowImgMaxCount; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id and name come from tags that showPraise sets for the liker in
                    // this slot.
                    String id = (String) v.getTag(R.id.friend_detail_tag_id);
                    String name = (String) v.getTag(R.id.friend_detail_tag_name);
                    Intent intent = new Intent(mContext, FriendDetailInfoActivity.class);
                    intent.putExtra(Tab3My.KEY_TITLE_NAME, name);
                    intent.putExtra(Tab3My.KEY_USER_ID, id);
                    mContext.startActivity(intent);
                }
            });
            root.addView(imageView, params);
        }
        // Added last, so it sits at index praiseLayoutShowImgMaxCount. Its tag is the diary id set
        // in showPraise, which this listener forwards as "KEY_DIARY_ID".
        ImageView moreImage = new ImageView(mContext);
        moreImage.setImageResource(R.drawable.ic_other_praise_user);
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String diaryId = (String) v.getTag();
                Intent intent = new Intent(mContext, DiaryPraiseUserActivity.class);
                intent.putExtra("KEY_DIARY_ID", diaryId);
                mContext.startActivity(intent);
            }
        });
        root.addView(moreImage, params);
    }

    private void showPraise(LinearLayout root, int position) {
        List<DiaryPraiseAvatarModel> list = mDataList.get(position).getLikeusers();
        // With no likers, the whole praise row is hidden, and its children keep their old state
        // untouched.
        if (list == null || list.size() == 0) {
            root.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.VISIBLE);
            int count = list.size();
            // Clamped to the slot count; for example, 12 likers fill all 8 slots, while 3 likers
            // fill slots 0 to 2 and hide slots 3 to 7 in the loop below.
            if (count > praiseLayoutShowImgMaxCount) {
                count = praiseLayoutShowImgMaxCount;
            }
            int i;
            for (i = 0; i < count; i++) {
                DiaryPraiseAvatarModel item = list.get(i);
                ImageView imageView = (ImageView) root.getChildAt(i);
                ImageLoader.getInstance().displayImage(item.getAvatar(), imageView, options);
                imageView.setTag(R.id.friend_detail_tag_id, item.getUserid());
                imageView.setTag(R.id.friend_detail_tag_name, item.getUsername());
                imageView.setVisibility(View.VISIBLE);
            }
            if (count < praiseLayoutShowImgMaxCount) {
                for (i = count; i < praiseLayoutShowImgMaxCount; i++) {
                    ImageView imageView = (ImageView) root.getChildAt(i);
                    imageView.setVisibility(View.GONE);
                }
            }
            // Whenever the praise row is visible, the "more" icon stays visible too, whatever the
            // liker count, and is retagged with this post's diary id.
            ImageView moreImage = (ImageView) root.getChildAt(praiseLayoutShowImgMaxCount);
            moreImage.setTag(mDataList.get(position).getDiary_id());
        }
    }

    private void initCommonView(LinearLayout root) {
        for (int i = 0; i < commonLayoutShowMaxCount; i++) {
            // Each of these lines can open the comment screen for the post whose position is in
            // its tag.
            TextView textTv = new TextView(mContext);
            textTv.setTextSize(14);
            textTv.setLineSpacing(GMViewUtil.dip2px(mContext, 6), 1);
            textTv.setTextColor(mContext.getResources().getColor(R.color.tiezi_content));
            textTv.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有点击事件
            textTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = (Integer) v.getTag();
                    DiaryCommentActivity.start(mContext, DiaryPreviewModelUtil.toPreviewImageModel(mDataList.get(p), 0));
                }
            });
            root.addView(textTv);
        }
        // An orange "more comments" line, added last at index commonLayoutShowMaxCount, with the
        // same click target as the comment lines.
        TextView textTv = new TextView(mContext);
        textTv.setTextSize(14);
        textTv.setTextColor(mContext.getResources().getColor(R.color.orange));
        textTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = (Integer) v.getTag();
                DiaryCommentActivity.start(mContext, DiaryPreviewModelUtil.toPreviewImageModel(mDataList.get(p), 0));
            }
        });
        root.addView(textTv);
    }

    private void showCommonView(LinearLayout root, int position) {
        List<DiaryCommentModel> commentList = mDataList.get(position).getComments();
        // With no comments, the whole comment block is hidden and its children are left as they
        // were.
        if (commentList == null || commentList.size() == 0) {
            root.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.VISIBLE);
            String pid = mDataList.get(position).getDiary_id();
            int spacing = GMViewUtil.dip2px(mContext, 6);
            int count = commentList.size();
            // At most three comments are shown, taken from the start of the list; unused slots are
            // set to GONE below.
            if (count > commonLayoutShowMaxCount) {
                count = commonLayoutShowMaxCount;
            }
            int i;
            for (i = 0; i < count; i++) {
                DiaryCommentModel commentModel = commentList.get(i);
                TextView textTv = (TextView) root.getChildAt(i);
                // Each line holds the parsed "user回复user:content" text from createCommentData,
                // tagged with the row position for its click handler.
                textTv.setText(createCommentData(commentModel, pid, spacing));
                textTv.setTag(position);
                textTv.setVisibility(View.VISIBLE);
            }
            if (count < commonLayoutShowMaxCount) {
                for (i = count; i < commonLayoutShowMaxCount; i++) {
                    TextView textTv = (TextView) root.getChildAt(i);
                    textTv.setVisibility(View.GONE);
                }
            }

            TextView textTv = (TextView) root.getChildAt(commonLayoutShowMaxCount);
            // The "more" count comes from the post's comment count, not from the size of the
            // comment list. For example, a count of 10 gives "更多7条评论>", while a count of 3 or less
            // hides the line.
            int commentCount = mDataList.get(position).getCommentcount();
            if (commentCount > commonLayoutShowMaxCount) {
                textTv.setText("更多" + (commentCount - commonLayoutShowMaxCount) + "条评论"
                        + ">");
                textTv.setTag(position);
                textTv.setVisibility(View.VISIBLE);
            } else {
                textTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds "username:content", or "username回复reply_username:content" when a reply target is
     * valid. It then parses smileys with the given line spacing and colours each name through
     * CommenClickSpan.
     */
    private CharSequence createCommentData(DiaryCommentModel commentModel, String pid, int spacing) {
        StringBuffer text = new StringBuffer();
        text.append(commentModel.getUsername());
        if (GMStrUtil.isValid(commentModel.getReply_username())) {
            text.append("回复");
            text.append(commentModel.getReply_username());
        }
        text.append(":").append(commentModel.getContent());
        
        SpannableStringBuilder ssb = SmilyParse.getInstance().compileStringToDisply(mContext, text.toString(), spacing);

        // The span range is the position of the username in the plain text built above, applied to
        // the parsed builder.
        int start = text.indexOf(commentModel.getUsername());
        int end = start + commentModel.getUsername().length();
        ssb.setSpan(new CommenClickSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (GMStrUtil.isValid(commentModel.getReply_username())) {
            start = text.indexOf(commentModel.getReply_username());
            end = start + commentModel.getReply_username().length();
            ssb.setSpan(new CommenClickSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    /**
     * Colours names orange without an underline. onClick is empty, so the span adds only styling.
     */
    class CommenClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base call applies the default link colour and underline, which the next two
            // lines then override.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

}
