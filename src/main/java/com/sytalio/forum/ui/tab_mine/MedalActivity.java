/*
 * Shows a user's medals in two grids, normal and special, and tracks rewards on the medal whose
 * detail dialog was opened. MedalActivity_ fills uid, userInfo and isMine from the launch intent
 * and then calls initViews. initViews sets the title, builds the request and both adapters, and
 * starts loadMedals. Tapping a medal stores it in selectedMedal and opens MedalDetailDialog.
 * EventBus share and reward events, received between onCreate and onDestroy, then update that
 * dialog or the selected medal, and failure views offer a retry that calls loadMedals again.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.share.ShareEvent;
import com.sytalio.forum.entity.medal.MedalListModel;
import com.sytalio.forum.entity.medal.MedalListReq;
import com.sytalio.forum.entity.medal.MedalListResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.MedalRewardEvent;
import com.sytalio.forum.ui.tab_mine.adapter.MedalAdapter;
import com.sytalio.forum.ui.tab_mine.view.MedalDetailDialog;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.NoScrollGridView;
import com.sytalio.forum.views.activity.LoadingActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class MedalActivity extends LoadingActivity implements AdapterView.OnItemClickListener {
    /**
     * These view fields are filled by MedalActivity_.onViewChanged just before initViews runs, and
     * are null until the layout is set.
     */
    AbTitleBar titleBar;
    NoScrollGridView nsgNormalMedal;
    NoScrollGridView nsgSpecialMedal;

    MedalListReq medalRequest;
    MedalAdapter normalAdapter;
    MedalAdapter specialAdapter;
    MedalDetailDialog medalDialog;
    /**
     * The medal last tapped. Reward events are matched against it, and nothing here clears it.
     */
    MedalListModel selectedMedal;

    /**
     * These defaults stay in place when the launch intent lacks the matching extras.
     */
    public String uid = "";
    public UserDetailInfoResp userInfo;
    public boolean isMine = false;

    /**
     * Reads userInfo.userid, so userInfo must not be null here, even though initViews tolerates a
     * null userInfo.
     */
    public static void start(Context context, boolean isMine, UserDetailInfoResp userInfo) {
        MedalActivity_.intentBuilder(context)
                .isMine(isMine)
                .uid(userInfo.userid)
                .userDetailInfo(userInfo)
                .start();
    }

    /**
     * The title depends on ownership: the user's own medal wall, another user's wall named by
     * nickname, or a plain wall title when no user info was passed.
     */
    void initViews() {
        titleBar.init();
        if (isMine) {
            titleBar.setTitleText("我的勋章墙");
        } else {
            if (userInfo != null) {
                titleBar.setTitleText(userInfo.nickname + "的勋章墙");
            } else {
                titleBar.setTitleText("勋章墙");
            }
        }

        medalRequest = new MedalListReq();
        medalRequest.uid = uid;

        normalAdapter = new MedalAdapter(context, false);
        // The adapter built with true backs the special grid, and the one built with false backs
        // the normal grid.
        specialAdapter = new MedalAdapter(context, true);

        nsgNormalMedal.setAdapter(normalAdapter);
        nsgSpecialMedal.setAdapter(specialAdapter);
        bindListeners();

        loadMedals();
    }

    /**
     * Retry buttons call this again. It shows loading over the title bar each time, and rebuilds
     * the request only if initViews has not already created it.
     */
    public void loadMedals() {
        showLoading(titleBar);
        if (medalRequest == null) {
            medalRequest = new MedalListReq();
            medalRequest.uid = uid;
        }
        medalRequest.httpData(context, new HttpCallback<MedalListResp>() {
            @Override
            public void onGMSuccess(MedalListResp obj) {
                applyResult(obj);
            }

            public void applyResult(MedalListResp resp) {
                // Both grids are replaced with the new lists. hideLoading is called only on this
                // success path; the failure branches show their own views instead.
                normalAdapter.setData(resp.normal_data);
                specialAdapter.setData(resp.special_data);
                hideLoading();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // 11112: no medals
                if (resultModel.code == 11112) {
                    showEmpty();
                } else {
                    // Any other server code shows a fail view whose button reruns the whole load.
                    showFailView(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            loadMedals();
                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                showNetFailView(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        loadMedals();
                    }
                });
            }
        });
    }

    public void bindListeners() {
        nsgNormalMedal.setOnItemClickListener(this);
        nsgSpecialMedal.setOnItemClickListener(this);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // ListItemUtils resolves the item from whichever grid was tapped, so one listener serves
        // both grids. A null item opens nothing.
        MedalListModel data = (MedalListModel) ListItemUtils.getItem(parent, position);
        if (data != null) {
            selectedMedal = data;
            // The dialog is kept so a later ShareEvent can call onShared on it.
            medalDialog = MedalDetailDialog.show(this, data, isMine, userInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits the time during which the onEvent
        // methods receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ShareEvent event) {
        // Any ShareEvent counts once a medal has been tapped and a dialog opened; the event's
        // contents are not inspected.
        if (selectedMedal != null && medalDialog != null) {
            medalDialog.onShared();
        }
    }

    public void onEvent(MedalRewardEvent event) {
        MedalListModel medalListModel = event.medal;
        int type = event.type;

        // 1: medal reward, 2: share reward
        if (medalListModel == null || selectedMedal == null) return;
        if (type != 1 && type != 2) return;

        // When both medals use local icons, they are matched by type and level instead of id, and
        // this branch returns either way. For example, an event for type 3, level 2 marks the
        // selected medal only if it is also type 3, level 2. If only one of the two uses a local
        // icon, the id check below applies.
        if (medalListModel.isLoaclIcon() && selectedMedal.isLoaclIcon()) {
            if (medalListModel.type == selectedMedal.type
                    && medalListModel.level == selectedMedal.level) {
                if (type == 1) {
                    selectedMedal.setGotMedalReward();
                } else {
                    selectedMedal.setShareReward();
                }
            }
            return;
        }

        // Other medals match on id. Type 1 marks the medal reward as got, and type 2 marks the
        // share reward.
        if (medalListModel.id == selectedMedal.id) {
            if (type == 1) {
                selectedMedal.setGotMedalReward();
            } else {
                selectedMedal.setShareReward();
            }
        }

    }
}
