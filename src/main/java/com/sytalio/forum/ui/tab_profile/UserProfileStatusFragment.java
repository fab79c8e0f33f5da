/*
 * Runs the mine tab for the current account. refreshLoginStatus switches between the login prompt
 * and the profile area according to the stored login state. showUserProfile fills the profile area
 * with an entry grid and a UserProfileFragment for the logged-in uid. Between onCreate and
 * onDestroy the fragment reacts to EventBus login events: a login shows the profile, and a logoff
 * hides it and clears the title. After each showUserProfile, an agent-info request may add one
 * more entry to the grid.
 */
package com.sytalio.forum.ui.tab_profile;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.gm.login.ui.login.LoginActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentInfoReq;
import com.sytalio.forum.entity.invite.AgentInfoResp;
import com.sytalio.forum.entity.mine.MineItemModel;
import com.sytalio.forum.ui.invite.util.AgentInfoAPI;
import com.sytalio.forum.ui.tab_mine.util.MineItemsUtil;
import com.sytalio.forum.ui.tab_profile.adapter.MineContentNewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 我的：未登录时显示登录入口，登录后显示自己的用户主页
 */
@EFragment(R.layout.user_profile_status_fragment)
public class UserProfileStatusFragment extends GMBaseFragment {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    Button btn_goto_login;
    @ViewById
    FrameLayout fl_container, fl_unlogin;
    @ViewById
    LinearLayout ll_head;

    /**
     * Backs the entry grid; it is created once with the grid and later appended to by the
     * agent-info callback.
     */
    ArrayList<MineItemModel> mineItemList;
    MineContentNewAdapter mineContentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initViews() {
        // Visibility is set before any data loads, so a logged-out user sees only the login
        // prompt.
        refreshLoginStatus();
        if (UserPreference.getInstance().isLogin()) {
            showUserProfile();
        }
    }

    @Click
    void btn_goto_login() {
        LoginActivity.launch(mContext);
    }

    /**
     * Same steps as a start while logged in, run once the login completes.
     */
    public void onEvent(LoginEvent.LoginSuccess login) {
        refreshLoginStatus();
        showUserProfile();
    }

    public void onEvent(LoginEvent.Logoff logoff) {
        refreshLoginStatus();
        // 标题栏上的昵称随退出登录清掉
        title_bar.setTitleText("");
    }

    /**
     * 以当前登录用户的uid显示用户主页，上方是我的草稿、余额、购物车、订单等入口
     */
    private void showUserProfile() {
        // The grid is built only on the first call; later logins reuse it, so the head never holds
        // two grids.
        if (ll_head.getChildCount() == 0) {
            RecyclerView rv_items = new RecyclerView(mContext);
            // Five entries per row.
            rv_items.setLayoutManager(new GridLayoutManager(mContext, 5));
            mineItemList = MineItemsUtil.getMineNewItems();
            mineContentAdapter = new MineContentNewAdapter(mContext, mineItemList);
            rv_items.setAdapter(mineContentAdapter);
            ll_head.addView(rv_items);
        }
        // Requested on every call, so agent status is read again after each login.
        getMyAgentIfo();
        // The uid is turned into a String because the fragment takes its id as a String argument.
        UserProfileFragment fragment = UserProfileFragment.getInstance(UserUtil.getUid() + "");
        FragmentUtil.addFragmentIntoFragment(UserProfileStatusFragment.this, fragment, R.id.fl_container);
    }

    /**
     * 代理（类型 1、2）保存代理信息，入口里加一个推广返现（只加一次）
     */
    private void getMyAgentIfo() {
        new AgentInfoReq().httpData(mContext, new GMApiHandler<AgentInfoResp>() {
            @Override
            public void onGMSuccess(AgentInfoResp resp) {
                // Only types 1 and 2 change anything; other types leave the grid as it is.
                if (resp.type == 1 || resp.type == 2) {
                    AgentInfoAPI.saveAgentInfo(resp);
                    // Stops if an entry with the agent icon is already present, so repeated logins
                    // add it only once.
                    for (MineItemModel item : mineItemList) {
                        if (item.iconRes == R.drawable.ic_agent) {
                            return;
                        }
                    }
                    mineItemList.add(MineItemsUtil.getMineItemModel("推广返现", R.drawable.ic_agent));
                    // Redraws the grid so the appended entry appears.
                    mineContentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

            }

            @Override
            public void onNetFail(ResultModel resultModel) {

            }
        });
    }

    /**
     * Exactly one side is visible at a time: either fl_unlogin, or fl_container together with
     * ll_head.
     */
    private void refreshLoginStatus() {
        if (UserPreference.getInstance().isLogin()) {
            fl_unlogin.setVisibility(View.GONE);
            fl_container.setVisibility(View.VISIBLE);
            ll_head.setVisibility(View.VISIBLE);
        } else {
            fl_unlogin.setVisibility(View.VISIBLE);
            fl_container.setVisibility(View.GONE);
            ll_head.setVisibility(View.GONE);
        }
    }
}
