/*
 * Home-page list item for a question post. setAskData fills the image, title, description, user
 * info and tags from an EliteResp and makes the whole item open the question's detail page. Values
 * on resp override those of its nested AskModel when not empty.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.StringUtil;
import com.gm.lib.utils.ImageLoaderUtil;
import com.sytalio.forum.entity.homepage.AskModel;
import com.sytalio.forum.entity.homepage.EliteResp;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.ui.tab_find.view.HomeDesView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MainAskItemView extends MainItemParentView {
    public ImageView image;
    public TextView title;
    public HomeDesView description;
    public MainUserInfoView userInfo;
    public MainTagView tagView;
    public Context context;

    public MainAskItemView(Context context) {
        this(context, null);
    }

    public MainAskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainAskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    /**
     * Returns without touching the views when resp or resp.ask is null, leaving any previous
     * content; the child view fields must be set before this is called.
     */
    public void setAskData(final EliteResp resp) {
        if (resp == null || resp.ask == null) {
            return;
        }
        final AskModel ask = resp.ask;
        userInfo.setUserData(ask, String.valueOf(ask.replies));
        // The image is hidden only when both sources are empty; otherwise resp.image wins, e.g. an
        // empty resp.image with a non-empty ask image shows the ask image.
        if (StringUtil.isEmpty(ask.getImage()) && StringUtil.isEmpty(resp.image)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(resp.image)) {
                ImageLoaderUtil.display(ask.getImage(), image);
            } else {
                ImageLoaderUtil.display(resp.image, image);
            }
        }

        if(StringUtil.isEmpty(resp.title)) {
            title.setText(ask.subject);
        } else {
            title.setText(resp.title);
        }

        if(StringUtil.isEmpty(resp.desciption)) {
            // Tags always come from the ask; only the text falls back from resp.desciption to
            // ask.content.
            description.setData(ask.tags, ask.content);
        } else {
            description.setData(ask.tags, resp.desciption);
        }

        tagView.setData(resp.getTags());
        // Each call replaces the item's click listener, so a reused view opens the question last
        // bound to it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AskWebUtil.launchFreeAskDetailUrl(context, String.valueOf(ask.id));
            }
        });
    }
}
