/*
 * Opens a two-tab screen of FollowListFragment pages for one user, follow list first and fans
 * second, starting on the tab given by typeId. launch puts the serializable user record and typeId
 * into the extras, and only starts the activity when ActivityOnlyOneUtil.isOne() allows it.
 * getBundleData reads both values back, and setupViews needs the user record before it builds any
 * tab.
 */
package com.sytalio.forum.ui.user.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.CommonTabActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Description: 我的喜欢 、粉丝
 */
public class MyFollowListActivity extends CommonTabActivity {
    public static final String USER_DETAIL_INFO_RESP_EXTRA = "userDetailInfoResp";
    public static final String TYPE_ID_EXTRA = "typeId";
    /**
     * LIKE_TYPE 0 and FANS_TYPE 1 equal the fragment type constants and the page order in
     * addFrags, so typeId also serves as the ViewPager index; launching with FANS_TYPE opens page
     * 1, the fan list.
     */
    public static int LIKE_TYPE = 0;
    public static int FANS_TYPE = 1;
    UserDetailInfoResp userDetailInfoResp;
    public int typeId = 0;

    public static void launch(Context context, UserDetailInfoResp userDetailInfoResp, int typeId) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(USER_DETAIL_INFO_RESP_EXTRA, userDetailInfoResp);
            bundle.putInt(TYPE_ID_EXTRA, typeId);
            ActivityUtil.startActivity(context, MyFollowListActivity.class, bundle);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        userDetailInfoResp = (UserDetailInfoResp) bundle.getSerializable(USER_DETAIL_INFO_RESP_EXTRA);
        // A missing typeId defaults to 0, the follow-list tab.
        typeId = bundle.getInt(TYPE_ID_EXTRA, 0);
    }

    @Override
    protected void setupViews() {
        // initTitle and addFrags both read fields of userDetailInfoResp, so a missing extra ends
        // the screen with a toast before any tab is built.
        if (userDetailInfoResp == null) {
            GMToastUtil.showToast(R.string.error_bundle_null);
            finish();
            return;
        }
        super.setupViews();
        initTab();
        // The page is selected only after initTab, once the tabs exist.
        view_pager.setCurrentItem(typeId);
    }

    @Override
    public void initTitle() {
        // The title is the user's own when isMySelf holds, otherwise the he or she wording is
        // chosen by isSexMale.
        if (userDetailInfoResp.isMySelf()) {
            title_bar.setTitleText(getString(R.string.my_friend));
        } else if (userDetailInfoResp.isSexMale()) {
            title_bar.setTitleText("他的好友");
        } else {
            title_bar.setTitleText("她的好友");
        }
        title_bar.setLeftIcon(R.drawable.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.layout.like_fans_activity;
    }

    @Override
    public void addFrags() {
        super.addFrags();
        // The order of these two calls sets the tab indexes that typeId selects.
        addFrag(FollowListFragment.getInstance(userDetailInfoResp.userid, FollowListFragment.TYPE_FOLLOW_LIST), ResUtil.getString(R.string.likes));
        addFrag(FollowListFragment.getInstance(userDetailInfoResp.userid, FollowListFragment.TYPE_FOLLOWED_LIST), ResUtil.getString(R.string.fans));
    }

}
