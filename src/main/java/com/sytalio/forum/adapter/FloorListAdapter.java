/*
 * Renders each floor (reply) of a thread as a list row: its author avatar and name, floor number
 * and time, mixed text and image content, like count, liker avatars, and up to three inline
 * comments. getView inflates floor_list_item once per recycled row and prebuilds fixed pools of
 * child views through the init methods; the show methods then fill, show or hide those pools by
 * index for the current position. The host must call setLouzu, setTotalFollorCount and
 * setInvertedOrder before the list draws, because owner markers and floor numbers read those
 * fields during getView. Link and name spans are built per text through showLinks and
 * createCommentData.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.FriendDetailInfoActivity;
import com.sytalio.forum.R;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.Tab3My;
import com.sytalio.forum.TieziDetailActivity;
import com.sytalio.forum.TieziFloorActivity;
import com.sytalio.forum.TieziImagePreviewActivity;
import com.sytalio.forum.UserLoginUtil;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.gm.rich.view.FaceDrawableSpan;
import com.sytalio.forum.view.LikeTieziFloorButton;
import com.sytalio.forum.volley.entity.CommentModel;
import com.sytalio.forum.volley.entity.TieziFloorImageTextModel;
import com.sytalio.forum.volley.entity.TieziFloorModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 楼层列表页
 *
 */
public class FloorListAdapter extends BaseAdapter {

    /**
     * Used for inflation, resources, image loading and starting every activity the row's click
     * handlers open.
     */
    Context mContext;
    /**
     * Held by reference rather than copied; click handlers and the like callback index into it
     * later, so the caller must call notifyDataSetChanged after changing it.
     */
    List<TieziFloorModel> mDataList;
    /**
     * Display settings for the floor author's avatar, drawn as a circle of half the small logo
     * size.
     */
    DisplayImageOptions ownerOptions;
    /**
     * Display settings for liker avatars, circular with radius avatarWidth / 2.
     */
    DisplayImageOptions avatarOptions;
    /**
     * Display settings for content images: disk cache only, with placeholders for loading, empty
     * URI and failure.
     */
    DisplayImageOptions contentOptions;

    /**
     * Liker avatar side length in pixels, taken from the very-small logo dimension; also sizes the
     * avatar slots built in initUserView.
     */
    int avatarWidth;
    /**
     * 最多显示的图片数
     */
    private final int praiseLayoutShowImgMaxCount = 6;

    /**
     * Number of inline comment TextViews built per row, and the threshold above which the "more
     * comments" label is shown.
     */
    private final int commonLayoutShowMaxCount = 3;

    /**
     * Name of the thread owner; compared with floor and comment author names to add the owner
     * marker. Null until setLouzu is called.
     */
    private String mLouzu;
    /**
     * Thread id, passed to the like button together with each floor's pid.
     */
    private String mTid;

    /**
     * Total number of floors, used only when isInvertedOrder is true to count floor numbers down.
     */
    int totalFloorCount;

    /**
     * When true, floors after the first are numbered from totalFloorCount downward; position 0
     * keeps floor 1.
     */
    boolean isInvertedOrder;

    public FloorListAdapter(Context context, List<TieziFloorModel> mDataList, String tid) {
        super();
        this.mContext = context;
        this.mDataList = mDataList;
        this.mTid = tid;

        // Reading the dimension in pixels once here lets every row share the same option objects
        // instead of rebuilding them per bind.
        float width = mContext.getResources().getDimension(R.dimen.img_logo_size_small);
        // 用户的显示
        final int radious = (int) (width / 2);
        ownerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_user_logo)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer(radious))
                .build();

        // 点赞用户头像的显示
        float avatarDimen = mContext.getResources().getDimension(R.dimen.img_logo_size_verysmall);
        // Truncated to int because it is used directly as layout width and height and as the
        // circle size.
        avatarWidth = (int) avatarDimen;

        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_user_logo)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer(avatarWidth / 2))
                .build();

        // 内容的显示
        contentOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image2_loading)
                .showImageForEmptyUri(R.drawable.ic_image2_empty)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_image2_error)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(50))
                .build();
    }

    /**
     * Only affects rows bound after the call; already drawn rows keep their old marker until the
     * list refreshes.
     */
    public void setLouzu(String louzu) {
        this.mLouzu = louzu;
    }

    /**
     * 设置楼层顺序
     */
    public void setInvertedOrder(boolean isInvertedOrder) {
        this.isInvertedOrder = isInvertedOrder;
    }

    /**
     * Needed for inverted numbering; with the default 0, inverted floors would get zero or
     * negative numbers.
     */
    public void setTotalFollorCount(int totalCount) {
        this.totalFloorCount = totalCount;
    }

    @Override
    public int getCount() {
        // Null-safe, so an adapter given a null list shows an empty list rather than failing on
        // size.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this does not check for null; it is only reached for positions below
        // getCount.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the layout root's LayoutParams; the ListView
            // supplies defaults instead.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.floor_list_item, null);
            holder = new Holder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.floor_list_item_avator);
            holder.author = (TextView) convertView.findViewById(R.id.floor_list_item_author);
            holder.praiseBtn = (Button) convertView.findViewById(R.id.floor_list_item_like);
            holder.commentBtn = (Button) convertView.findViewById(R.id.floor_list_item_comment);
            holder.grouptitle = (TextView) convertView.findViewById(R.id.floor_list_item_grouptitle);
            // The same view id is cast to both Button and LikeTieziFloorButton, so both holder
            // fields refer to one view.
            holder.likeBtn = (LikeTieziFloorButton) convertView.findViewById(R.id.floor_list_item_like);
            holder.contralLayout = (LinearLayout) convertView.findViewById(R.id.floor_list_item_control_layout);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.floor_list_item_contentlayout);
            holder.avatarLayout = (LinearLayout) convertView.findViewById(R.id.floor_list_item_avatarlayout);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.floor_list_item_commentlayout);
            holder.commentLine = (TextView) convertView.findViewById(R.id.floor_list_item_commentline);
            holder.commentMore = (TextView) convertView.findViewById(R.id.floor_list_item_comment_more);
            holder.totalPraise = (TextView) convertView.findViewById(R.id.floor_list_item_totalpraise);

            // The pools are built once per new row so binding only toggles visibility and content
            // and never adds views.
            initUserView(holder.avatarLayout);
            initCommonView(holder.commentLayout);
            initContentView(holder.contentLayout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // For example, 5 comments show
        // three inline and the label "更多2条评论".
        if (mDataList.get(position).getComment_count() > commonLayoutShowMaxCount) {
            // Example: getComment_count() of 5 exceeds 3, so the divider and label show and the
            // label reads 5 - 3 = 2 more.
            holder.commentLine.setVisibility(View.VISIBLE);
            holder.commentMore.setVisibility(View.VISIBLE);
            holder.commentMore.setText("更多" + (mDataList.get(position).getComment_count() - commonLayoutShowMaxCount) + "条评论");
            // The pid is stored on the view so the listener reads it at click time, which stays
            // correct when the row is recycled for another floor.
            holder.commentMore.setTag(mDataList.get(position).getPid());
            holder.commentMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String pid = (String) v.getTag();
                    Intent intent = new Intent(mContext, TieziFloorActivity.class);
                    intent.putExtra("KEY_PID", pid);
                    mContext.startActivity(intent);
                }
            });
        } else if (mDataList.get(position).getComment_count() >= 1) {
            // One to three comments all fit inline, so only the divider is shown and the more
            // label is hidden.
            holder.commentLine.setVisibility(View.VISIBLE);
            holder.commentMore.setVisibility(View.GONE);
        } else {
            holder.commentLine.setVisibility(View.GONE);
            holder.commentMore.setVisibility(View.GONE);
        }

        // 楼主
        if (position == 0) {
            holder.commentBtn.setVisibility(View.GONE);
            holder.commentLayout.setVisibility(View.GONE);
            holder.commentLine.setVisibility(View.GONE);
            holder.commentMore.setVisibility(View.GONE);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The opening post's control bar has no left margin, while reply rows indent it 45dp
            // to line up with the content beside the avatar.
            holder.contralLayout.setLayoutParams(params);
        } else {
            // Comment line and more label visibility are not reset here; the comment-count block
            // above has already set them for this position.
            holder.commentBtn.setVisibility(View.VISIBLE);
            holder.commentLayout.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg_gray));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = GMViewUtil.dip2px(mContext, 45);
            holder.contralLayout.setLayoutParams(params);
        }

        ImageLoader.getInstance().displayImage(mDataList.get(position).getAvatar(), holder.avatar,
                ownerOptions);
        // Author id and name go in keyed tags so one shared listener pattern can read them at
        // click time for whichever floor the recycled view now shows.
        holder.avatar.setTag(R.id.friend_detail_tag_id, mDataList.get(position).getAuthorid());
        holder.avatar.setTag(R.id.friend_detail_tag_name, mDataList.get(position).getAuthor());
        holder.avatar.setOnClickListener(new View.OnClickListener() {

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
        // showLouzu calls equals on the author, so a null author name would throw here.
        holder.author.setText(showLouzu(mDataList.get(position).getAuthor()));
        StringBuilder grouptitle = new StringBuilder();

        //楼层顺序
        int foloor = 0;
        // Example: with totalFloorCount 20 and inverted order, position 1 shows floor 20 and
        // position 2 shows floor 19; in normal order position 2 shows floor 3.
        if (isInvertedOrder && position != 0) {
            foloor = (totalFloorCount - position + 1);
        } else {
            foloor = position + 1;
        }
        // Group title, floor number and relative time are joined by pairs of carriage returns into
        // one string.
        grouptitle.append(mDataList.get(position).getGrouptitle()).append("\r\r").append(foloor + "楼").append("\r\r")
                .append(GMDateUtil.getTimeDesc(mDataList.get(position).getTimestamp()));
        holder.grouptitle.setText(grouptitle.toString());

        // With zero likes the label is hidden; its text is still set in both branches.
        if (mDataList.get(position).getCount() == 0) {
            holder.totalPraise.setVisibility(View.GONE);
            holder.totalPraise.setText("+" + mDataList.get(position).getCount() + "人赞过");
        } else {
            holder.totalPraise.setVisibility(View.VISIBLE);
            holder.totalPraise.setText("+" + mDataList.get(position).getCount() + "人赞过");
        }

        // The current position is handed to the button so its completion callback can find which
        // model to update.
        holder.likeBtn.init(mDataList.get(position).getPid(), mTid, mDataList.get(position).isLike(), position);
        holder.likeBtn.setOnClickCompleteListener(new LikeTieziFloorButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeTieziFloorButton view, int position) {
                // The button's selected state after the click is treated as the new liked state
                // and copied into the model, along with the count and the current user's avatar.
                boolean isLike = view.isSelected();
                mDataList.get(position).setLike(isLike);
                mDataList.get(position).setLikeCount(isLike);
                mDataList.get(position).setAvatarModel(isLike,
                        UserPreference.getInstance().getUserUid(),
                        UserPreference.getInstance().getUserAvatar());
                // Rebinding all rows makes the like count and liker avatars match the updated
                // model.
                notifyDataSetChanged();
            }
        });

        holder.commentBtn.setTag(mDataList.get(position).getPid());
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the floor's comment page only when UserLoginUtil.checkLogin reports a
                // logged-in user; otherwise nothing is started here.
                if (UserLoginUtil.checkLogin(mContext, false)) {
                    String pid = (String) v.getTag();
                    Intent intent = new Intent(mContext, TieziFloorActivity.class);
                    intent.putExtra("KEY_PID", pid);
                    mContext.startActivity(intent);
                }
            }
        });

        // Content, liker avatars and comments are filled last because each depends on the pools
        // built in the init methods.
        showContentView(holder.contentLayout, position);
        showUserView(holder.avatarLayout, mDataList.get(position).getUsers());
        showCommonView(holder.commentLayout, position);
        return convertView;
    }

    /**
     * Caches child views per row so recycled rows skip findViewById.
     */
    class Holder {
        ImageView avatar;
        TextView author;
        Button praiseBtn;
        Button commentBtn;
        TextView grouptitle;
        LikeTieziFloorButton likeBtn;
        LinearLayout contralLayout;
        LinearLayout contentLayout;
        LinearLayout avatarLayout;
        LinearLayout commentLayout;
        TextView commentLine;
        TextView commentMore;
        TextView totalPraise;
    }

    /***显示内容**/

    private void initContentView(LinearLayout root) {
        // One LayoutParams object is shared by every image slot and the slot-9 wrapper, giving
        // each a 10dp top margin.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.topMargin = GMViewUtil.dip2px(mContext, 10);
        // Builds 11 slots, each a TextView at child index 2i followed by an image view at 2i+1;
        // showContentView depends on this exact order.
        for (int i = 0; i < 11; i++) {
            TextView textTv = new TextView(mContext);
            textTv.setTextSize(18f);
            textTv.setMovementMethod(LinkMovementMethod.getInstance());
            textTv.setTextColor(mContext.getResources().getColor(R.color.tiezi_content));
            root.addView(textTv);

            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
            // Slot 9's image is wrapped in a RelativeLayout with an atlas badge pinned
            // bottom-right, so child 19 is a RelativeLayout rather than an ImageView.
            if (i == 9) {
                RelativeLayout picturesLayout = new RelativeLayout(mContext);
                ImageView atlas = new ImageView(mContext);
                atlas.setImageResource(R.drawable.ic_atlas);
                RelativeLayout.LayoutParams atlasParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                atlasParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                atlasParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                picturesLayout.addView(imageView, imageParams);
                picturesLayout.addView(atlas, atlasParams);
                root.addView(picturesLayout, imageParams);
            } else {
                root.addView(imageView, imageParams);
            }
        }
    }

    /**
     * 显示对应的文字与图片
     */
    private void showContentView(LinearLayout root, final int position) {
        // At most 11 content items can be shown because only 11 slot pairs exist; later items are
        // ignored.
        final List<TieziFloorImageTextModel> imageTextList = mDataList.get(position).getImageTextList();
        for (int i = 0; i < 11; i++) {
            if (i >= imageTextList.size()) {
                // Unused slots hide both their text and image children so leftovers from a
                // recycled row do not show.
                root.getChildAt(i * 2).setVisibility(View.GONE);
                root.getChildAt(i * 2 + 1).setVisibility(View.GONE);
            } else {
                TieziFloorImageTextModel tieziFloorImageTextModel = imageTextList.get(i);
                // 只有文字
                if (tieziFloorImageTextModel.getType() == TieziFloorImageTextModel.ImageTextType.TEXT) {
                    TextView textView = (TextView) root.getChildAt(i * 2);

                    root.getChildAt(i * 2 + 1).setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    setContentText(textView, tieziFloorImageTextModel.getText());
                }
                if (tieziFloorImageTextModel.getType() == TieziFloorImageTextModel.ImageTextType.IMAGE) {
                    TextView textView = (TextView) root.getChildAt(i * 2);
                    ImageView imageView = (ImageView) root.getChildAt(i * 2 + 1);

                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // An OutOfMemoryError from starting the load is caught and dropped, leaving
                    // the slot with whatever it held, so the rest of the row still binds.
                    try {
                        ImageLoader.getInstance().displayImage(tieziFloorImageTextModel.getUrl(), imageView, contentOptions);
                    } catch (OutOfMemoryError e) {
                    }
                    // The image's index within the floor's image array is stored so preview opens
                    // at that image.
                    imageView.setTag(tieziFloorImageTextModel.getImagePosition());
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int imagePposition = (Integer) v.getTag();
                            Intent intent = new Intent(mContext, TieziImagePreviewActivity.class);
                            // Preview receives the whole floor's image array looked up at click
                            // time through the captured position.
                            intent.putExtra("IMAGES", mDataList.get(position).getImageArray());
                            intent.putExtra("IMAGE_POSITION", imagePposition);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (tieziFloorImageTextModel.getType() == TieziFloorImageTextModel.ImageTextType.IMAGE_TEXT) {
                    TextView textView = (TextView) root.getChildAt(i * 2);
                    ImageView imageView = (ImageView) root.getChildAt(i * 2 + 1);

                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    setContentText(textView, tieziFloorImageTextModel.getText());
                    try {
                        ImageLoader.getInstance().displayImage(tieziFloorImageTextModel.getUrl(), imageView, contentOptions);
                    } catch (OutOfMemoryError e) {
                    }
                    imageView.setTag(tieziFloorImageTextModel.getImagePosition());
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int imagePposition = (Integer) v.getTag();
                            Intent intent = new Intent(mContext, TieziImagePreviewActivity.class);
                            intent.putExtra("IMAGES", mDataList.get(position).getImageArray());
                            intent.putExtra("IMAGE_POSITION", imagePposition);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (tieziFloorImageTextModel.getType() == TieziFloorImageTextModel.ImageTextType.PICTURES) {
                    TextView textView = (TextView) root.getChildAt(i * 2);
                    RelativeLayout pituresLayout = (RelativeLayout) root.getChildAt(i * 2 + 1);
                    ImageView imageView = (ImageView) pituresLayout.getChildAt(0);

                    pituresLayout.setVisibility(View.VISIBLE);
                    // Text here is set as plain text without smiley or link parsing, unlike
                    // setContentText.
                    if (GMStrUtil.isValid(tieziFloorImageTextModel.getText())) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(tieziFloorImageTextModel.getText());
                    } else {
                        textView.setVisibility(View.GONE);
                    }

                    try {
                        ImageLoader.getInstance().displayImage(tieziFloorImageTextModel.getUrl(), imageView, contentOptions);
                    } catch (OutOfMemoryError e) {
                    }
                    imageView.setTag(tieziFloorImageTextModel.getImagePosition());
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int imagePposition = (Integer) v.getTag();
                            Intent intent = new Intent(mContext, TieziImagePreviewActivity.class);
                            intent.putExtra("IMAGES", mDataList.get(position).getImageArray());
                            intent.putExtra("IMAGE_POSITION", imagePposition);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置帖子的内容
     */
    private void setContentText(TextView textTv, String text) {
        // Blank text or a lone newline clears the view, so a recycled TextView does not keep old
        // content.
        if (!GMStrUtil.isValid(text) || text.equals("\n")) {
            textTv.setText("");
            return;
        }

        // The same 10dp value sets line spacing and is passed to the smiley parser.
        int spacing = GMViewUtil.dip2px(mContext, 10);
        textTv.setLineSpacing(spacing, 1);
        // Emoticons are converted to spans first; showLinks then adds link spans to the same
        // builder in place.
        SpannableStringBuilder charSequence = SmilyParse.getInstance().compileStringToDisply(mContext, text, spacing);
        showLinks(charSequence);
        textTv.setText(charSequence);
    }

    /**
     * Clickable span for a URL in content text: thread links open inside the app, other links open
     * in a web view.
     */
    class LinksClickSpan extends ClickableSpan {

        String links;
        /**
         * Prefix that marks a link to a thread of this forum.
         */
        final String BBS_START = "http://bbs.forum.example/thread-";

        public LinksClickSpan(String links) {
            this.links = links;
        }

        @Override
        public void onClick(View arg0) {
            // contains rather than startsWith, so the prefix may appear anywhere in the matched
            // link text.
            if (links.contains(BBS_START)) {
                // The tid is the text between the prefix and the next dash; for a link of
                // BBS_START followed by "123-1-1.html" it is "123". If no dash follows, indexOf
                // returns -1 and substring throws.
                String tid = links.substring(BBS_START.length(),
                        links.indexOf("-", BBS_START.length()));
                Intent intent = new Intent(mContext, TieziDetailActivity.class);

                intent.putExtra("KEY_TID", tid);
                mContext.startActivity(intent);
            } else {
                String s;
                if (links.length() > 24) {
                    s = links.substring(7, 24) + "…";
                } else {
                    s = links.substring(7);
                }
                WebviewActivity.launch(mContext, s, links);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    /**
     * 显示内容中链接,加载对应的activity
     */
    private SpannableStringBuilder showLinks(SpannableStringBuilder spanBuilder) {
        // Matches http or https URLs with optional credentials, a host ending in a 2 to 4 letter
        // suffix, optional port, path, query and fragment, ignoring case. The pattern is compiled
        // again on every call.
        Pattern pattern = Pattern.compile("((https?)\\:\\/\\/)([a-z0-9+!*(),;?&=\\$_.-]+(\\:[a-z0-9+!*(),;?&=\\$_.-]+)?@)?([a-z0-9-.]*)\\.([a-z]{2,4})(\\:[0-9]{2,5})?"
                + "(\\/([a-z0-9+\\$_-]\\.?)+)*\\/?(\\?[a-z+&\\$_.-][a-z0-9;:@&%=+\\/\\$_.-]*)?(#[a-z_.-][a-z0-9+\\$_.-]*)?", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spanBuilder);
        while (matcher.find()) {
            // Every match gets its own span built with the matched text, so clicks know their URL
            // without searching again.
            spanBuilder.setSpan(new LinksClickSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanBuilder;
    }

    /**
     * 显示是否是楼主
     */
    private CharSequence showLouzu(String author) {
        CharSequence sequence;
        // equals is called on author, so a null author throws, while a null mLouzu simply never
        // matches.
        if (author.equals(mLouzu)) {
            String s = author + "(楼主)";
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            sequence = builder;
            int start = s.indexOf("(楼主)");
            int end = start + "(楼主)".length();

            // The "(楼主)" suffix stays in the text but is drawn as the owner icon through the image
            // span over its exact range.
            FaceDrawableSpan sp = new FaceDrawableSpan(R.drawable.ic_owner);
            builder.setSpan(sp, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sequence = author;
        }

        return sequence;
    }

    /******
     * 最底部显示的用户视图
     *********/

    private void initUserView(LinearLayout root) {
        // Avatar slots are square at avatarWidth with a 10-pixel left margin; the margin is in raw
        // pixels, not dip.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
        param.leftMargin = 10;

        // Builds exactly praiseLayoutShowImgMaxCount (6) slots, the most liker avatars a row can
        // show.
        for (int i = 0; i < praiseLayoutShowImgMaxCount; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(imageView, param);
        }
    }

    private void showUserView(LinearLayout root, List<TieziFloorModel.AvatarModel> imgList) {


        // Rows with no likers hide the whole avatar strip and return before touching the slots.
        if (imgList == null || imgList.size() == 0) {
            root.setVisibility(View.GONE);
            return;
        } else {
            root.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
        param.leftMargin = 10;

        for (int i = 0; i < praiseLayoutShowImgMaxCount; i++) {
            ImageView imageView = (ImageView) root.getChildAt(i);
            // Example: 4 likers fill slots 0 to 3 and leave 4 and 5 invisible; more than 6 likers
            // show only the first 6.
            if (i < imgList.size()) {
                imageView.setVisibility(View.VISIBLE);
                String imageurl = imgList.get(i).getAvatar();
                ImageLoader.getInstance().displayImage(imageurl, imageView, avatarOptions);
            } else {
                // INVISIBLE rather than GONE keeps the slots' space, so the visible avatars keep
                // the same positions.
                imageView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /******* 显示评论的view *********/

    private void initCommonView(LinearLayout root) {
        // Builds exactly three comment TextViews; showCommonView fills them by index.
        for (int i = 0; i < commonLayoutShowMaxCount; i++) {
            TextView textTv = new TextView(mContext);
            textTv.setTextSize(14f);
            textTv.setLineSpacing(GMViewUtil.dip2px(mContext, 6), 1);
            textTv.setTextColor(mContext.getResources().getColor(R.color.tiezi_content));

            // LinkMovementMethod lets the name spans take their own taps, while taps elsewhere
            // reach the view's click listener.
            textTv.setMovementMethod(LinkMovementMethod.getInstance());
            // 设置监听事件
            textTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The tag is the row position set in showCommonView, so the recycled view
                    // opens the comments page of the floor it currently shows.
                    int p = (Integer) v.getTag();
                    Intent intent = new Intent(mContext, TieziFloorActivity.class);
                    intent.putExtra("KEY_PID", mDataList.get(p).getPid());
                    mContext.startActivity(intent);
                }
            });
            root.addView(textTv);
        }
    }

    private void showCommonView(LinearLayout root, int position) {
        List<CommentModel> commentList = mDataList.get(position).getComment();
        // No comments hides the comment area; getView has already chosen the comment divider and
        // more label from getComment_count.
        if (commentList == null || commentList.size() == 0) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);
        int spacing = GMViewUtil.dip2px(mContext, 6);

        for (int i = 0; i < commonLayoutShowMaxCount; i++) {
            TextView textTv = (TextView) root.getChildAt(i);
            if (i < commentList.size()) {
                textTv.setVisibility(View.VISIBLE);
                CommentModel commentModel = commentList.get(i);
                // Each comment's text is rebuilt from scratch on every bind, including smiley
                // parsing and spans.
                textTv.setText(createCommentData(commentModel, spacing));
                // Storing the row position on the view lets the single listener set in
                // initCommonView serve whichever floor is bound.
                textTv.setTag(position);
            } else {
                // Unused comment slots are GONE so the area shrinks to the number of comments
                // shown.
                textTv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 组织评论内容
     */
    private CharSequence createCommentData(CommentModel commentModel, int spacing) {
        // Builds the text as author, optional owner suffix, optional reply target, a colon, the
        // content, then a newline and the relative time.
        StringBuffer text = new StringBuffer();
        String time = GMDateUtil.getTimeDesc(commentModel.getTimestamp());

        if (commentModel.getAuthor().equals(mLouzu)) {
            text.append(commentModel.getAuthor()).append("(楼主)");
        } else {
            text.append(commentModel.getAuthor());
        }
        if (GMStrUtil.isValid(commentModel.getReply_comment_user())) {
            text.append("回复");
            if (commentModel.getReply_comment_user().equals(mLouzu)) {
                text.append(commentModel.getReply_comment_user()).append("(楼主)");
            } else {
                text.append(commentModel.getReply_comment_user());
            }
        }
        text.append(":").append(commentModel.getContent());
        text.append("\n" + time);

        // Spans below use offsets found in the plain text buffer and apply them to the builder the
        // smiley parser returns.
        SpannableStringBuilder builder = SmilyParse.getInstance().compileStringToDisply(mContext, text.toString(), spacing);

        // The author's name range is found with indexOf, which returns its first occurrence; the
        // author comes first, so this is index 0.
        int start = text.indexOf(commentModel.getAuthor());
        int end = start + commentModel.getAuthor().length();
        // 用户设置点击事件
        builder.setSpan(new CommenClickSpan(commentModel), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A reply target gets its own clickable orange span over its name range.
        if (GMStrUtil.isValid(commentModel.getReply_comment_user())) {
            start = text.indexOf(commentModel.getReply_comment_user());
            end = start + commentModel.getReply_comment_user().length();
            // 用户设置点击事件
            builder.setSpan(new CommenClickSpan(commentModel), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // 设置时间
        start = text.indexOf(time);
        // The time goes at the end of the text, but indexOf returns its first occurrence in case
        // the same text appears earlier.
        end = start + time.length();
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置楼主
        start = text.indexOf("(楼主)");
        end = start + "(楼主)".length();
        // indexOf returns -1 when no "(楼主)" suffix exists, so the check skips the icon; only the
        // first suffix gets it.
        if (start > 0) {
            // This icon span also takes the comment spacing, unlike the two-argument form used in
            // showLouzu.
            FaceDrawableSpan sp = new FaceDrawableSpan(R.drawable.ic_owner, spacing);
            builder.setSpan(sp, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    // 评论中用户名的显示样式
    class CommenClickSpan extends ClickableSpan {
        /**
         * isReply and pid are never assigned in this class; only the comment model is set.
         */
        boolean isReply;
        String pid;

        CommentModel mCommentModel;

        public CommenClickSpan(CommentModel commentModel) {
            mCommentModel = commentModel;
        }

        /**
         * The click handler is empty, so a tap on a name does nothing beyond what
         * LinkMovementMethod does.
         */
        @Override
        public void onClick(View arg0) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Names in comments are drawn orange with no underline, the same style as content
            // links.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }

    }

}
