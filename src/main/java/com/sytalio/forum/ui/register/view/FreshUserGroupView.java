/*
 * A group of recommended users for new accounts: a title chosen by type, above a vertical list
 * with one FreshRecommendUserItemView per user. setType must come before setData, because each row
 * is bound with the type when it is created. The group keeps the users list and relies on row i
 * matching users[i]; updateFollowState and disableSelect both depend on that.
 */
package com.sytalio.forum.ui.register.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.entity.user.FreshRecommendUserResp;

import java.util.ArrayList;

/**
 * 新用户推荐关注的一组红人：组标题（按推荐类型）和每人一行 FreshRecommendUserItemView
 */
public class FreshUserGroupView extends LinearLayout {

    TextView titleView;
    LinearLayout itemLayout;

    int type;
    ArrayList<FreshRecommendUserResp> users = new ArrayList<>();

    public static FreshUserGroupView create(Context context) {
        return new FreshUserGroupView(context);
    }

    public FreshUserGroupView(Context context) {
        this(context, null);
    }

    public FreshUserGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp in pixels; the title gets this padding on every side except below, where half
        // keeps it close to its rows.
        int padding = DensityUtils.dp2px(context, 12);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(padding, padding, padding, padding / 2);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(VERTICAL);
        addView(itemLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 推荐类型，见 FreshRecommendUserResp.FRESH_*
     */
    public void setType(int type) {
        // Only the title changes here; rows already built keep the type they were bound with.
        this.type = type;
        switch (type) {
            case FreshRecommendUserResp.FRESH_SAME_PET:
                titleView.setText("同类宠物的红人");
                break;
            case FreshRecommendUserResp.FRESH_OFFICIAL_USER:
                titleView.setText("官方推荐的红人");
                break;
            // Any other type, unknown ones included, gets the generic title.
            default:
                titleView.setText("你可能感兴趣的人");
                break;
        }
    }

    public int getType() {
        return type;
    }

    public void setData(ArrayList<FreshRecommendUserResp> list) {
        // Keeps the caller's list itself, so later changes to it affect getAllUser and
        // updateFollowState.
        users = list;
        itemLayout.removeAllViews();
        // Old rows are removed first, and each new row also receives its index i.
        for (int i = 0; i < users.size(); i++) {
            FreshRecommendUserItemView itemView = FreshRecommendUserItemView.create(getContext());
            itemView.bindUser(users.get(i), type, i);
            itemLayout.addView(itemView);
        }
    }

    /**
     * 本组所有人的用户id（确认时一起关注）
     */
    public ArrayList<String> getAllUser() {
        ArrayList<String> ids = new ArrayList<>();
        for (FreshRecommendUserResp user : users) {
            // Includes everyone in the group, followed or not; a null id is added as null.
            ids.add(user.getUserId());
        }
        return ids;
    }

    /**
     * 别处关注/取消关注了某人：更新数据和对应一行
     */
    public void updateFollowState(String userId, boolean follow) {
        for (int i = 0; i < users.size(); i++) {
            FreshRecommendUserResp user = users.get(i);
            // Null ids are skipped, and every row matching userId is rebound, so duplicates all
            // change.
            if (user.getUserId() != null && user.getUserId().equals(userId)) {
                user.setFollow(follow);
                ((FreshRecommendUserItemView) itemLayout.getChildAt(i)).bindUser(user, type, i);
            }
        }
    }

    /**
     * 已提交关注，不能再点关注按钮
     */
    public void disableSelect() {
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ((FreshRecommendUserItemView) itemLayout.getChildAt(i)).followButton.setEnabled(false);
        }
    }
}
