/*
 * Builds a RecommendChargeAskItemView by inflating main_recommend_charge_ask_view into it and
 * copying each child into the view's fields by id. It then makes the source text clickable. The
 * returned view has every field set before the listener can fire.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 创建 RecommendChargeAskItemView：加载 main_recommend_charge_ask_view 布局，按 id 取出子 view，挂上点击
 */
final class ChargeAskItemViewFactory {

    private ChargeAskItemViewFactory() {
    }

    static RecommendChargeAskItemView create(Context context) {
        // The variable is final so the click listener can call back into this same view.
        final RecommendChargeAskItemView view = new RecommendChargeAskItemView(context);
        View.inflate(context, R.layout.main_recommend_charge_ask_view, view);
        // Each cast throws ClassCastException if the layout's view has a different type. A missing
        // id leaves the field null, and for tv_source that would fail at the setOnClickListener
        // call below.
        view.userView = (RecommendItemUserView) view.findViewById(R.id.userView);
        view.tv_title = (TagsTextView) view.findViewById(R.id.tv_title);
        view.iv_avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        view.audioView = (RecommendAudioPlayView) view.findViewById(R.id.audioView);
        view.tv_source = (TextView) view.findViewById(R.id.tv_source);
        view.tv_extra = (TextView) view.findViewById(R.id.tv_extra);
        view.divider = view.findViewById(R.id.divider);
        // Each tap on the source text is reported to GrowingIO's VdsAgent, then handled by the
        // view's own tv_source() method.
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
