/*
 * Renders a chat conversation as a list: each MyChattingResp becomes a right-hand bubble when
 * isMySelf is true and a left-hand bubble otherwise. getView picks the layout through
 * getItemViewType and caches the child views in a ViewHolder. It then fills in the avatar, send
 * time and sending progress, plus either a card or the message text with its links highlighted.
 * showLinks wraps each URL match in a LinksClickSpan, which opens the link when tapped, and a long
 * press on the text offers to copy it through showDialog.
 */
package com.sytalio.forum.ui.notify_chat.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.notify_chat.MyChattingResp;
import com.sytalio.forum.ui.notify_chat.LinkMovementClickMethod;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.LinkLaunchUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChattingAdapter extends ArrayListAdapter<MyChattingResp> {

    public static final String TAG = "ChattingViewAdapter";
    /**
     * These view-type values are returned by getItemViewType and must stay within 0 to
     * getViewTypeCount() - 1, which here means 0 and 1.
     */
    private final int MSG_MYSELF = 0;
    private final int MSG_OTHER = 1;
    private LayoutInflater mInflater;
    private Context mContext;

    public ChattingAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Two types give the list a separate recycle pool for each layout, so a convertView passed to
     * getView always comes from the same left or right layout as the current row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // A message that is not the user's own gets the left layout; every other message gets the
        // right one.
        if (!mList.get(position).isMySelf())
            return MSG_OTHER;

        return MSG_MYSELF;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A view is inflated only when none is recycled, because a recycled view already carries
        // the ViewHolder stored in its tag by an earlier call.
        if (convertView == null) {
            // 获得ViewHolder对象
            if (getItemViewType(position) == MSG_MYSELF) {
                convertView = mInflater.inflate(
                        R.layout.chatting_item_msg_text_right, null);

            } else {
                convertView = mInflater.inflate(
                        R.layout.chatting_item_msg_text_left, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.userLogo = (AvatarImageView) convertView.findViewById(R.id.iv_userhead);
            viewHolder.tvSendTime = (TextView) convertView
                    .findViewById(R.id.tv_sendtime);
            viewHolder.tvUserName = (TextView) convertView
                    .findViewById(R.id.tv_username);
            viewHolder.tvContentText = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent);
            viewHolder.processBar = (ProgressBar) convertView
                    .findViewById(R.id.chat_msg_progressbar);
            viewHolder.messageCard = (LinearLayout) convertView.findViewById(R.id.message_card);
            viewHolder.messageCardImage = (ImageView) convertView.findViewById(R.id.message_card_image);
            viewHolder.messageCardText = (TextView) convertView.findViewById(R.id.message_card_text);

            // Storing the holder in the tag lets later binds of this view skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyChattingResp myChattingResp = mList.get(position);

        // Avatar, visibility, listeners and progress state are all set again on every call,
        // because a recycled row still shows whatever the previous message left on it.
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(myChattingResp.getAvatar()).load(viewHolder.userLogo);
        viewHolder.userLogo.handleAuth(myChattingResp.isHaveAuth());
        viewHolder.tvContentText.setVisibility(View.VISIBLE);

        // The listener captures this position's message, so it is replaced on each bind and opens
        // the profile of the message's sender.
        viewHolder.userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserProfileActivity.launch(mContext, myChattingResp.getUserid());
            }
        });

        LogUtil.i(myChattingResp.getMessage());
        // type 4 is a card message
        if (myChattingResp.type == 4) {
            // For a card message, the card's description and image are shown and the plain text is
            // hidden. Tapping the card hands off to the card message's own launch method.
            viewHolder.messageCard.setVisibility(View.VISIBLE);
            viewHolder.messageCardText.setText(myChattingResp.getCardMessage().desc);
            GMImageLoaderIUtil.loadImage(myChattingResp.getCardMessage().image, viewHolder.messageCardImage);
            viewHolder.tvContentText.setVisibility(View.GONE);
            viewHolder.messageCard.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    myChattingResp.getCardMessage().launch(mContext);
                }
            });
        } else {
            viewHolder.tvContentText.setVisibility(View.VISIBLE);
            viewHolder.tvContentText.setText(showLinks(myChattingResp.getMessage()));
            // Without this movement method the TextView would not pass taps to the ClickableSpans
            // that showLinks set.
            viewHolder.tvContentText.setMovementMethod(LinkMovementClickMethod
                    .getInstance());
            viewHolder.messageCard.setVisibility(View.GONE);
        }


        // The raw timestamp is turned into display text by GMDateUtil.getTimeDesc.
        viewHolder.tvSendTime.setText(GMDateUtil.getTimeDesc(myChattingResp.getTimestamp()));

        // The text is read from the view when it is pressed, so a recycled row copies the message
        // it shows at that moment. Returning true consumes the press, so no click follows it.
        viewHolder.tvContentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(((TextView) v).getText().toString());
                return true;
            }
        });
        // status 1 means the message is still being sent
        if (myChattingResp.getStatus() == 1) {
            // Any status other than 1 hides the bar, which also clears a bar left visible by a
            // recycled row that was still sending.
            viewHolder.processBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.processBar.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Shows a one-item list, and choosing that item puts the given text on the system clipboard.
     */
    private void showDialog(final String text) {
        AlertDialog dialog = new AlertDialog.Builder(mContext).setItems(new String[]{mContext.getString(R.string.copy_text)},
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(text);
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * Builds a spannable copy of the text and marks each URL match. The matcher scans left to
     * right and gives each non-overlapping match a span over [start, end). For example, a URL
     * found at characters 6 to 24 gets a span covering characters 6 through 23. Text with no match
     * comes back with no spans, so it shows as plain text.
     */
    private SpannableStringBuilder showLinks(String text) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                text);

        Matcher matcher = Pattern
                .compile(
                        "((https?)\\:\\/\\/)([a-z0-9+!*(),;?&=\\$_.-]+(\\:[a-z0-9+!*(),;?&=\\$_.-]+)?@)?([a-z0-9-.]*)\\.([a-z]{2,4})(\\:[0-9]{2,5})?(\\/([a-z0-9+\\$_-]\\.?)+)*\\/?(\\?[a-z+&\\$_.-][a-z0-9;:@&%=+\\/\\$_.-]*)?(#[a-z_.-][a-z0-9+\\$_.-]*)?",
                        Pattern.CASE_INSENSITIVE).matcher(text);

        while (matcher.find()) {
            spannableString.setSpan(new LinksClickSpan(matcher.group()),
                    matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Holds the child views found once per inflated row so that reuse can skip the lookups.
     */
    class ViewHolder {
        public AvatarImageView userLogo;
        public TextView tvSendTime;
        public TextView tvUserName;
        public TextView tvContentText;
        public ProgressBar processBar;
        public LinearLayout messageCard;
        public ImageView messageCardImage;
        public TextView messageCardText;
    }

    /**
     * A clickable span that remembers the exact URL text it covers.
     */
    class LinksClickSpan extends ClickableSpan {
        String links;

        public LinksClickSpan(String links) {
            this.links = links;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The default ClickableSpan drawing, link colour with an underline, is kept unchanged.
            super.updateDrawState(ds);

        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // LinkLaunchUtil.launch is tried first, and only when it returns false is the URL
            // opened with a generic ACTION_VIEW intent. The cast requires the adapter's context to
            // be an Activity.
            if (!LinkLaunchUtil.launch((Activity) mContext, links)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(links));
                mContext.startActivity(intent);
            }
        }
    }
}
