/*
 * Builds a RecommendVideoItemView by inflating main_recommend_video_view into it and setting its
 * user, tags, cover, duration, source, praise, replies and bottom divider fields by id. It then
 * calls resetPraise. No click listeners are attached by this factory.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.ui.detail.views.VideoPraiseButton;
import com.sytalio.forum.views.TagsTextView;

/**
 * 创建 RecommendVideoItemView：加载 main_recommend_video_view 布局，按 id 取出子 view，再初始化（resetPraise）
 */
final class VideoItemViewFactory {

    private VideoItemViewFactory() {
    }

    static RecommendVideoItemView create(Context context) {
        RecommendVideoItemView view = new RecommendVideoItemView(context);
        View.inflate(context, R.layout.main_recommend_video_view, view);
        // userView must be a RecommendItemUserView_ and praiseButton a VideoPraiseButton in the
        // layout, or these casts throw ClassCastException.
        view.userView = (RecommendItemUserView_) view.findViewById(R.id.userView);
        view.tagsView = (TagsTextView) view.findViewById(R.id.tagsView);
        view.coverView = (SimpleDraweeView) view.findViewById(R.id.coverView);
        view.durationView = (TextView) view.findViewById(R.id.durationView);
        view.sourceLabel = (TextView) view.findViewById(R.id.sourceLabel);
        view.sourceText = (TextView) view.findViewById(R.id.sourceText);
        view.praiseButton = (VideoPraiseButton) view.findViewById(R.id.praiseButton);
        view.repliesView = (TextView) view.findViewById(R.id.repliesView);
        view.bottomDivider = view.findViewById(R.id.bottomDivider);
        // resetPraise runs last, once praiseButton has been assigned.
        view.resetPraise();
        return view;
    }
}
