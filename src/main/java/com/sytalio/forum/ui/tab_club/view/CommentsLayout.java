/*
 * Shows up to two comments under a forum post floor, then a link to all replies. The child views
 * are built once in a fixed order (divider, two comment rows, more link), and bind later reaches
 * them by position, so that order must not change. bind hides the whole layout when a floor has no
 * comments. Otherwise it fills each row from buildCommentText, which joins the author, owner
 * marker, reply target and content into one string and styles each part with spans at recorded
 * offsets.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.DateUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.StringUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.utils.EmojiSpanBuilder;
import com.sytalio.forum.views.OwnerIconSpan;

import java.util.List;

/**
 * 评论内容
 */
public class CommentsLayout extends LinearLayout {

    Context context;
    /**
     * Six dp converted to pixels. It is used as the more link's extra line spacing, as the spacing
     * argument to the emoji builder and as the spacing argument to each OwnerIconSpan.
     */
    private int spacingPx;
    /**
     * Label appended after any name equal to the floor owner; buildCommentText then covers its
     * characters with an OwnerIconSpan.
     */
    String posterLabel;

    public CommentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentsLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        spacingPx = DisplayUtil.dpToPx(context, 6);
        posterLabel = ResUtil.getString(R.string.louzhu);
        // Children must exist before bind runs, because bind and bindMoreButton look them up with
        // getChildAt.
        buildChildViews();
    }

    /**
     * Child order is fixed: index 0 is the divider, 1 and 2 are comment rows, and 3 is the more
     * link. Adding a row means changing this loop, the loop bound in bind and the index in
     * bindMoreButton together.
     */
    private void buildChildViews() {
        addView(getDivider());//添加分割线
        for (int i = 1; i <= 2; i++) {
            addView(getItemView());
        }
        addView(getMoreComment());
    }

    /**
     * 分割线
     */
    private TextView getDivider() {
        TextView divider = new TextView(context);
        // -1 is MATCH_PARENT; the height of 10 is raw pixels, not dp.
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 10));
        divider.setBackgroundResource(R.drawable.dash_divider_line);
        // Layer types exist only from API 11, so older devices skip this call. The software layer
        // draws the dashed background through the software renderer.
        if (Build.VERSION.SDK_INT >= 11) {
            divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return divider;
    }

    /**
     * 评论item样式
     */
    private View getItemView() {
        // Inflated without a parent, so the XML root's layout params are not applied, and addView
        // gives the row the LinearLayout defaults.
        View itemView = View.inflate(context, R.layout.post_floor_comment_item, null);
        TextView text = (TextView) itemView.findViewById(R.id.tv__detail_comment_content);
        // setTextSize with one argument takes sp, so comment text is 14sp and the time is 10sp.
        text.setTextSize(14);
        TextView time = (TextView) itemView.findViewById(R.id.tv__detail_comment_time);
        time.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
        time.setTextSize(10);
        return itemView;
    }

    /**
     * 查看更过回复
     */
    private TextView getMoreComment() {
        TextView moreComment = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DisplayUtil.dpToPx(context, 10));
        moreComment.setLayoutParams(params);
        moreComment.setTextSize(14);
        moreComment.setLineSpacing(spacingPx, 1);
        moreComment.setTextColor(context.getResources().getColor(R.color.tags_color));
        // LinkMovementMethod lets clickable spans receive taps. The text set in bindMoreButton is
        // plain, so taps reach the click listener set there.
        moreComment.setMovementMethod(LinkMovementMethod.getInstance());
        moreComment.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return moreComment;
    }

    /**
     * 绑定数据
     */
    public void bind(PostFloorModel floor, String owner, int floorIndex) {
        List<CommentModel> comments = floor.getComment();
        String pid = floor.getPid();
        int totalCount = floor.getComment_count();


        // A null or empty list hides the whole layout. Rows filled by an earlier bind keep their
        // content but are not visible.
        if (!CollectionUtil.isNotEmpty(comments)) {
            setVisibility(GONE);
        } else {
            int commentSize = comments.size();

            setVisibility(VISIBLE);
            // Re-shown on every non-empty bind, since the same view may be bound again.
            getChildAt(0).setVisibility(VISIBLE);

            //显示前两条评论
            for (int i = 0; i < 2; i++) {
                View itemView = getChildAt(i + 1);//第0个是分割线，第1、2个是评论条目
                TextView content = (TextView) itemView.findViewById(R.id.tv__detail_comment_content);
                TextView time = (TextView) itemView.findViewById(R.id.tv__detail_comment_time);

                if (i < commentSize) {
                    CommentModel comment = comments.get(i);
                    itemView.setVisibility(VISIBLE);
                    time.setText(DateUtil.formatTime(comment.getTimestamp()));
                    content.setVisibility(VISIBLE);
                    content.setText(buildCommentText(comment, owner));
                    // Each bind attaches a new listener carrying this floor's pid and index,
                    // replacing one from an earlier bind of a reused view.
                    content.setOnClickListener(new CommentClickListener(this, pid, floorIndex));
                } else {
                    itemView.setVisibility(GONE);
                }
            }

            // 显示更多按钮
            bindMoreButton(pid, totalCount, commentSize, floorIndex);
        }

    }

    /**
     * 绑定回复更多数据
     */
    private void bindMoreButton(String pid, int totalCount, int commentSize, int floorIndex) {
        // Index 3 is the more link, added last in buildChildViews.
        TextView more = (TextView) getChildAt(3);
        // Uses the floor's total count, not the loaded list size: a totalCount of 5 shows the
        // link, and a totalCount of 2 hides it.
        if (totalCount > 2) {
            more.setVisibility(VISIBLE);
            more.setText("查看所有回应...");
            more.setOnClickListener(new MoreCommentClickListener(this, pid, floorIndex));
        } else {
            more.setVisibility(GONE);
        }

    }

    /**
     * 创建每条评论文字内容
     */
    private CharSequence buildCommentText(CommentModel comment, String owner) {
        // Builds the plain text first, recording the start and end offsets of each part, then sets
        // spans at those offsets. An array stays {-1, -1} when its part is not appended. Example:
        // author Ann, reply target Bo, content hi and a two-character reply string give author
        // {0,3}, reply string {3,5}, target {5,7} and content {7,15} (a colon, two letters and
        // five padding spaces).
        StringBuilder str = new StringBuilder();

        int[] auther = {-1, -1};//作者内容
        int[] reply_comment_user = {-1, -1};//回复谁
        int[] auther_loudzhu = {-1, -1};//楼主内容
        int[] reply_comment_user_loudzhu = {-1, -1};//回复谁是楼主
        int[] content = {-1, -1};//回复内容
        int[] replyString = {-1, -1};//“回复”两个字

        //用户名
        auther[0] = str.length();
        str.append(comment.getAuthor());
        auther[1] = str.length();

        // Exact, case-sensitive match against owner; a null author throws here.
        if (comment.getAuthor().equals(owner)) {
            auther_loudzhu[0] = str.length();
            str.append(posterLabel);//楼主
            auther_loudzhu[1] = str.length();
        }

        //被回复的人
        if (StringUtil.isNotEmpty(comment.getReply_comment_user())) {
            //增加“回复”字样
            replyString[0] = str.length();
            str.append(ResUtil.getString(R.string.reply));
            replyString[1] = str.length();

            //被回复的人
            reply_comment_user[0] = str.length();
            str.append(comment.getReply_comment_user());
            reply_comment_user[1] = str.length();

            if (comment.getReply_comment_user().equals(owner)) {
                reply_comment_user_loudzhu[0] = str.length();
                str.append(posterLabel);
                reply_comment_user_loudzhu[1] = str.length();
            }
        }

        content[0] = str.length();
        // Content is trimmed before appending; a null content throws.
        str.append(":").append(comment.getContent().trim());
        // Five ideographic spaces pad the end. They fall inside the content range, so they take
        // the content color and size.
        str.append("\u3000\u3000\u3000\u3000\u3000");//末尾补全角空格
        content[1] = str.length();

        // The offsets recorded above index the plain string, so they match ssb only where the
        // emoji builder keeps character positions unchanged.
        SpannableStringBuilder ssb = EmojiSpanBuilder.getInstance().build(context, str.toString(), spacingPx);

        // auther[0] is always 0, so this guard tests the end offset instead: an empty author gets
        // no name span.
        if (auther[1] > 0) {
            ssb.setSpan(getUserNameSpan(), auther[0], auther[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (reply_comment_user[0] > 0) {
            ssb.setSpan(getUserNameSpan(), reply_comment_user[0],
                    reply_comment_user[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The reply string uses INCLUSIVE_INCLUSIVE, unlike the other parts, so text inserted at
        // either of its edges joins the span.
        if (replyString[0] > 0) {
            ssb.setSpan(getCommentStrColorSpan(), replyString[0],
                    replyString[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(getCommentSizeSpan(), replyString[0],
                    replyString[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (content[0] > 0) {
            ssb.setSpan(getCommentStrColorSpan(), content[0],
                    content[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(getCommentSizeSpan(), content[0],
                    content[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        //楼主　marker
        if (auther_loudzhu[0] > 0) {
            ssb.setSpan(new OwnerIconSpan(R.drawable.ic_owner, spacingPx),
                    auther_loudzhu[0], auther_loudzhu[1],
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (reply_comment_user_loudzhu[0] > 0) {
            ssb.setSpan(new OwnerIconSpan(R.drawable.ic_owner, spacingPx),
                    reply_comment_user_loudzhu[0], reply_comment_user_loudzhu[1],
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return ssb;
    }

    public CommentStrColorSpan getCommentStrColorSpan(){
        // A new span is built for each use, because setting the same span object on a second range
        // moves it rather than copying it.
        return new CommentStrColorSpan(context.getResources().getColor(R.color.app_common_txt_deep_2));
    }

    public CommentStrSizeSpan getCommentSizeSpan(){
        return new CommentStrSizeSpan(14, true);
    }

    public UserNameSpan getUserNameSpan(){
        return new UserNameSpan();
    }

    /**
     * Foreground color span that, after applying its color, turns off underline and fake bold on
     * the paint it draws with.
     */
    public class CommentStrColorSpan extends ForegroundColorSpan {
        public CommentStrColorSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setFakeBoldText(false);
        }
    }

    /**
     * Size span that clears underline and fake bold in the same way. getCommentSizeSpan passes 14
     * with dip true, so the size is 14dp.
     */
    public class CommentStrSizeSpan extends AbsoluteSizeSpan {
        public CommentStrSizeSpan(int size) {
            super(size);
        }

        public CommentStrSizeSpan(int size, boolean dip) {
            super(size, dip);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setFakeBoldText(false);
        }
    }
}
