/*
 * Search-result row for a user, with an avatar, a nickname, a group title and a follow button. The
 * button is hidden when data.user_id matches the current UserUtil.getUid(). Otherwise it is
 * initialised from the model's follow flag, and its completion callback copies the button's new
 * state back into that model, so a later setData with the same model starts from the updated
 * state.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseUserListModel;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 用户搜索结果样式
 */
@EViewGroup(R.layout.search_result_user_item)
public class SearchResultUserItemView extends LinearLayout {

    @ViewById
    AvatarImageView iv_user_avatar;
    @ViewById
    TextView tv_user_name;
    @ViewById
    TextView tv_group;
    @ViewById
    LikeFriendButton lfb;

    public static SearchResultUserItemView getView(Context context) {
        return SearchResultUserItemView_.build(context);
    }

    public SearchResultUserItemView(Context context) {
        this(context, null);
    }

    public SearchResultUserItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultUserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(final BaseUserListModel data, int position) {
        tv_user_name.setText(data.nickname);
        final String user_id = data.user_id;
        ImageLoaderUtil.loadUserAvatar(this.getContext()).withUrl(data.avatar).load(iv_user_avatar);
        tv_group.setText(data.grouptitle);

        // The comparison is on strings: getUid goes through String.valueOf, so a null user_id
        // never matches and the button is shown.
        if (String.valueOf(UserUtil.getUid()).equals(user_id)) {
            lfb.setVisibility(GONE);
        } else {
            lfb.setVisibility(VISIBLE);
            lfb.init(user_id, data.isFollow(), -1);
            lfb.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener() {
                public void onComplete(LikeFriendButton v) {
                    // The selected state after the click is taken as the follow state. The toast
                    // reports a follow when the button is selected and a cancellation otherwise.
                    boolean isFollow = v.isSelected();
                    data.setFollow(isFollow);
                    if (isFollow) {
                        GMToastUtil.showToast(R.string.home_focus_success);
                    } else {
                        GMToastUtil.showToast(R.string.home_focus_cancel);
                    }
                }
            });
        }
    }
}
