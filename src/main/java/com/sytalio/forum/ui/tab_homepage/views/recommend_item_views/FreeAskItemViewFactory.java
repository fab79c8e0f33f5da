/*
 * Builds a RecommendFreeAskItemView by inflating main_recommend_free_ask_view into it and copying
 * its user, title, three images, image container, counts, source, reply and divider views into
 * fields by id. It then wires the source text's click back to the view.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 创建 RecommendFreeAskItemView：加载 main_recommend_free_ask_view 布局，按 id 取出子 view，挂上点击
 */
final class FreeAskItemViewFactory {

    private FreeAskItemViewFactory() {
    }

    static RecommendFreeAskItemView create(Context context) {
        // Declared final so the anonymous listener below can reach this instance.
        final RecommendFreeAskItemView view = new RecommendFreeAskItemView(context);
        View.inflate(context, R.layout.main_recommend_free_ask_view, view);
        // The layout's userView must be a RecommendItemUserView_, or this cast throws
        // ClassCastException.
        view.userView = (RecommendItemUserView_) view.findViewById(R.id.userView);
        view.tv_title = (TagsTextView) view.findViewById(R.id.tv_title);
        view.iv_image_1 = (SimpleDraweeView) view.findViewById(R.id.iv_image_1);
        view.iv_image_2 = (SimpleDraweeView) view.findViewById(R.id.iv_image_2);
        view.iv_image_3 = (SimpleDraweeView) view.findViewById(R.id.iv_image_3);
        view.imgContainer = (LinearLayout) view.findViewById(R.id.imgContainer);
        view.tv_image_count = (TextView) view.findViewById(R.id.tv_image_count);
        view.tv_extra = (TextView) view.findViewById(R.id.tv_extra);
        view.tv_source = (TextView) view.findViewById(R.id.tv_source);
        view.tv_reply_count = (TextView) view.findViewById(R.id.tv_reply_count);
        view.tv_reply_button = (TextView) view.findViewById(R.id.tv_reply_button);
        view.divider = view.findViewById(R.id.divider);
        // Taps on the source text go first to GrowingIO's VdsAgent and then to the view's
        // tv_source() method. tv_source must exist in the layout, or attaching the listener throws
        // NullPointerException.
        view.tv_source.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                view.tv_source();
            }
        });
        return view;
    }
}
