/*
 * Holds the views of one comment row and fills them from a comment model. The adapter builds it
 * once per inflated row. loadData then binds avatar, name, level and time, and hands the content
 * to setContentData so subclasses can change how it is shown. createCommentData puts the replied
 * user's nickname in front of a reply and turns that nickname into a tappable link.
 */
package com.sytalio.forum.ui.detail.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.ui.detail.views.CustomTextViewOnTouchListener;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommentViewHolder {

    public SimpleDraweeView meng_comment_item_img;
    public TextView tv_meng_comment_username;

    public TextView tv_meng_commment_content;

    public TextView tv_meng_replaytime;
    public TextView tv_meng_user_level;
    public View meng_divider_item;
    public ReSize reSize;
    public Context mContext;

    public CommentViewHolder(Context mContext, View view) {
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
        this.mContext = mContext;
        meng_comment_item_img = (SimpleDraweeView) view.findViewById(R.id.meng_comment_item_img);
        tv_meng_comment_username = (TextView) view.findViewById(R.id.tv_meng_comment_username);
        tv_meng_commment_content = (TextView) view.findViewById(R.id.tv_meng_commment_content);
        tv_meng_replaytime = (TextView) view.findViewById(R.id.tv_meng_replaytime);
        tv_meng_user_level = (TextView) view.findViewById(R.id.tv_meng_user_level);
        meng_divider_item = (View) view.findViewById(R.id.meng_divider_item);
        // setLayerType exists only from API 11 on, so the divider is switched to software
        // rendering only on those versions.
        if (Build.VERSION.SDK_INT >= 11) {
            meng_divider_item.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    public void loadData(final BaseCommentListModel item) {

        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.avatar).load(meng_comment_item_img);
        // A new listener is set on every bind, so a recycled row opens the user center for the
        // item it shows now, not for an earlier one.
        meng_comment_item_img.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(mContext, item.userid);
            }
        });

        // Nicknames over 10 characters are cut: a 12-character name shows its first 10 characters
        // followed by "...".
        if (item.nickname.length() > 10) {
            tv_meng_comment_username.setText(item.nickname.substring(0, 10) + "...");
        } else {
            tv_meng_comment_username.setText(item.nickname);
        }

        tv_meng_user_level.setText(item.grouptitle);

        tv_meng_replaytime.setText(GMDateUtil.getTimeDesc(item.getTimestamp()));

        setContentData(item);
    }

    public void setContentData(BaseCommentListModel item) {
        tv_meng_commment_content.setText(createCommentData(item));
        tv_meng_commment_content.setOnTouchListener(new CustomTextViewOnTouchListener());
    }

    /**
     * Builds the shown content as one string: for a reply, "回复" plus the nickname plus ":" before
     * the text. The whole string then goes through smiley parsing into a spannable.
     */
    public CharSequence createCommentData(BaseCommentListModel item) {
        StringBuffer sb = new StringBuffer();

        if (GMStrUtil.isValid(item.reply_user_nickname)) {
            sb.append("回复");
            sb.append(item.reply_user_nickname);
            sb.append(":");
        }

        sb.append(item.content);

        SpannableStringBuilder builder = SmilyParse.getInstance().compileStringToDisply(mContext, sb.toString());

        // 被回复者的昵称可点击
        if (GMStrUtil.isValid(item.reply_user_nickname)) {
            // The link covers the nickname's first occurrence in the plain text. For nickname
            // "Tom" and content "hi" the text is "回复Tom:hi", so start is 2 and end is 5.
            int start = sb.indexOf(item.reply_user_nickname);
            int end = start + item.reply_user_nickname.length();

            // The numeric reply_userid becomes a string by concatenation, and the span is
            // exclusive at its start and inclusive at its end.
            builder.setSpan(new CommentClickSpan(mContext, item.reply_userid + ""), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return builder;
    }

}
