/*
 * Binds a list of recommended videos to full-screen rows, each holding a video view with its own
 * controller and player config, a thumbnail, author info, a like button, a comment count, tags and
 * an HTML description. onBindViewHolder fills a holder from the list entry at its position and
 * wires click handlers: comment taps go out through OnItemClickListener, and a quick double tap on
 * the video area likes it through praise. The same method switches the description between a
 * two-line truncated form and the full text. toggleEllipsize waits until the TextView has been
 * laid out, because it needs the view's width, and setHtmlText renders HTML and routes link taps.
 * setData swaps the list and redraws every row.
 */
package com.sytalio.forum.ui.dkplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.club.RecommendVideoResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.detail.BaseDetailActivity;
import com.sytalio.forum.ui.dkplayer.widget.controller.TikTokController;
import com.sytalio.forum.ui.search.view.AutoWrapTabView;
import com.sytalio.forum.ui.tab_find.view.ReportShareDialog;
import com.sytalio.forum.ui.tab_homepage.video.tiktok.AnimatorLove;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.HtmlUtil;
import com.sytalio.forum.utils.LinkLaunchUtil;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PostPraiseButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.gm.common.utils.DisplayUtil;

import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

/**
 * Adapter for the full-screen vertical video feed. The expand/collapse flags and the double-tap
 * counter are kept per holder, so each row reads and writes its own values.
 */
public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.VideoHolder>{

    BaseDetailActivity baseDetailActivity;
    /**
     * Backing list read by getItemCount and onBindViewHolder. setData and the second constructor
     * assign the caller's list reference here instead of copying its entries.
     */
    private ArrayList<RecommendVideoResp>videos=new ArrayList<>();
    private ArrayList<BaseCommentListModel>commentList=new ArrayList<>();
    private Context context;
    public OnItemClickListener mOnItemClickListerer;
    /**
     * Created anew each time showPopupWindow runs.
     */
    private PopupWindow mPopWindow;
    private UserDetailInfoResp mUserDetailInfoResp;
    private int liketimes=0;
    protected ReportShareDialog dialog;
    /**
     * Replaced by a new TagListAdapter on every bind, so it always refers to the tags of the row
     * bound most recently.
     */
    TagListAdapter tagListAdapter;

    /**
     * Adapter-wide flags. Binding and the row click handlers use the holder's fields of the same
     * names, while the layout listener in toggleEllipsize writes this isShowExpand.
     */
    boolean isExpandDescripe = true;
    boolean isShowExpand =false;
    /**
     * The list stays empty until setData supplies one.
     */
    public TikTokAdapter(Context context) {

        this.context = context;
    }
    public TikTokAdapter(ArrayList<RecommendVideoResp>videos,Context context){
        this.videos=videos;
        this.context=context;

    }



    /**
     * notifyDataSetChanged makes the RecyclerView rebind all visible rows, not only the changed
     * ones.
     */
    public void setData(ArrayList<RecommendVideoResp>videos){
        this.videos=videos;
        notifyDataSetChanged();
    }



    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, final int position) {
        // Inflated against the parent so its layout params apply, but not attached, because the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dkplayer_item_tik_tok, parent, false);

        return new VideoHolder(view);
    }
    // 接口
    public interface OnItemClickListener{
        /**
         * The type string tells the receiver which control fired. Within this adapter only
         * "commit" is sent, with the tapped view passed in all three view arguments.
         */
        void onItemClick(int position,String type, View view,View button,View videoView);
    }

   public void setOnItemClickListerer(OnItemClickListener listener){
        this.mOnItemClickListerer=listener;
   }
    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {
        // Returns early when the position is past the end of the list.
        if(getItemCount()<=position){
            return;
        }
        // Resets this row's flags on every bind.
        holder.isShowExpand= false;
        holder.isExpandDescripe=true;
        holder.liketimes=0;
     final RecommendVideoResp videoBean = videos.get(position);
        // A landscape video gets a thumbnail the full screen width with a 4:3 height, e.g. a 1080
        // px wide screen gives a 1080×810 thumbnail.
        if(videoBean.image_width>videoBean.image_height){
            ViewGroup.LayoutParams lp = holder.thumb.getLayoutParams();
            int screenWidth=(int)DisplayUtil.getScreenWidth(context);
            lp.height=screenWidth*3/4;
            lp.width=screenWidth;
            holder.thumb.setLayoutParams(lp);
        }
        // Only the first image is used, with black shown while it loads. An empty image list
        // leaves the thumbnail as it was.
        if(videoBean.images.size()>0){
            Glide.with(context)
                    .load(videoBean.images.get(0).url)
                    .placeholder(android.R.color.black)
                    .into(holder.thumb);
        }

        // The title is parsed as HTML and shown only when the subject is non-empty.
        if(!StringUtils.isEmpty(videoBean.subject))
        {
            holder.video_title.setVisibility(View.VISIBLE);
            holder.video_title.setText(Html.fromHtml(videoBean.subject));
        } else {
            holder.video_title.setVisibility(View.GONE);
        }

        GMImageLoaderIUtil.loadImage(videoBean.avatar,holder.iv_avatar);
        // Tapping the author area opens that author's profile by uid.
        holder.btn_follow .setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              UserProfileActivity.launch(context,""+ videoBean.uid);
                                          }
                                      });
        holder.tv_nickname.setText(videoBean.getNickname());
        // The praise button is seeded with the post ids, the current like state and the count, and
        // it shows the count as its text.
        holder.tv_praise.init(""+videoBean.tid,""+videoBean.pid,videoBean.isLike(),videoBean.like_num);
        holder.tv_praise.setText(""+videoBean.like_num);
        // After the button finishes a toggle, the new state is written back to the bean so a later
        // bind of this row shows it, and the icon is swapped to match.
        holder.tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
            @Override
            public void onComplete(View v, int oldOption, boolean newOption) {
                videoBean.setLike(newOption);
                if(newOption){
                    Drawable drawable=holder.tv_praise.getResources().getDrawable(R.mipmap.icon_like);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_praise.setCompoundDrawables(null, drawable, null, null);
                }else {
                    Drawable drawable=holder.tv_praise.getResources().getDrawable(R.mipmap.heart_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_praise.setCompoundDrawables(null, drawable, null, null);
                }
            }
        });
        // Sets the initial icon from the bean's stored like state.
        if(videoBean.isLike()){
            Drawable drawable=holder.tv_praise.getResources().getDrawable(R.mipmap.icon_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_praise.setCompoundDrawables(null, drawable, null, null);
        }else {
            Drawable drawable=holder.tv_praise.getResources().getDrawable(R.mipmap.heart_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_praise.setCompoundDrawables(null, drawable, null, null);
        }

        holder.tv_comment.setText(""+videoBean.replies);
        holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      // Forwards comment taps with the position captured
                                                      // when this row was bound.
                                                      mOnItemClickListerer.onItemClick(position,"commit",v,v,v);
                                                  }
                                              });

        holder.like_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double-tap detection. A tap later than the system double-tap timeout restarts
                // the count. Example with a 300 ms timeout: taps at 0 and 200 ms bring liketimes
                // to 2, while taps at 0 and 500 ms reset it before counting, leaving 1.
                long now = SystemClock.uptimeMillis();
                if (now - holder.lastLikeTapTime > ViewConfiguration.getDoubleTapTimeout()) {
                    holder.liketimes = 0;
                }
                holder.lastLikeTapTime = now;
                holder.liketimes++;
                // Only the second quick tap counts as a double tap, and only while the video is not
                // yet liked. Later taps do nothing until a pause or the next bind resets liketimes.
                if(holder.liketimes==2){
                    // Acts only when the bean is not yet liked. It marks the bean liked, sends the
                    // like through praise and switches the icon to the liked one.
                    if( videoBean.is_like==0){
                        videoBean.setLike(true);
                        holder.tv_praise.setText(""+videoBean.like_num);
                        praise(videoBean);
                        Drawable drawable=holder.tv_praise.getResources().getDrawable(R.mipmap.icon_like);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tv_praise.setCompoundDrawables(null, drawable, null, null);
                    }

                }

            }
        });
        // Because bind reset isExpandDescripe to true, this branch always runs on bind: the
        // description starts collapsed to two lines and the flag becomes false.
        String vidoeDesc=videoBean.content;
        CharSequence vidoeContent= Html.fromHtml(vidoeDesc);
        if (holder.isExpandDescripe) {
            holder.isExpandDescripe = false;
            holder.video_content.setMaxLines(2);
        } else {
            holder.isExpandDescripe = true;
            holder.video_content.setMaxLines(Integer.MAX_VALUE);
        }
        // Estimates display width from plain text: ASCII characters count 1 and all others count
        // 2, so "Hi你好" scores 1+1+2+2 = 6.
        String desc=HtmlUtil.Html2Text(vidoeDesc);
        int codePointCount=0;
        for (int i = 0; i < desc.length(); i++) {
            if (desc.codePointAt(i) < 128) {// 若是ascii码，则长度为1
                codePointCount++;
            } else {// 否则都长度+2
                codePointCount +=2;
            }
        }

        // Above 86, the plain text is truncated to two lines with the "展开" marker in blue.
        // Otherwise the full HTML is shown and any old click handler left from a recycled row is
        // cleared.
        if(codePointCount>86){
            toggleEllipsize(context, holder.video_content, 2, desc, vidoeDesc, "展开", R.color.at_blue,holder.isExpandDescripe);
        }else {
            holder.video_content.setOnClickListener(null);
            setHtmlText(vidoeDesc,holder.video_content);
        }
        // For a long description isShowExpand is set only below. Here it still
        // holds false from the reset, so the close view starts hidden.
        if(holder.isShowExpand){
            holder.video_content_close.setVisibility(View.VISIBLE);
        }else {
            holder.video_content_close.setVisibility(View.GONE);
        }
        if(codePointCount>86){
            holder.isShowExpand = true;
            // Each tap toggles the description. The first tap after a bind finds isExpandDescripe
            // false, so it expands to full HTML, shows iv_cover, shows the close view and sets
            // isShowExpand to false. The next tap collapses the text and hides both views again.
            holder.video_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.isExpandDescripe){
                        holder.isExpandDescripe = false;
                        holder.video_content.setMaxLines(2);
                        toggleEllipsize(context, holder.video_content, 2, desc, vidoeDesc, "展开", R.color.at_blue,holder.isExpandDescripe);
                        holder.iv_cover.setVisibility(View.GONE);
                    }else {
                        holder.iv_cover.setVisibility(View.VISIBLE);
                        holder.isExpandDescripe = true;
                        holder.video_content.setMaxLines(Integer.MAX_VALUE);
                        // When expanding, the parsed HTML is passed only so the emptiness check
                        // passes. Because the flag is true, the layout listener renders the full
                        // HTML text.
                        toggleEllipsize(context, holder.video_content, 2, vidoeContent, vidoeDesc, "展开", R.color.at_blue,holder.isExpandDescripe);
                    }
                    if(holder.isShowExpand){
                        holder.video_content_close.setVisibility(View.VISIBLE);
                        holder.isShowExpand = false;
                    }else {
                        holder.video_content_close.setVisibility(View.GONE);
                        holder.isShowExpand = true;
                    }

                }
            });
        }

        // The close view always collapses the text back to two lines and hides itself and
        // iv_cover.
        holder.video_content_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.isExpandDescripe = false;
                holder.video_content.setMaxLines(2);
                toggleEllipsize(context, holder.video_content, 2, desc, vidoeDesc, "展开", R.color.at_blue,holder.isExpandDescripe);
                holder.video_content_close.setVisibility(View.GONE);
                holder.iv_cover.setVisibility(View.GONE);
            }
        });

        holder.video_content.setClickable(true);
        // LinkMovementMethod is what lets clickable spans inside the description respond to taps.
        holder.video_content.setMovementMethod(LinkMovementMethod.getInstance());
        tagListAdapter=new TagListAdapter(videoBean.tags,context);
        holder.tagView.setAdapter(tagListAdapter);
        // The follow button shows only when the viewer does not already follow the author and is
        // not the author.
        if(videoBean.is_follow != 1&& UserUtil.getUid()!= videoBean.uid) {
            holder.tv_follow_btn.setVisibility(View.VISIBLE);
        }else {
            holder.tv_follow_btn.setVisibility(View.GONE);
        }
        holder.video_content.setLinkTextColor(ResUtil.getColor(R.color.at_blue));
    }


    /**
     * Schedules a one-time global-layout callback. When it fires, it either shows the full HTML
     * (expanded) or fits ellipsizeStr into maxLine lines and appends endStr in endColorId. An
     * empty ellipsizeStr schedules nothing.
     */
    public void toggleEllipsize(Context context, final TextView textView, final int maxLine, final CharSequence ellipsizeStr,
                                 final String text ,final String endStr , final int endColorId,final boolean isExpandDescripe) {
        if (TextUtils.isEmpty(ellipsizeStr)) return;

        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();

        /**
         * 通过监听layout 来获取ellipsize
         */
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isExpandDescripe){
                    setHtmlText(text,textView);
                }else {
                    int width = textView.getWidth();
                    final int paddingLeft = textView.getPaddingLeft();
                    final int paddingRight = textView.getPaddingRight();

                    final TextPaint paint = textView.getPaint();

                    // Estimates the marker's width as text size times its character count, e.g. 40
                    // px × 2 characters = 80 px.
                    float mMoreWidth = textView.getTextSize() * endStr.length();

                    // Total width for all lines, less the marker and a 50 px margin. Example: a
                    // 1000 px view with 20 px padding on each side and 2 lines gives 960×2 − 80 −
                    // 50 = 1790 px.
                    float lineWidth = (width - paddingLeft - paddingRight) * maxLine  - mMoreWidth-50;

                    CharSequence str = TextUtils.ellipsize(ellipsizeStr, paint, lineWidth, TextUtils.TruncateAt.END);
                    // TextUtils.ellipsize returns a shorter sequence only when it had to cut. If
                    // it did not cut, the text already fits, so the full HTML is shown instead.
                    if (str.length() < ellipsizeStr.length()) {
                        isShowExpand  = true;
                        //文本被Ellipsize
                        str = str + endStr;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                        // The color span covers only the appended marker characters.
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorId)),
                                str.length() - endStr.length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                    }else {
                        setHtmlText(text,textView);
                    }


                }
                // The removal method was renamed at API 16. Removing the listener keeps it from
                // running again on later layouts of the view.
                if (Build.VERSION.SDK_INT >= 16) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(listener);

    }


    /**
     * Renders HTML into the view. Image taps are ignored. A link tap is first offered to
     * LinkLaunchUtil and otherwise opens in WebviewActivity with an empty title. The cast requires
     * the listener's context to be an Activity.
     */
    public void setHtmlText(String text,TextView textView){
        HtmlText.from(text)
                .setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onImageClick(Context context, List<String> imageUrlList, int position) {
                    }

                    @Override
                    public void onLinkClick(Context context, String url) {

                        if (!LinkLaunchUtil.launch((Activity) context, url)) {
                            WebviewActivity.launch(context, "", url);
                        }

                    }
                }).into(textView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * 展示评论弹窗
     */
    private void showPopupWindow() {
        //加载布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.pl_pop_view, null);
        //1.创建PopupWindow对象，指定宽度和高度
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //3、设置可以获取焦点
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);

        // 设置外部点击消失
        mPopWindow.setOutsideTouchable(true);
        // 设置背景透明
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        //6、指定显示的view  设置布局
        mPopWindow.setContentView(contentView);
        //7.加载布局里面的空间
        RecyclerView pinglunRecycler = (RecyclerView) contentView.findViewById(R.id.recycler_pinglun);
        // Lays out the comment list vertically from top to bottom.
        pinglunRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        View parent = LayoutInflater.from(context).inflate(R.layout.dkplayer_item_tik_tok, null);
        mPopWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
    }

    /**
     * Holds one row's views plus its per-row state. The TikTokController and PlayerConfig are
     * built once when the holder is created, so they stay with the holder across recycling.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {


        private ImageView thumb;
        AutoWrapTabView tagView;
        TextView video_title;
        TextView video_content;
        TextView video_content_close;
        ImageView iv_avatar;
        ImageView tv_follow_btn;
        TextView tv_nickname;
       PostPraiseButton tv_praise;
        TextView tv_comment;
        TextView iv_cover;
        TextView share_video;
        FrameLayout rootView;
        IjkVideoView videoView;
        ImageView img_play;
        private TikTokController controller;
        private PlayerConfig mPlayerConfig;
        AnimatorLove like_love;
        RelativeLayout btn_follow;
        /**
         * Per-row state, reset by onBindViewHolder. lastLikeTapTime holds the uptime of the
         * previous tap on like_love and starts at 0.
         */
        boolean isExpandDescripe = true;
        boolean isShowExpand = false;
        int liketimes = 0;
        long lastLikeTapTime;
        VideoHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.thumb);
            tagView = (AutoWrapTabView) itemView.findViewById(R.id.tag_list);
            video_title = (TextView) itemView.findViewById(R.id.video_title);
            video_content = (TextView) itemView.findViewById(R.id.video_content);
            video_content_close=(TextView) itemView.findViewById(R.id.video_content_close);

            videoView = itemView.findViewById(R.id.video_view);
            controller = new TikTokController(context);
            videoView.setVideoController(controller);
            iv_avatar=itemView.findViewById(R.id.iv_avatar);
            tv_follow_btn=itemView.findViewById(R.id.tv_follow_btn);
            tv_nickname=itemView.findViewById(R.id.tv_nickname);
            tv_praise=itemView.findViewById(R.id.tv_praise);
            tv_comment=itemView.findViewById(R.id.tv_comment);

            rootView=itemView.findViewById(R.id.root_view);
            videoView.setScreenScale(5);
            img_play=itemView.findViewById(R.id.img_play);
            // Each row's player caches media, loops playback, saves its progress and registers
            // with the player manager.
            mPlayerConfig = new PlayerConfig.Builder()
                    .enableCache()
                    .setLooping()
                    .savingProgress()
                    .addToPlayerManager()
                    .build();
            videoView.setPlayerConfig(mPlayerConfig);
            like_love=itemView.findViewById(R.id.like_love);
            btn_follow=itemView.findViewById(R.id.btn_follow);
            share_video=itemView.findViewById(R.id.share_video);
            iv_cover=itemView.findViewById(R.id.iv_cover);

        }
    }



    /**
     * Sends a like through a temporary PostPraiseButton initialized as not liked, so praise()
     * performs a like. It then posts PraiseEvent.Post with the tid, the value 1 and like_num so
     * EventBus subscribers can update.
     */
    public void praise(RecommendVideoResp recommendVideoResp) {
        PostPraiseButton postPraiseButton= new PostPraiseButton(context);
        postPraiseButton.init(""+recommendVideoResp.tid, ""+recommendVideoResp.pid,
                false, recommendVideoResp.like_num);
        postPraiseButton.praise();
        EventBus.getDefault().post(new PraiseEvent.Post(recommendVideoResp.tid, 1, recommendVideoResp.like_num));
    }

    /**
     * Clickable span for names in comment text. Tapping it opens the profile for uid when uid is
     * non-empty. A url starting and ending with "#" is only logged; any other url launches the
     * profile again with uid.
     */
    class CommenClickSpan extends ClickableSpan {
        String uid;
        String mUrl;
        public CommenClickSpan(String uid,String url){
            this.uid=uid;
            this.mUrl=url;
        }


        @Override
        public void onClick(View widget) {
            if(!StringUtils.isEmpty(uid)){
                UserProfileActivity.launch(context,uid);
            }
            if(mUrl.startsWith("#") && mUrl.endsWith("#")){
                 LogUtil.d("[tiktok]--mUrl--"+mUrl);
            }else{
                UserProfileActivity.launch(context,uid);
            }


        }
        // 在这个方法里改变连接显示属性
        @Override
        public void updateDrawState(TextPaint ds) {
            // Drawn bold in the comment-nickname color with no underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(ResUtil.getColor(R.color.comment_nickname));
        }
    }

    /**
     * 不带下划线的链接文本
     */
    public class NoUnderlineSpan extends URLSpan {
        public NoUnderlineSpan(String url) {
            super(url);
        }
        public void updateDrawState(TextPaint ds) {
            // Skips styling when the paint is null.
            if (ds != null) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }

    }
}
