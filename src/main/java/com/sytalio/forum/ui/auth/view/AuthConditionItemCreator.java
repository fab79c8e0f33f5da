/*
 * Builds one horizontal auth condition row by inflating its layout and storing the icon, title,
 * done and action child views on the row.
 */
package com.sytalio.forum.ui.auth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

/**
 * 创建认证条件的一行：加载布局，绑定子控件
 */
class AuthConditionItemCreator {

    /**
     * The fields are set here, so a row is only complete when it comes from this method, not from
     * the bare constructor.
     */
    static AuthConditionItemView build(Context context) {
        AuthConditionItemView view = new AuthConditionItemView(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        // The row itself is passed as the inflate root, so the layout's children become its direct
        // children and can be found on it.
        LayoutInflater.from(context).inflate(R.layout.auth_condition_item_view, view);
        view.iconView = (ImageView) view.findViewById(R.id.iv_auth_condition_icon);
        view.titleView = (TextView) view.findViewById(R.id.tv_auth_condition_title);
        view.selectedIcon = (ImageView) view.findViewById(R.id.iv_auth_condition_done);
        view.actionIcon = (ImageView) view.findViewById(R.id.iv_auth_condition_action);
        return view;
    }
}
