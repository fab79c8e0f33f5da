/*
 * Renders a reply row for the report detail list, claimed by any wrapper whose commentResp is set.
 * getView inflates the row once, caches its child views in a ViewHolder kept as the view's tag,
 * and then binds the comment on every call through loadData. The text comes from
 * createCommentData, which prefixes the replied-to name and makes that name a clickable span. Taps
 * on the avatar or on that span open the user center for the matching user id.
 */
package com.sytalio.forum.ui.evaluate.trial.adapter.delegate;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.evaluate.EreportTypeWrapModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class EReportCommentDelegate implements IAdapterDelegate<EreportTypeWrapModel> {
    Context mContext;

    public EReportCommentDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<EreportTypeWrapModel> items, int position) {
        return items.get(position).commentResp != null;
    }

    @Override
    public View getView(int position, View contentView, @NonNull ArrayList<EreportTypeWrapModel> data) {
        ViewHolder mHolder;
        // Holder and tag are set together here, so a recycled row from this delegate always
        // carries a ViewHolder built by initView.
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.ereport_details_replay_item, null);
            mHolder = initView(contentView);
            contentView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) contentView.getTag();
        }
        loadData(data, mHolder, position);
        return contentView;
    }

    private ViewHolder initView(View contentView) {
        ViewHolder mHolder = new ViewHolder();
        mHolder.meng_comment_item_img = (AvatarImageView) contentView.findViewById(R.id.meng_comment_item_img);
        mHolder.iv_auth = (AuthImageView) contentView.findViewById(R.id.iv_auth);
        mHolder.tv_meng_comment_username = (TextView) contentView.findViewById(R.id.tv_meng_comment_username);
        mHolder.tv_meng_commment_content = (TextView) contentView.findViewById(R.id.tv_meng_commment_content);
        mHolder.tv_meng_replaytime = (TextView) contentView.findViewById(R.id.tv_meng_replaytime);

        mHolder.tv_meng_user_level = (TextView) contentView.findViewById(R.id.tv_meng_user_level);
        mHolder.meng_divider_item = contentView.findViewById(R.id.meng_divider_item);
        // setLayerType exists only from API level 11, so older devices skip the software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            mHolder.meng_divider_item.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return mHolder;
    }

    private void loadData(ArrayList<EreportTypeWrapModel> data, ViewHolder mHolder, int pos) {
        final BaseCommentListModel item = data.get(pos).commentResp;

        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.avatar).load(mHolder.meng_comment_item_img);
        // A new listener is set on every bind so that a tap opens the user of the comment bound
        // now, not the row's earlier item.
        mHolder.meng_comment_item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(mContext, item.userid);
            }
        });

        // Names longer than 10 characters are cut to their first 10 plus "..."; a 12-character
        // name shows as its first 10 characters followed by "...". nickname must not be null here.
        if (item.nickname.length() > 10) {
            mHolder.tv_meng_comment_username.setText(item.nickname.substring(0, 10) + "...");
        } else {
            mHolder.tv_meng_comment_username.setText(item.nickname);
        }
        mHolder.tv_meng_user_level.setText(item.grouptitle);
        //处理评论时间
        mHolder.tv_meng_replaytime.setText(GMDateUtil.getTimeDesc(item.getTimestamp()));
        // LinkMovementMethod is what lets the ClickableSpan on the reply name receive taps.
        mHolder.tv_meng_commment_content.setText(createCommentData(item));
        mHolder.tv_meng_commment_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * For a reply the text is "回复" + name + ":" + content; name "Ann" with content "ok" gives
     * "回复Ann:ok". Smileys are then parsed, and the name range gets a CommenClickSpan.
     */
    private CharSequence createCommentData(BaseCommentListModel item) {
        StringBuffer sb = new StringBuffer();
        if (GMStrUtil.isValid(item.reply_user_nickname)) {
            sb.append("回复");
            sb.append(item.reply_user_nickname);
            sb.append(":");
        }
        sb.append(item.content);

        SpannableStringBuilder spannableText = SmilyParse.getInstance().compileStringToDisply(mContext, sb.toString());
        if (GMStrUtil.isValid(item.reply_user_nickname)) {
            // In the example above the name follows the two-character prefix, so "Ann" spans index
            // 2 to 5.
            int start = sb.indexOf(item.reply_user_nickname);
            int end = start + item.reply_user_nickname.length();
            // Appending "" turns the id into a String. SPAN_EXCLUSIVE_INCLUSIVE means text
            // inserted right after the name would join the span.
            spannableText.setSpan(new CommenClickSpan(item.reply_userid + ""), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableText;
    }

    /**
     * Link span for the replied-to name. A tap opens the user center only when the id is
     * non-empty.
     */
    class CommenClickSpan extends ClickableSpan {
        String uid;

        public CommenClickSpan(String uid) {
            this.uid = uid;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (!StringUtils.isEmpty(uid)) {
                UserCenterActivity.launch(mContext, uid);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline first; the following lines
            // override both to draw the name bold, without underline, in the comment_nickname
            // color.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(mContext.getResources().getColor(R.color.comment_nickname));
        }
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private TextView tv_meng_comment_username;
        private TextView tv_meng_commment_content;
        private TextView tv_meng_replaytime;
        private AvatarImageView meng_comment_item_img;
        private TextView tv_meng_user_level;
        private AuthImageView iv_auth;
        private View meng_divider_item;
    }
}
