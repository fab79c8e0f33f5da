/*
 * Builds a MyPostItemView in one pass: it creates the view, inflates my_post_item_view into it,
 * then stores each child TextView and the shadow view in the item view's fields, so later binding
 * code needs no lookups.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

/**
 * 生成 MyPostItemView：填入 my_post_item_view 布局并绑定各控件
 */
class MyPostItemViewFactory {

    static MyPostItemView build(Context context) {
        MyPostItemView view = new MyPostItemView(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // Inflating with the item view as root attaches the layout's children to it, so the
        // findViewById calls below search inside it.
        View.inflate(context, R.layout.my_post_item_view, view);
        view.titleView = (TextView) view.findViewById(R.id.tv_title);
        view.timeView = (TextView) view.findViewById(R.id.tv_time);
        view.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        view.replyView = (TextView) view.findViewById(R.id.tv_reply);
        view.shadowView = view.findViewById(R.id.v_shadow);
        view.contentView = (TextView) view.findViewById(R.id.tv_content);
        view.footerView = (TextView) view.findViewById(R.id.tv_footer);
        return view;
    }
}
