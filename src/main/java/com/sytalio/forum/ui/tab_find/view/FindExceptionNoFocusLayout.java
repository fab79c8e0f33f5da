/*
 * Shows suggested users to follow, one item view per user inside userContainer. setData rebuilds
 * the items and counts follow toggles, showing seeMoreView while the count is positive. The
 * see-more click runs notifyIfFollowing, which reads state back from the item views and either
 * calls the finish listener or shows a toast. loadData fills the list from FindNoFocusUserReq, and
 * updateFollowState pushes follow changes made elsewhere into every item.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.ToastUtils;
import com.sytalio.forum.entity.find.FindNoFocusUserReq;
import com.sytalio.forum.entity.find.FindNoFocusUserResp;

import java.util.ArrayList;

public class FindExceptionNoFocusLayout extends LinearLayout {

    public FindExceptionNoFocusLayout(Context context) {
        this(context, null);
    }

    public FindExceptionNoFocusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindExceptionNoFocusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    Context context;

    private void initContext(Context context) {
        this.context = context;
    }

    LinearLayout userContainer;
    /**
     * Both views are assigned by the subclass's onViewChanged after inflation; until then,
     * setData, getData and updateFollowState would throw.
     */
    TextView seeMoreView;

    FindExceptionView.OnFinishListener finishListener;
    /**
     * Net count of follow toggles reported by item listeners, +1 per follow and -1 per unfollow.
     * For example, follow, follow, unfollow leaves 1 and keeps seeMoreView visible.
     */
    int followCount = 0;//关注数量

    void notifyIfFollowing() {
        // Reads each item's current data and stops at the first isFollow; with none, a toast is
        // shown and the listener is not called.
        ArrayList<FindNoFocusUserResp> data = getData();
        boolean hasFollow = false;
        for (FindNoFocusUserResp userResp : data) {
            if (userResp.isFollow) {
                hasFollow = true;
                break;
            }
        }
        if (hasFollow) {
            if (finishListener != null) {
                this.finishListener.onFinish();
            }
        } else {
            ToastUtils.show("您还没有关注好友！");
        }

    }


    public void setData(ArrayList<FindNoFocusUserResp> list) {
        // Clears the old items first, so repeated calls replace the list rather than append to it.
        userContainer.removeAllViews();
        for (FindNoFocusUserResp userResp : list) {
            FindNoFocusItemView itemView = FindNoFocusItemView.newInstance(context);
            itemView.setData(userResp);
            userContainer.addView(itemView);
            itemView.setOnFollowListener(new FindNoFocusItemView.OnFollowListener() {
                @Override
                public void onFollowChanged(boolean isFollow) {
                    if (isFollow) {
                        followCount++;
                    } else {
                        followCount--;
                    }
                    // seeMoreView is shown whenever the count is positive and hidden at zero or
                    // below.
                    if (followCount > 0) {
                        seeMoreView.setVisibility(View.VISIBLE);
                    } else {
                        seeMoreView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public ArrayList<FindNoFocusUserResp> getData() {
        // Builds a fresh list from the children in display order, reflecting what each item view
        // holds now rather than the list given to setData.
        ArrayList<FindNoFocusUserResp> list = new ArrayList<>();
        int num = userContainer.getChildCount();
        for (int i = 0; i < num; i++) {
            FindNoFocusItemView itemView = (FindNoFocusItemView) userContainer.getChildAt(i);
            FindNoFocusUserResp userResp = itemView.getData();
            list.add(userResp);
        }
        return list;
    }

    public void loadData() {
        FindNoFocusUserReq request = new FindNoFocusUserReq();
        // Only success is handled; on failure the current items stay as they are.
        request.httpData(context, new HttpCallback<FindNoFocusUserResp[]>() {
            @Override
            public void onGMSuccess(FindNoFocusUserResp[] resps) {
                ArrayList<FindNoFocusUserResp> list = (ArrayList) CollectionUtils.arrayToList(resps);
                setData(list);
            }
        });
    }


    public void setOnFinishToUserListener(FindExceptionView.OnFinishListener onFinishListener) {
        this.finishListener = onFinishListener;
    }

    public void updateFollowState(ArrayList<String> ids, boolean isFollow) {
        int num = userContainer.getChildCount();
        // Every id is offered to every item, and each item's updateFollow gets the uid to compare:
        // 3 ids and 5 items make 15 calls.
        for (String uid : ids) {
            for (int i = 0; i < num; i++) {
                FindNoFocusItemView itemView = (FindNoFocusItemView) userContainer.getChildAt(i);
                itemView.updateFollow(uid, isFollow);
            }
        }
    }
}
