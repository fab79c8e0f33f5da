/*
 * Onboarding page that recommends users to follow. It loads three recommendation types, and each
 * non-empty result becomes a FreshUserGroupView in container, placed by type. Follow changes
 * arriving through EventBus are pushed into every group. OK sends one follow request for the users
 * gathered from all groups, then locks the page and asks for confirmation. Skip and confirm both
 * post StatusEvent(0) and finish. container and okButton are bound by FindFansActivity_, which
 * also starts loading.
 */
package com.sytalio.forum.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.hybrid.event.HybridEvents;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DialogUtil;
import com.gm.lib.utils.LoadingDialogUtil;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.entity.register.FreshUserRecommendReq;
import com.sytalio.forum.entity.user.FreshRecommendUserResp;
import com.sytalio.forum.event.FollowStatusEvent;
import com.sytalio.forum.ui.register.util.LocationUtil;
import com.sytalio.forum.ui.register.view.FreshUserGroupView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FindFansActivity extends GMBaseActivity {

    public static void start(Context context) {
        // Launches the FindFansActivity_ subclass, which binds the views this class uses.
        FindFansActivity_.builder(context).start();
    }

    /**
     * Every child is cast to FreshUserGroupView, so only group views may be added.
     */
    LinearLayout container;

    Button okButton;

    /**
     * 存储缓存
     */
    ArrayMap<Integer, ArrayList<FreshRecommendUserResp>> usersByType = new
            ArrayMap<Integer, ArrayList<FreshRecommendUserResp>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's lifetime and unregistered in onDestroy, so onEvent stops
        // after destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(final FollowStatusEvent event) {
        // Skips events with no status change, and events that arrive before any group is shown.
        if (event == null || event.oldStatus == event.newStatus || container.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            FreshUserGroupView group = (FreshUserGroupView) container.getChildAt(i);
            // newStatus 1 counts as followed and any other value as not followed; each group
            // receives the user id.
            group.updateFollowState(event.userId, event.newStatus == 1);
        }
    }

    /**
     * 跳过
     */
    void onCutClicked() {
        finishWithEvent();
    }

    /**
     * 加载推荐用户数据
     */
    void loadRecommendUsers() {
        // Three requests that run on their own, so replies may come back in any order;
        // insertGroupView sorts that out.
        loadRecommend(1);
        loadRecommend(2);
        loadRecommend(3);
    }

    /**
     * 填充分类用户数据
     */
    private void loadRecommend(final int type) {
        FreshUserRecommendReq req = new FreshUserRecommendReq();
        req.type = type;
        req.province = LocationUtil.getProvince();
        req.city = LocationUtil.getCity();
        RequestManager.getInstance().request(context, req, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                handleResult((FreshRecommendUserResp[]) obj);
            }

            public void handleResult(final FreshRecommendUserResp[] resps) {
                ArrayList<FreshRecommendUserResp> list = (ArrayList<FreshRecommendUserResp>) CollectionUtil.toList(resps);
                if (CollectionUtil.isNotEmpty(list)) {
                    // Only non-empty results are cached and shown. The failure callbacks are
                    // empty, so a failed type shows no group.
                    usersByType.put(type, list);
                    addRecommendGroup(list, type);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }
        });
    }

    private void addRecommendGroup(ArrayList<FreshRecommendUserResp> list, int type) {
        FreshUserGroupView groupView = FreshUserGroupView.create(context);
        groupView.setType(type);
        groupView.setData(list);
        insertGroupView(type, groupView);
    }

    private void insertGroupView(int type, FreshUserGroupView groupView) {
        // Type 1 always goes to the top and type 3 to the bottom. Type 2 goes after the first
        // child when that child's type is lower, otherwise to the top. For example, replies in
        // order 3, 2, 1 build [3], then [2,3], then [1,2,3].
        if (type == 1) {
            container.addView(groupView, 0);
        } else if (type == 3) {
            container.addView(groupView);
        } else if (container.getChildCount() > 0 && type > ((FreshUserGroupView) container.getChildAt(0)).getType()) {
            container.addView(groupView);
        } else {
            container.addView(groupView, 0);
        }

    }


    /**
     * 点击确认按钮
     */
    void onOkClicked() {
        // Sends one follow request with the ids gathered from every group.
        followSelectedUsers(); //多选关注人
    }

    private ArrayList<String> collectSelectedUsers() {
        ArrayList<String> userList = new ArrayList<String>();
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                FreshUserGroupView group = (FreshUserGroupView) container.getChildAt(i);
                // Ids are appended group by group in container order.
                userList.addAll(group.getAllUser());
            }
        }
        return userList;
    }

    /**
     * 关注
     */
    private void followSelectedUsers() {
        final LikeFriendReq req = new LikeFriendReq();
        req.type = 1;
        req.uidList = collectSelectedUsers();
        RequestManager.getInstance().request(context, req, new HttpCallback() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog stays up from onStart until onFinish dismisses it.
                LoadingDialogUtil.show(FindFansActivity.this.context);
            }

            @Override
            public void onGMSuccess(Object obj) {
                // Only success locks the groups and OK button. After a failure, selections stay
                // enabled so OK can be pressed again.
                disableSelections(); //不能再操作
                showConfirmDialog(); //弹出确认框
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private void disableSelections() {
        // 取消点击
        for (int i = 0; i < container.getChildCount(); i++) {
            FreshUserGroupView group = (FreshUserGroupView) container.getChildAt(i);
            group.disableSelect();
        }
        okButton.setEnabled(false);
    }

    /**
     * 确认
     */
    private void showConfirmDialog() {
        // Confirm leaves the page, while cancel keeps it open with selections locked.
        DialogUtil.showConfirmDialog(context, "", "", "", new DialogUtil.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                finishWithEvent();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void finishWithEvent() {
        // Skip and confirm both exit here, posting StatusEvent(0) before finishing.
        EventBus.getDefault().post(new HybridEvents().new StatusEvent(0));
        finish();
    }

}
