/*
 * A list adapter that shows a header summarising how many days and entries a diary has recorded,
 * then one row per diary entry with its date, text with smileys, up to nine picture thumbnails, up
 * to six liker avatars plus a "more" icon, and up to three comment lines plus a "more comments"
 * line. Adapter position 0 is the header, so entry index is always position minus one. Each newly
 * inflated row gets its fixed avatar and comment child views once, from initPraiseLayout and
 * initCommonView. showPraise and showCommonView then refill those children by index on every bind.
 * Deletion runs from the row's delete button through showDialog to deleteDiaryData, all sharing
 * the clickPosition field. Network requests go through one static Volley queue.
 */
package com.sytalio.forum.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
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
import com.sytalio.forum.view.LikeHotImageButton;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.DiaryCommentModel;
import com.sytalio.forum.volley.entity.DiaryDeletedReq;
import com.sytalio.forum.volley.entity.DiaryInfoModel;
import com.sytalio.forum.volley.entity.DiaryInfoResp;
import com.sytalio.forum.volley.entity.DiaryPraiseAvatarModel;
import com.sytalio.forum.volley.entity.ImageUrlModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class DiaryInfoAdapter extends BaseAdapter {
    static final String TAG = "DiaryInfoAdapter";
    /**
     * Source for every row; getCount returns 0 while this is null, so nothing is bound before data
     * arrives.
     */
    DiaryInfoResp mDiaryInfo; // 宝宝日记数据
    Context mContext;
    /**
     * Built once by getHeadView and returned for every later position 0, so its text keeps the day
     * and total values read at first build.
     */
    View headView;
    RequestQueue mRequestQueue;
    /**
     * Static, so every adapter instance adds requests to the same queue instead of creating a new
     * one each time.
     */
    private static RequestQueue sRequestQueue; // 所有adapter共用的请求队列
    /**
     * Avatar options for the praise row: cached in memory and on disk and drawn through
     * CircleBitmapDisplayer. imageOptions below is for entry pictures and only caches on disk.
     */
    DisplayImageOptions options;
    DisplayImageOptions imageOptions;
    /**
     * Set when a delete button is pressed and read again by the dialog callback and by the delete
     * response, so those steps must act on the same entry.
     */
    private int clickPosition;// 点击item的position
    private boolean isMyself; // 是否是我自己的日记


    /**
     * Side length in pixels of each square avatar and of the "more" icon, computed once in the
     * constructor.
     */
    private int praiseLayoutParamWidth; // praiseLayout布局图片参数的宽与高
    /**
     * initPraiseLayout creates exactly this many avatar views and then the "more" icon, so that
     * icon is always child index 6.
     */
    private int praiseLayoutShowImgMaxCount = 6; // praiseLayout布局里面显示的图片的最大个数
    /**
     * initCommonView creates this many comment TextViews and then the "more comments" TextView at
     * child index 3.
     */
    private int commonLayoutShowMaxCount = 3;// 评论最多显示的条数

    /**
     * Caches the row's child views in the row's tag so a recycled row is rebound without repeated
     * findViewById calls.
     */
    static class Holder {
        Button deleteBtn;
        LinearLayout pictureLayout; // 存放图片的布局
        TextView daysTv;
        TextView monthTv;
        TextView dateTv;
        TextView content;
        LinearLayout footerLayout; // 日记列表的footerLayout
        LinearLayout praiseLayout; // 日记喜欢列表
        LinearLayout commentLayout; // 日记评论列表
        Button commonBtn; // 评论按钮
        LikeHotImageButton likeImageBtn; // 喜欢的likeImageBtn
    }


    public DiaryInfoAdapter(Context context, DiaryInfoResp diaryInfo, boolean isMyself) {
        this.mContext = context;
        this.mDiaryInfo = diaryInfo;
        this.isMyself = isMyself;
        // All adapter instances share one request queue bound to the application context.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        mRequestQueue = sRequestQueue;
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_image_loading)
                .showImageForEmptyUri(R.drawable.ic_image_empty).showImageOnFail(R.drawable.ic_image_error)
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();


        // 计算布局中图片的宽度
        int margin = GMDipHelper.dip2px(mContext, 6);
        int padding = GMDipHelper.dip2px(mContext, 10);
        // Seven equal slots (six avatars plus the "more" icon) share the width left after 70 dp,
        // twice the padding and six margins. For example, a 1080 px screen at density 3 gives
        // (1080 - 210 - 60 - 108) / 7 = 100 px after integer division.
        praiseLayoutParamWidth = (GMDipHelper.getDisplayWidth(mContext) - GMViewUtil.dip2px(mContext, 70) - padding * 2 - praiseLayoutShowImgMaxCount * margin) / (praiseLayoutShowImgMaxCount + 1);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_user_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer(praiseLayoutParamWidth/2))
                .build();
    }

    @Override
    public int getCount() {
        // The extra one is the header row at position 0.
        return mDiaryInfo == null ? 0 : mDiaryInfo.getdiary().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Shifted by one because adapter position 0 is the header and has no diary entry.
        return mDiaryInfo.getdiary().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Appends in place and is silently ignored when no data is loaded. The list does not redraw
     * until notifyDataSetChanged is called.
     */
    public void addMoreList(List<DiaryInfoModel> list) {
        if (mDiaryInfo != null && mDiaryInfo.getdiary() != null) {
            mDiaryInfo.getdiary().addAll(list);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The header is returned whatever convertView holds, and it is never given a Holder tag.
        if (position == 0) {// 头部
            if (headView == null) {
                return getHeadView();
            } else {
                return headView;
            }
        } else {
            final int otherPositon = position - 1;
            Holder cachedHolder = null;
            if (convertView != null) {
                cachedHolder = (Holder) convertView.getTag();
            }

            Holder viewHolder;
            // A recycled view without a Holder tag, such as the header, is not reused as an entry
            // row and a fresh row is inflated instead.
            if (convertView == null || cachedHolder == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.diary_info_item, null);
                // 找出需要的ui
                viewHolder = new Holder();
                viewHolder.deleteBtn = (Button) convertView.findViewById(R.id.diary_info_item_delete);
                viewHolder.pictureLayout = (LinearLayout) convertView.findViewById(R.id.diary_info_item_layout);
                viewHolder.daysTv = (TextView) convertView.findViewById(R.id.diary_info_item_days);
                viewHolder.monthTv = (TextView) convertView.findViewById(R.id.diary_info_item_month);
                viewHolder.dateTv = (TextView) convertView.findViewById(R.id.diary_info_item_date);
                viewHolder.content = (TextView) convertView.findViewById(R.id.diary_info_item_content);
                viewHolder.footerLayout = (LinearLayout) convertView.findViewById(R.id.diary_info_item_footer);
                viewHolder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.diary_info_item_praise_layout);// 喜欢的人布局
                // Avatar and comment children are created only here, once per inflated row,
                // because the show methods below fetch them with getChildAt and expect them to
                // exist.
                initPraiseLayout(viewHolder.praiseLayout);

                viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.diary_info_item_comment_layout);// 评论布局
                initCommonView(viewHolder.commentLayout);

                viewHolder.commonBtn = (Button) convertView.findViewById(R.id.hot_image_item_commentbtn);
                viewHolder.likeImageBtn = (LikeHotImageButton) convertView.findViewById(R.id.hot_image_item_add_like);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Holder) convertView.getTag();
            }

            // Any exception while binding, for example a timestamp that is not a number, is
            // printed. The row is then returned partly filled instead of crashing the list.
            try {
                // 显示对应的数据
                Calendar c = Calendar.getInstance();
                // The timestamp string is parsed as epoch milliseconds. Calendar months are
                // zero-based, so a value of 0 becomes "1月".
                c.setTimeInMillis(Long.valueOf(mDiaryInfo.getdiary().get(otherPositon).getTimeStamp()));
                String month = (c.get(Calendar.MONTH) + 1) + "月";
                String days = GMStrUtil.strFormat2(c.get(Calendar.DAY_OF_MONTH));
                viewHolder.daysTv.setText(days);
                viewHolder.monthTv.setText(month);

                viewHolder.dateTv.setText(GMDateUtil.getTimeDesc(mDiaryInfo.getdiary().get(otherPositon).getTimeStamp()));
                if (GMStrUtil.isValid(mDiaryInfo.getdiary().get(otherPositon).getContent())) {
                    viewHolder.content.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = SmilyParse.getInstance()
                            .compileStringToDisply(mContext, mDiaryInfo.getdiary().get(otherPositon).getContent());
                    viewHolder.content.setText(builder);
                } else {
                    viewHolder.content.setVisibility(View.GONE);
                }

                // Only the diary owner gets a working delete button. Its tag holds the entry index
                // so the listener reads the current index even after the row is recycled.
                if (isMyself) {
                    viewHolder.deleteBtn.setTag(otherPositon);
                    viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickPosition = (Integer) v.getTag();
                            showDialog(clickPosition);
                        }
                    });
                } else {
                    viewHolder.deleteBtn.setVisibility(View.GONE);
                }

                // 显示布局信息
                if (position == getCount() - 1) {
                    viewHolder.footerLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.footerLayout.setVisibility(View.GONE);
                }

                // 评论按钮
                viewHolder.commonBtn.setText(mDiaryInfo.getdiary().get(otherPositon).getCommentcount() + "");
                // The tag is read at click time, so one listener stays correct after the row is
                // rebound to another entry.
                viewHolder.commonBtn.setTag(otherPositon);
                viewHolder.commonBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int p = (Integer) v.getTag();
                        DiaryCommentActivity.start(mContext, DiaryPreviewModelUtil.toPreviewImageModel(mDiaryInfo.getdiary().get(p), 0));
                    }
                });

                // The button receives the diary id, the current liked flag, the like count and the
                // entry index, so it can show the state and report which entry it belongs to.
                viewHolder.likeImageBtn.init(mDiaryInfo.getdiary().get(otherPositon).getDiary_id(), mDiaryInfo.getdiary().get(otherPositon).isLike(), mDiaryInfo.getdiary().get(otherPositon).getLikecount(), otherPositon);
                viewHolder.likeImageBtn.setOnClickCompleteListener(new LikeHotImageButton.OnClickCompleteListener() {
                    @Override
                    public void onComplete(LikeHotImageButton view, int position) {
                        // Flips the cached liked flag in the model so the row shows the new state
                        // when it is bound again after scrolling.
                        boolean isLike = mDiaryInfo.getdiary().get(position).isLike();
                        mDiaryInfo.getdiary().get(otherPositon).setLike(!isLike);
                    }
                });

                // 显示图片的布局
                showImageView(viewHolder.pictureLayout, otherPositon);

                // 显示喜欢的布局
                showPraise(viewHolder.praiseLayout, otherPositon);

                // 显示评论的布局
                showCommonView(viewHolder.commentLayout, otherPositon);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * 显示图片的布局
     */
    private void showImageView(LinearLayout root, int position) {
        // The list is read before the null check on root, so the entry lookup happens even when no
        // layout is passed.
        List<ImageUrlModel> imgList = mDiaryInfo.getdiary().get(position).getImgList();
        if (root == null) {
            return;
        }

        if (imgList == null || imgList.size() == 0) {
            root.removeAllViews();
            return;
        }
        // At most nine thumbnails are shown; further images are not displayed in the row.
        final int MAX_COUNT = 9;
        root.removeAllViews();
        final int count = imgList.size() < MAX_COUNT ? imgList.size() : MAX_COUNT;

        String[] images = new String[imgList.size()];
        for (int i = 0; i < imgList.size(); i++) {
            images[i] = imgList.get(i).getUrl();
        }

        // 计算图片的宽度
        int margin = (int) mContext.getResources().getDimension(R.dimen.activity_horizontal_margin); // 边距
        int spacing = 10; // 图片间距
        // Three square thumbnails fit per line. For example, with width 1080 px, a 48 px margin
        // dimension and 70 dp = 210 px: 1080 - 144 - 10 - 210 = 716, so each side is 716 / 3 = 238
        // px. The 10 px spacing is raw pixels, not dp.
        int layoutWidth = GMViewUtil.getDisplayWidth(mContext) - margin * 3 - spacing - GMViewUtil.dip2px(mContext, 70);
        int paramW = layoutWidth / 3;
        int paramH = paramW;

        // 添加图片布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paramW, paramH);
        params.leftMargin = spacing;
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.topMargin = spacing;
        LinearLayout itemLayout = null;
        ImageView imageView;
        for (int i = 0; i < count; i++) {
            String imageurl = imgList.get(i).getUrl();
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(imageurl, imageView, imageOptions);
            // location is the image index inside the entry and is captured per view. The entry
            // index travels in the view tag.
            final int  location= i;
            imageView.setTag(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) v.getTag();
                    DiaryPreviewActivity.launch(mContext, DiaryPreviewModelUtil.toPreviewImageModel(mDiaryInfo.getdiary().get(position), location));
                }
            });

            // Every third image (index 0, 3, 6) starts a new horizontal line. Five images give
            // lines [0,1,2] and [3,4].
            if (i % 3 == 0) {
                itemLayout = new LinearLayout(mContext);
                root.addView(itemLayout, lineParams);
            }

            // The first image of each line has no left margin, and the others get the 10 px
            // spacing from params.
            if (i % 3 == 0) {
                itemLayout.addView(imageView, new ViewGroup.LayoutParams(paramW, paramH));
            } else {
                itemLayout.addView(imageView, params);
            }
        }
    }

    private View getHeadView() {
        // Stores the inflated view in headView, so getView reuses it for later header requests.
        headView = LayoutInflater.from(mContext).inflate(R.layout.diary_info_head, null);
        TextView totalDays = (TextView) headView.findViewById(R.id.look_diary_head_total_days);

        String strDay = "天";
        String strTotal = "篇";
        String text = "已经记录了          " + mDiaryInfo.getDay() + strDay + "          " + mDiaryInfo.getTotal() + strTotal;
        SpannableString span = new SpannableString(text);

        // Only the number before the day unit is enlarged 1.7 times. The search includes the unit
        // so it matches the number where it is followed by that unit.
        int start = text.indexOf(mDiaryInfo.getDay() + strDay);
        int end = start + mDiaryInfo.getDay().length();
        span.setSpan(new RelativeSizeSpan(1.7f), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The unit character is lowered as a subscript. indexOf finds its first occurrence in the
        // text.
        start = text.indexOf(strDay);
        end = start + strDay.length();
        span.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Same treatment as the day count: the total number is enlarged and its unit subscripted
        // just after.
        start = text.indexOf(mDiaryInfo.getTotal() + strTotal);
        end = start + mDiaryInfo.getTotal().length();
        span.setSpan(new RelativeSizeSpan(1.7f), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        start = text.indexOf(strTotal);
        end = start + strTotal.length();
        span.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        totalDays.setText(span);
        return headView;
    }

    /**
     * 为praiseLayout进行初始化
     */
    private void initPraiseLayout(LinearLayout root) {

        // 添加图片布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(praiseLayoutParamWidth, praiseLayoutParamWidth);
        // Uses the same 6 dp spacing that the constructor subtracted when it sized the avatars.
        params.rightMargin = GMDipHelper.dip2px(mContext, praiseLayoutShowImgMaxCount);
        ImageView imageView;

        // 添加喜欢的人的头像
        for (int i = 0; i < praiseLayoutShowImgMaxCount; i++) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Reads the user id and name that showPraise stored in the view's keyed tags, then
            // opens that friend's detail screen.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        // 添加查看更多的图标
        ImageView moreImage = new ImageView(mContext);
        moreImage.setImageResource(R.drawable.ic_other_praise_user);
        // The diary id comes from the plain tag that showPraise sets on this icon each time the
        // row is bound.
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String diaryId = (String) v.getTag();
                Intent intent = new Intent(mContext, DiaryPraiseUserActivity.class);
                intent.putExtra("KEY_DIARY_ID", diaryId);
                mContext.startActivity(intent);
            }
        });
        // Shares the avatar params, so the icon is the same size as an avatar and sits after all
        // six of them.
        root.addView(moreImage, params);
    }

    /**
     * 显示喜欢的数据
     */
    private void showPraise(LinearLayout root, int position) {
        List<DiaryPraiseAvatarModel> list = mDiaryInfo.getdiary().get(position).getLikeusers();
        // Entries with no likers hide the whole praise row, including the "more" icon.
        if (list == null || list.size() == 0) {
            root.setVisibility(View.GONE);
            return;
        } else {
            root.setVisibility(View.VISIBLE);
        }

        // 获取图片的值
        int count = list.size();
        // For example, ten likers show six avatars, and three likers show three.
        count = count > praiseLayoutShowImgMaxCount ? praiseLayoutShowImgMaxCount : count;
        for (int i = 0; i < count; i++) {
            DiaryPraiseAvatarModel item = list.get(i);
            // Relies on the avatar ImageViews that initPraiseLayout added in order at indexes 0 to
            // 5.
            ImageView imageView = (ImageView) root.getChildAt(i);
            ImageLoader.getInstance().displayImage(item.getAvatar(), imageView, options);
            imageView.setTag(R.id.friend_detail_tag_id, item.getUserid());// 设置用户id
            imageView.setTag(R.id.friend_detail_tag_name, item.getUsername());// 设置名称
            imageView.setVisibility(View.VISIBLE);
        }
        // Unused slots are hidden so a recycled row does not keep avatars from the entry it showed
        // before.
        if (count < praiseLayoutShowImgMaxCount) {
            for (int i = count; i < praiseLayoutShowImgMaxCount; i++) {
                ImageView imageView = (ImageView) root.getChildAt(i);
                imageView.setVisibility(View.GONE);
            }
        }

        // 更新more图标的值
        ImageView moreImage = (ImageView) root.getChildAt(praiseLayoutShowImgMaxCount);
        // Refreshed on every bind so the "more" icon opens the praise list for the entry now
        // shown.
        moreImage.setTag(mDiaryInfo.getdiary().get(position).getDiary_id());// 设置日记id
    }

    /**
     * 初始化comonLayout布局
     */
    private void initCommonView(LinearLayout root) {
        for (int i = 0; i < commonLayoutShowMaxCount; i++) {
            TextView textTv = new TextView(mContext);
            textTv.setTextSize(14);
            textTv.setLineSpacing(GMViewUtil.dip2px(mContext, 6), 1);
            textTv.setTextColor(mContext.getResources().getColor(R.color.tiezi_content));
            // LinkMovementMethod lets the ClickableSpans on user names receive touches inside the
            // comment text.
            textTv.setMovementMethod(LinkMovementMethod.getInstance());
            textTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set to the entry index by showCommonView; tapping a comment opens
                    // the comment screen for that entry.
                    int p = (Integer) v.getTag();
                    DiaryCommentActivity.start(mContext, DiaryPreviewModelUtil.toPreviewImageModel(mDiaryInfo.getdiary().get(p), 0));
                }
            });
            root.addView(textTv);
        }

        // 设置更多的TextView
        TextView textTv = new TextView(mContext);
        textTv.setTextSize(14);
        textTv.setTextColor(mContext.getResources().getColor(R.color.orange));
        textTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = (Integer) v.getTag();
                DiaryCommentActivity.start(mContext, DiaryPreviewModelUtil.toPreviewImageModel(mDiaryInfo.getdiary().get(p), 0));
            }
        });
        root.addView(textTv);
    }

    /**
     * 显示commonLayout的数据
     */
    private void showCommonView(LinearLayout root, int position) {
        List<DiaryCommentModel> commentList = mDiaryInfo.getdiary().get(position).getComments();
        if (commentList == null || commentList.size() == 0) {
            root.setVisibility(View.GONE);
            return;
        } else {
            root.setVisibility(View.VISIBLE);
        }

        //添加默认的数据
        String pid = mDiaryInfo.getdiary().get(position).getDiary_id();
        int spacing = GMViewUtil.dip2px(mContext, 6);
        int count = commentList.size();
        // Only the first three comments in the list are shown.
        count = count > commonLayoutShowMaxCount ? commonLayoutShowMaxCount : count;
        for (int i = 0; i < count; i++) {
            DiaryCommentModel commentModel = commentList.get(i);
            TextView textTv = (TextView) root.getChildAt(i);
            textTv.setText(createCommentData(commentModel, pid, spacing));
            textTv.setTag(position);
            textTv.setVisibility(View.VISIBLE);
        }
        // Extra comment lines are hidden so recycled rows do not keep text from the entry shown
        // before.
        if (count < commonLayoutShowMaxCount) {
            for (int i = count; i < commonLayoutShowMaxCount; i++) {
                TextView textTv = (TextView) root.getChildAt(i);
                textTv.setVisibility(View.GONE);
            }
        }

        // 显示末尾的更多
        TextView textTv = (TextView) root.getChildAt(commonLayoutShowMaxCount);
        // Uses the entry's comment count rather than the list size. A count of 5 gives "更多2条评论>",
        // and a count of 3 or fewer hides the line.
        int commentCount = mDiaryInfo.getdiary().get(position).getCommentcount();
        if (commentCount > commonLayoutShowMaxCount) {
            textTv.setText("更多" + (commentCount - commonLayoutShowMaxCount) + "条评论>");
            textTv.setTag(position);// 设置显示的位置
            textTv.setVisibility(View.VISIBLE);
        } else {
            textTv.setVisibility(View.GONE);
        }
    }

    /**
     * 创建评论中的样式
     *
     * @param spacing      字体和表情水平方向的间距
     */
    private CharSequence createCommentData(final DiaryCommentModel commentModel, String pid, int spacing) {
        // Builds "name回复reply:content" when a reply name is present, otherwise "name:content".
        StringBuffer text = new StringBuffer();
        text.append(commentModel.getUsername());
        if (GMStrUtil.isValid(commentModel.getReply_username())) {
            text.append("回复").append(commentModel.getReply_username());
        }
        text.append(":").append(commentModel.getContent());
        SpannableStringBuilder builder = SmilyParse.getInstance().compileStringToDisply(mContext, text.toString(), spacing);

        // 设置用户名称的超链接
        int start = text.indexOf(commentModel.getUsername());
        int end = start + commentModel.getUsername().length();
        builder.setSpan(new CommenClickSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置回复名称的超链接
        if (GMStrUtil.isValid(commentModel.getReply_username())) {
            // The reply name is also found by its first occurrence. If it matches the start of the
            // user name, for example both "Ann", the span lands on the user name again.
            start = text.indexOf(commentModel.getReply_username());
            end = start + commentModel.getReply_username().length();
            builder.setSpan(new CommenClickSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }


    /**
     * Span put on user names in comments. Its visible effect is the orange, non-underlined style
     * set in updateDrawState.
     */
    class CommenClickSpan extends ClickableSpan {

        @Override
        public void onClick(View arg) {
        }

        public CommenClickSpan() {
            super();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    private void showDialog(int position) {
        // The options come from a string-array resource, and only option 0 (delete) triggers an
        // action.
        AlertDialog dialog = new AlertDialog.Builder(mContext).setItems(R.array.diary_function, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the clickPosition field, which the delete button set to the same value
                // passed in as position.
                DiaryInfoModel info = mDiaryInfo.getdiary().get(clickPosition);
                switch (which) {
                    case 0:// 删除
                        deleteDiaryData(info.getDiary_id());
                        break;
                    default:
                        break;
                }
            }
        }).create();
        dialog.show();
    }

    /***
     * 删除宝宝日记数据
     */
    private void deleteDiaryData(String id) {
        // The progress dialog stays up until one of the two response callbacks cancels it.
        UtilWidget.showProgressDialog(mContext, R.string.please_wait, false);

        DiaryDeletedReq mRequestParam = new DiaryDeletedReq();
        mRequestParam.id = id;
        RequestParam<DiaryDeletedReq> request = new RequestParam<DiaryDeletedReq>();
        request.setData(mRequestParam);
        // The delete request is posted as a JSON string to the URL supplied by RequestParam.
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        UtilWidget.cancelProgressDialog();
                        if (response.isReqSuccess()) {
                            // Removes the entry at clickPosition as it stands when the response
                            // arrives, then redraws the list.
                            mDiaryInfo.getdiary().remove(clickPosition);
                            notifyDataSetChanged();
                        } else {
                            // On a failed request the server's message is shown and the local list
                            // is left unchanged.
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UtilWidget.cancelProgressDialog();
                UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
            }
        });

        // Added to the shared static queue created in the constructor.
        mRequestQueue.add(volleyRequest);
    }

}
