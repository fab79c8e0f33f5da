/*
 * Loads the application conditions from the server, then shows five GoAuthFragment tabs for types
 * 1 to 5, each built from the same AuthConditionResp. A LoadingStateView covers the content while
 * loading and provides retry views on failure. The screen finishes when an AuthEditEvent arrives.
 * It also keeps the stored response's follows and answers counts current from DynamicRefreshEvent
 * and AnswerAddedEvent.
 */
package com.sytalio.forum.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ActivityUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AnswerEvent;
import com.sytalio.forum.event.AuthEditEvent;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.entity.auth.AuthConditionReq;
import com.sytalio.forum.entity.auth.AuthConditionResp;
import com.sytalio.forum.utils.FeatureUtils;
import com.sytalio.forum.views.LoadingStateView;

import de.greenrobot.event.EventBus;

/**
 * 申请认证页面
 */
public class GoAuthActivity extends GMBaseActivity {

    /**
     * Bound by GoAuthActivity_ before initViews runs; loadingView is created in initViews instead.
     */
    AbTitleBar titleBar;
    TabLayout tabLayout;
    ViewPager viewPager;
    LoadingStateView loadingView;

    /**
     * Stays null until the first successful load, and the event handlers skip their updates while
     * it is null.
     */
    AuthConditionResp conditionResp;
    AuthConditionReq conditionReq = new AuthConditionReq();

    /**
     * Does nothing when FeatureUtils.isEnabled() is false.
     */
    public static void start(Context context){
        if (!FeatureUtils.isEnabled()) return;
        ActivityUtils.startActivity(context, GoAuthActivity_.class);
    }

    void initViews(){
        titleBar.setTitleText(R.string.auth_go_auth_title);
        titleBar.showLeftIcon();

        loadingView = new LoadingStateView(this);
        loadingView.bindTitleBar(titleBar);

        loadCondition();
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
    }

    public void loadCondition(){
        loadingView.showLoading();
        // On either kind of failure, the matching error view gets a click listener that calls
        // loadCondition again. That shows the loading state and resends the same conditionReq,
        // after the base handler has run.
        conditionReq.httpData(this,new HttpCallback<AuthConditionResp>() {
            @Override
            public void onGMSuccess(AuthConditionResp resp) {
                showConditions(resp);
            }
            @Override
            public void onGMFail(ResultModel errorModel) {
                super.onGMFail(errorModel);
                loadingView.getErrorView().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        loadCondition();
                    }
                });
            }
            @Override
            public void onNetFail(ResultModel errorModel) {
                super.onNetFail(errorModel);
                loadingView.getNetErrorView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCondition();
                    }
                });
            }
        });
    }

    private void showConditions(AuthConditionResp resp){
        this.conditionResp = resp;
        // The tab order fixes the type numbers, from doctor as 1 to nutritionist as 5. With an
        // offscreen limit of 3, on the first tab pages 2 to 4 are kept and the fifth can be
        // released.
        ViewPagerAdapter<GoAuthFragment> adapter = new ViewPagerAdapter<>(getSupportFragmentManager());
        adapter.addFragment(GoAuthFragment.newInstance(resp,1), ResourceUtils.getString(R.string.auth_go_auth_doctor));
        adapter.addFragment(GoAuthFragment.newInstance(resp,2), ResourceUtils.getString(R.string.auth_go_auth_master));
        adapter.addFragment(GoAuthFragment.newInstance(resp,3), ResourceUtils.getString(R.string.auth_go_auth_beauty));
        adapter.addFragment(GoAuthFragment.newInstance(resp,4), ResourceUtils.getString(R.string.auth_go_auth_train));
        adapter.addFragment(GoAuthFragment.newInstance(resp,5), ResourceUtils.getString(R.string.auth_go_auth_nutritionist));
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        loadingView.showContent();
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Posted by EditAuthInfoActivity after a successful submit.
     */
    public void onEvent(AuthEditEvent event){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DynamicRefreshEvent event){
        // Example: with follows at 2, removing 5 gives -3, which is clamped to 0.
        if (conditionResp == null) return;
        if (event.isAdd()) {
            conditionResp.follows += event.getCount();
        }else {
            conditionResp.follows -= event.getCount();
        }
        if (conditionResp.follows < 0) conditionResp.follows = 0;
    }

    public void onEvent(AnswerEvent.AnswerAddedEvent event){
        if (conditionResp == null) return;
        // Each added answer increases the count by one.
        conditionResp.answers += 1;
    }
}
