/*
 * Renders a free consultation card from an AskModel: user info with answer and browse counts, an
 * optional image, a title, a description with tags, and a tag view. setAskData overwrites each
 * part and replaces the click listener, which opens the question's detail screen by its id. The
 * image options are built once per view in the constructor and reused for every image load.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageLoaderManager;
import com.gm.image.loader.util.ImageLoaderOptions;
import com.gm.image.loader.util.ImageOptionsFactory;
import com.sytalio.forum.entity.homepage.AskModel;
import com.sytalio.forum.ui.ask.AskDetailActivity;
import com.sytalio.forum.ui.tab_find.view.HomeDesView;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainTagView;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainUserInfoView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 免费咨询的Item
 */
public class AskHomeFreeItemView extends MainItemParentView {

    public SimpleDraweeView image;

    public TextView title;

    public HomeDesView description;

    public MainUserInfoView userInfo;

    public MainTagView tagView;

    ImageLoaderOptions imageOptions;

    Context context;

    public static AskHomeFreeItemView create(Context context) {
        return AskHomeFreeItemView_.build(context);
    }

    public AskHomeFreeItemView(Context context) {
        this(context, null);
    }

    public AskHomeFreeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskHomeFreeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        imageOptions = ImageOptionsFactory.createDefault(this.context);
    }

    public void setAskData(final AskModel ask) {
        // A null model returns before anything changes, so the card keeps whatever it showed
        // before.
        if (ask == null) {
            return;
        }
        // The counts are passed as decimal strings; for example, ans_num 12 becomes "12".
        userInfo.setData(ask, String.valueOf(ask.ans_num), String.valueOf(ask.browse_num));
        userInfo.updateLayout();

        // An empty img hides the image with GONE so it takes no space; otherwise the image is made
        // visible again, because an earlier bind may have hidden it.
        if (StringUtils.isEmpty(ask.img)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().loadImage(context, image, ask.img, imageOptions);
        }
        // The title falls back to subject when it is empty, and the description falls back to
        // content, so the card still has text when the preferred field is missing.
        if(StringUtils.isEmpty(ask.title)){
            title.setText(ask.subject);
        } else {
            title.setText(ask.title);
        }
        if (StringUtils.isEmpty(ask.description)) {
            description.setContent(ask.tags, ask.content);
        }else{
            description.setContent(ask.tags, ask.description);
        }
        tagView.refresh();
        this.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The question id is passed to the detail screen as a string.
                AskDetailActivity.start(AskHomeFreeItemView.this.context, String.valueOf(ask.id));
            }
        });
    }
}
