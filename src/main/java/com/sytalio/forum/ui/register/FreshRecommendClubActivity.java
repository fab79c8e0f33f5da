/*
 * First onboarding step, which suggests clubs near the user's province and city. Clubs load on
 * onViewReady and each one becomes a FreshClubItemView in container. Joining collects the checked
 * forum ids and sends one like request. On success it opens FindFansActivity and finishes; with
 * nothing checked it shows a toast and sends nothing.
 */
package com.sytalio.forum.ui.register;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.utils.LoadingDialogUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.ui.base.BaseActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.LikeClubReq;
import com.sytalio.forum.volley.entity.LikeClubResp;
import com.sytalio.forum.entity.register.FreshClubRecommendReq;
import com.sytalio.forum.entity.user.FreshRecommendClubResp;
import com.sytalio.forum.ui.register.util.LocationUtil;
import com.sytalio.forum.ui.register.view.FreshClubItemView;

import java.util.ArrayList;

/**
 * 新用户登陆推荐俱乐部页面
 */
public class FreshRecommendClubActivity extends BaseActivity {

    public static void start(Context activity) {
        // Launches the FreshRecommendClubActivity_ subclass, not this class.
        ActivityUtil.startActivity(activity, FreshRecommendClubActivity_.class);
    }

    /**
     * Every child is cast to FreshClubItemView in collectCheckedClubs, so only club item views may
     * be added.
     */
    LinearLayout container;
    TextView tipView;

    void onViewReady() {
        loadRecommendClubs();
    }

    private void finishToFindFans() {
        // Finishes after starting the next page, so Back does not return here.
        FindFansActivity.start(mContext);
        finish();
    }

    /**
     * 获取推荐俱乐部数据
     */
    private void loadRecommendClubs() {
        FreshClubRecommendReq req = new FreshClubRecommendReq();
        req.province = LocationUtil.getProvince();
        req.city=LocationUtil.getCity();
        // Only onGMSuccess, onStart and onFinish are overridden; failures get the base
        // HttpCallback handling.
        req.httpReq(mContext, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                handleResult((FreshRecommendClubResp[]) obj);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers the request from onStart until onFinish.
                LoadingDialogUtil.show(FreshRecommendClubActivity.this.mContext);
            }

            public void handleResult(FreshRecommendClubResp[] result) {
                ArrayList<FreshRecommendClubResp> clubList = (ArrayList<FreshRecommendClubResp>) CollectionUtil.toList(result);
                // A null or empty result leaves container empty, and joining then only shows the
                // error toast.
                if (CollectionUtil.isNotEmpty(clubList)) {
                    addClubViews(clubList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private void addClubViews(ArrayList<FreshRecommendClubResp> clubList) {
        if (CollectionUtil.isNotEmpty(clubList)) {
            for (FreshRecommendClubResp model : clubList) {
                FreshClubItemView view = FreshClubItemView.create(mContext);
                view.setData(model);
                container.addView(view);
            }
        }
    }

    /**
     * 点击加入
     */
    void joinSelectedClubs() {
        ArrayList<String> forumIds = collectCheckedClubs();
        // With no club checked, no request is sent and a toast is shown.
        if (CollectionUtil.isNotEmpty(forumIds)) {
            joinClubs(forumIds);
        } else {
            ToastUtil.show(getString(R.string.fresh_club_join_error));
        }
    }

    /**
     * 加入俱乐部
     */
    private void joinClubs(final ArrayList<String> forumIds) {
        LikeClubReq req = new LikeClubReq();
        // Sends every checked forum id as a like in a single request.
        req.setLike(true);
        req.forum_id = forumIds;
        RequestManager.getInstance().request(mContext, req, new HttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialogUtil.show(FreshRecommendClubActivity.this.mContext);
            }

            @Override
            public void onGMSuccess(Object obj) {
                // The response content is ignored; any success moves on to the find-fans page.
                handleResult((LikeClubResp) obj);
            }

            public void handleResult(LikeClubResp result) {
                finishToFindFans();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private ArrayList<String> collectCheckedClubs() {
        ArrayList<String> checkedClubs = new ArrayList<String>();
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                FreshClubItemView view = (FreshClubItemView) container.getChildAt(i);
                // Ids follow container order, which is the order the server returned.
                if (view.isChecked()) {
                    checkedClubs.add(view.getForumId());
                }
            }
        }
        LogUtil.d("---getCheckClub--- %s", checkedClubs.toString());
        return checkedClubs;
    }

}
