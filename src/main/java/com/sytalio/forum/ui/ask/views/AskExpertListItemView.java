/*
 * Shows one expert row: avatar, name, auth badge, group title, price, description, an ask tag and
 * a selected state. bindExpert sets every part from an ExpertListResp on each call, so a recycled
 * row shows only the new expert. It also replaces the row's click listener so that a tap opens
 * that expert's user info. create goes through AskExpertListItemView_.build.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResourceUtils;
import com.gm.lib.utils.ImageLoaderUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ExpertListResp;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 专家列表的Item
 */
public class AskExpertListItemView extends LinearLayout {

    AvatarImageView avatar;

    TextView name;

    AuthImageView authIcon;

    TextView groupTitle;

    TextView price;

    TextView askTag;

    TextView description;

    ImageView selectedIcon;

    LinearLayout bottomLayout;

    Context context;

    public static AskExpertListItemView create(Context context) {
        return AskExpertListItemView_.build(context);
    }

    public AskExpertListItemView(Context context) {
        this(context, null);
    }

    public AskExpertListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskExpertListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void bindExpert(final ExpertListResp expert, boolean isSelected) {
        name.setText(expert.getExpertName());
        // groupTitle gets grouptitle in both branches; only the badge and the avatar's auth
        // marking differ.
        if (!expert.isHaveAuth()) {
            authIcon.setVisibility(GONE);
            groupTitle.setText(expert.grouptitle);
            avatar.hideAuth();
        } else {
            authIcon.setVisibility(VISIBLE);
            authIcon.setAuth(expert.user_extend, expert.grouptitle);
            groupTitle.setText(expert.grouptitle);
            avatar.showAuth(expert.user_extend);
        }

        String realPrice = expert.getMoney();

        //价格样式
        String priceSrcStr = String.format(ResourceUtils.getString(R.string.experts_ask_price), expert.getMoney());
        ForegroundColorSpan priceSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.main_theme_1));

        // The price is found inside the formatted string, and the span runs from index 0 to the
        // end of that price. For example, if the price "30" starts at index 4, endIndex is 6 and
        // characters 0 to 5 take the theme color.
        int startIndex = priceSrcStr.indexOf(realPrice);
        int endIndex = startIndex + realPrice.length();

        SpannableString priceStringBuilder = new SpannableString(priceSrcStr);
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start take the color and text
        // inserted at the end not take it.
        priceStringBuilder.setSpan(priceSpan, 0, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        price.setText(priceStringBuilder);

        ImageLoaderUtil.displayImage(expert.avatar, avatar, R.drawable.ic_image_user_logo);
        description.setText(expert.getExpertDes());

        //是否可提问
        if (expert.isCanAsk()) {
            askTag.setVisibility(GONE);
        } else {
            askTag.setVisibility(VISIBLE);
        }

        //是否选中
        if (isSelected) {
            selectedIcon.setVisibility(VISIBLE);
            bottomLayout.setVisibility(GONE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            selectedIcon.setVisibility(GONE);
        }

        // Each bind sets a new listener that replaces the old one, so a tap always goes to the
        // expert bound last.
        this.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                expert.launchUserInfo(AskExpertListItemView.this.getContext());
            }
        });
    }
}
