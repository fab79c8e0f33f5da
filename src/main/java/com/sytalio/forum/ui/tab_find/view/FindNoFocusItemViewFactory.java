/*
 * Creates a FindNoFocusItemView in code, fills it from find_no_focus_item and assigns its avatar,
 * nickname, auth icon, source and like-button fields by id.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;

/**
 * 创建发现(还木有关注)的用户item：填充 find_no_focus_item 并绑定控件
 */
public final class FindNoFocusItemViewFactory {

    public static FindNoFocusItemView build(Context context) {
        FindNoFocusItemView itemView = new FindNoFocusItemView(context);
        inflate(context, itemView);
        return itemView;
    }

    private static void inflate(Context context, FindNoFocusItemView itemView) {
        FindNoFocusItemView.inflate(context, R.layout.find_no_focus_item, itemView);
        // The lookups must follow the inflate call, because the children exist only after it; each
        // cast assumes the layout holds that view type at that id.
        itemView.avatarView = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
        itemView.nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        itemView.authIcon = (AuthImageView) itemView.findViewById(R.id.iv_auth);
        itemView.sourceView = (TextView) itemView.findViewById(R.id.tv_source);
        itemView.likeButton = (LikeFriendButton) itemView.findViewById(R.id.btn_like);
    }
}
