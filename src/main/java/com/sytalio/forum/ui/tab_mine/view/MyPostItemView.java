/*
 * Fills a row for one of the user's posts from a HomePageResp: subject, a cleaned-up rich-text
 * preview of the first post, reply count, nickname and formatted time. Every setData call first
 * hides the shadow view and applies the divider background, then returns early when the item or
 * its post is null, leaving the text views as they were.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResourceUtils;
import com.gm.lib.utils.DateUtils;
import com.gm.rich.parser.RichTextParser;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.homepage.PostModel;

public class MyPostItemView extends LinearLayout {

    TextView titleView;

    TextView timeView;

    TextView nicknameView;

    TextView replyView;

    View shadowView;

    TextView contentView;

    TextView footerView;

    Context context;

    public static MyPostItemView newInstance(Context context) {
        return MyPostItemViewFactory.build(context);
    }

    public MyPostItemView(Context context) {
        this(context, null);
    }

    public MyPostItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPostItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Layer types exist only from Honeycomb on, so older versions skip the call and keep the
     * default layer.
     */
    public void enableSoftwareLayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    public void hideShadow() {
        shadowView.setVisibility(View.INVISIBLE);
    }

    public void setData(HomePageResp item) {
        hideShadow();
        setBackgroundResource(R.drawable.bg_common_divider);

        if (item == null || item.post == null) {
            return;
        }

        PostModel postData = item.post;
        titleView.setText(postData.subject);
        // Turn tabs and carriage returns into line breaks and collapse repeated blank lines
        String content = postData.firstPost.trim().replaceAll("[\\t\\r]", "\n").replaceAll("\n{2,}", "\n");
        CharSequence cs = RichTextParser.getInstance().parse(context, content);
        contentView.setText(cs);
        // post_reply_count is a format pattern that receives the replies value as its argument.
        replyView.setText(String.format(ResourceUtils.getString(R.string.post_reply_count), postData.replies));
        nicknameView.setText(postData.nickname);
        timeView.setText(DateUtils.formatTime(postData.getTimestamp()));
    }
}
