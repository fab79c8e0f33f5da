/*
 * Builds a RecommendPostItemView by inflating main_recommend_post_view into it and assigning its
 * user, title, description, three images, labels, replies, praise button and divider by id. It
 * then wires the reply count and source text clicks and resets the praise state. The order
 * matters: fields first, listeners next, praise state last.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.ui.tab_club.view.PostPraiseButton;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 创建 RecommendPostItemView：加载 main_recommend_post_view 布局，按 id 取出子 view，挂上点击，再初始化（resetPraiseState）
 */
final class PostItemViewFactory {

    private PostItemViewFactory() {
    }

    static RecommendPostItemView create(Context context) {
        // Made final so both listeners below can call methods on this same view.
        final RecommendPostItemView view = new RecommendPostItemView(context);
        View.inflate(context, R.layout.main_recommend_post_view, view);
        // The userView cast needs a RecommendItemUserView_ in the layout, and praiseButton needs a
        // PostPraiseButton; any other type throws ClassCastException.
        view.userView = (RecommendItemUserView_) view.findViewById(R.id.userView);
        view.titleView = (TagsTextView) view.findViewById(R.id.titleView);
        view.descView = (TagsTextView) view.findViewById(R.id.descView);
        view.image1 = (SimpleDraweeView) view.findViewById(R.id.image1);
        view.image2 = (SimpleDraweeView) view.findViewById(R.id.image2);
        view.image3 = (SimpleDraweeView) view.findViewById(R.id.image3);
        view.imageLayout = (LinearLayout) view.findViewById(R.id.imageLayout);
        view.imageCountView = (TextView) view.findViewById(R.id.imageCountView);
        view.fromLabel = (TextView) view.findViewById(R.id.fromLabel);
        view.sourceView = (TextView) view.findViewById(R.id.sourceView);
        view.repliesView = (TextView) view.findViewById(R.id.repliesView);
        view.praiseButton = (PostPraiseButton) view.findViewById(R.id.praiseButton);
        view.divider = view.findViewById(R.id.divider);
        // Tapping the replies count opens the post through openPost, after the click is handed to
        // GrowingIO's VdsAgent.
        view.repliesView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                view.openPost();
            }
        });
        // Tapping the source text calls launchSrc instead, again after VdsAgent sees the click.
        view.sourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                view.launchSrc();
            }
        });
        // resetPraiseState runs only once praiseButton and the other fields are assigned.
        view.resetPraiseState();
        return view;
    }
}
