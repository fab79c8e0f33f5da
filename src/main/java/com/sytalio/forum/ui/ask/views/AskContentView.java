/*
 * Shows one answer floor: the author's avatar, name, level and time, the rich-text content and an
 * auth badge. Instances come from create, which goes through AskContentView_.build, so the layout
 * is inflated and the view fields are bound before bindFloor is called. bindFloor then overwrites
 * each shown value from an AskFloorResp, so a reused view carries nothing over. Tapping the avatar
 * opens the author's user center through openAuthorCenter, using the uid stored by the latest
 * bindFloor.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.ImageLoaderUtil;
import com.gm.rich.parser.RichTextParser;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskFloorResp;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.NoScrollListView;

/**
 * 问答内容和图片
 */
public class AskContentView extends LinearLayout {

    TextView contentText;

    NoScrollListView imageList;

    AvatarImageView avatar;
    AuthImageView authIcon;

    TextView username;

    TextView userGrade;

    TextView time;

    View divider;

    LinearLayout contentLayout;

    /**
     * Set by bindFloor and null until then, so openAuthorCenter does nothing before any data is
     * bound.
     */
    String authorUid;

    Context context;

    public static AskContentView create(Context context) {
        return AskContentView_.build(context);
    }

    public AskContentView(Context context) {
        super(context);
        this.context = context;
    }

    public AskContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void useSoftwareLayer() {
        // setLayerType exists only from API 11 (Honeycomb), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    void openAuthorCenter() {
        if (!StringUtils.isEmpty(authorUid)) {
            UserCenterActivity.launch(context, authorUid);
        }
    }

    public void setBackGround(int colorId) {
        contentLayout.setBackgroundColor(ResourceUtils.getColor(colorId));
    }

    public void bindFloor(AskFloorResp data) {
        // Null data leaves every field as it was.
        if (data != null) {
            authorUid = data.ans_uid;
            ImageLoaderUtil.displayImage(data.ans_avatar, avatar, R.drawable.ic_image_user_logo);
            username.setText(data.ans_name);
            userGrade.setText(data.ans_level);
            time.setText(data.ans_time);

            // Empty content clears the text, so a reused view does not keep the text it showed
            // before.
            if (!StringUtils.isEmpty(data.ans_content)) {
                // RichTextParser turns the raw content into styled text for the TextView.
                SpannableStringBuilder sp = RichTextParser.getInstance().parse(context, (CharSequence) data.ans_content);
                contentText.setText(sp);
            } else {
                contentText.setText("");
            }

            // The divider shows only when the floor has at least one comment; a null or empty list
            // sets it to GONE, so it takes no space.
            if (data.comment != null && data.comment.size() > 0) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // With auth, the badge gets its type from user_extend.rauth_info and the avatar gets
            // the v_small drawable; without auth, both are cleared, so a recycled view keeps no
            // old badge.
            if (data.isHaveAuth()) {
                authIcon.setVisibility(VISIBLE);
                authIcon.setIcon(data.user_extend.rauth_info.type);
                avatar.setImage(ResourceUtils.getResources().getDrawable(R.drawable.v_small));
            } else {
                authIcon.setVisibility(GONE);
                avatar.setImage(null);
            }
        }
    }
}
