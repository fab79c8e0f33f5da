/*
 * Shows a user's medals in two grids, normal and special, filled from one MedalListReq response,
 * with loading, failure and no-network states from LoadingActivity. Tapping a medal opens
 * MedalDialog and keeps the tapped model and the dialog. EventBus events posted later can then act
 * on them: a share result makes the dialog claim its share reward, and a MedalReceiveEvent marks
 * the matching medal as rewarded. init runs after MedalActivity_ binds the views and injects the
 * uid, userDetailInfoResp and isMine extras.
 */
package com.sytalio.forum.ui.tab_mine.medal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.share.ShareResultEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.medal.MedalListModel;
import com.sytalio.forum.entity.medal.MedalListReq;
import com.sytalio.forum.entity.medal.MedalListResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.MedalReceiveEvent;
import com.sytalio.forum.ui.tab_mine.medal.adapter.MedalAdapter;
import com.sytalio.forum.ui.tab_mine.medal.view.MedalDialog;
import com.sytalio.forum.views.NoScrollGridView;
import com.sytalio.forum.views.activity.LoadingActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 勋章墙activity
 */
@EActivity(R.layout.activity_medal)
public class MedalActivity extends LoadingActivity implements AdapterView.OnItemClickListener {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    NoScrollGridView nsg_normal_medal;
    @ViewById
    NoScrollGridView nsg_special_medal;

    /**
     * The target user's id as a string; it is parsed to a long for the own-wall check and sent
     * unchanged in the request.
     */
    @Extra
    public String uid = "";

    @Extra
    public UserDetailInfoResp userDetailInfoResp;

    @Extra
    public boolean isMine = false;

    MedalAdapter normalAdapter;
    MedalAdapter specialAdapter;
    MedalListReq medalReq;
    MedalListModel medalListModel;

    MedalDialog dialog;

    /**
     * Takes the uid extra from userDetailInfoResp.userid, so the response object must not be null
     * here.
     */
    public static void launch(Context context, boolean isMine, UserDetailInfoResp userDetailInfoResp) {
        MedalActivity_.intent(context).isMine(isMine).uid(userDetailInfoResp.userid).userDetailInfoResp(userDetailInfoResp).start();
    }

    /**
     * Leaves isMine false and userDetailInfoResp null, so the title depends only on whether uid
     * matches UserUtil.getUid.
     */
    public static void launch(Context context, String uid) {
        MedalActivity_.intent(context).uid(uid).start();
    }

    @AfterViews
    void init() {
        title_bar.setLeftVisible();
        // With isMine set, or with a uid equal to UserUtil.getUid, the own-wall title is used;
        // otherwise the title is the nickname plus a fixed suffix when user details were passed,
        // and a generic title when they were not.
        if (isMine) {
            title_bar.setTitleText("我的勋章墙");
        } else {
            if (UserUtil.getUid() == FormatUtil.str2Long(uid)) {
                title_bar.setTitleText("我的勋章墙");
            } else {
                if (userDetailInfoResp != null) {
                    title_bar.setTitleText(userDetailInfoResp.nickname + "的勋章墙");
                } else {
                    title_bar.setTitleText("勋章墙");
                }

            }
        }

        medalReq = new MedalListReq();
        medalReq.uid = uid;

        // The boolean differs per grid: false for the normal grid, true for the special grid.
        normalAdapter = new MedalAdapter(mContext, false);
        specialAdapter = new MedalAdapter(mContext, true);
        nsg_normal_medal.setAdapter(normalAdapter);
        nsg_special_medal.setAdapter(specialAdapter);
        setListener();
        reqData();
    }

    public void reqData() {
        showLoading(title_bar);
        // Rebuilds the request when reqData runs before init has created it.
        if (medalReq == null) {
            medalReq = new MedalListReq();
            medalReq.uid = uid;
        }
        medalReq.httpData(mContext, new GMApiHandler<MedalListResp>() {
            @Override
            public void onGMSuccess(MedalListResp medalListResp) {
                // Both lists come from a single response, so the two grids refresh together.
                normalAdapter.setList(medalListResp.normal_data);
                specialAdapter.setList(medalListResp.special_data);
                hidLoading();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Result code 11112 shows the failure state with no retry action; any other code
                // gets a retry that calls reqData again.
                if (resultModel.code == 11112) {
                    loadGMFail();
                } else {
                    loadGMFail(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            reqData();
                        }
                    });
                }

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // A network failure shows the no-network state, and its retry reissues the same
                // request object.
                loadNoNet(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        reqData();
                    }
                });
            }
        });
    }

    public void setListener() {
        nsg_normal_medal.setOnItemClickListener(this);
        nsg_special_medal.setOnItemClickListener(this);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // A null model is ignored; otherwise the tapped model and the dialog shown for it are kept
        // for the onEvent handlers.
        MedalListModel itemModel = (MedalListModel) AdapterViewUtil.getItemModel(parent, position);
        if (itemModel != null) {
            medalListModel = itemModel;
            dialog = MedalDialog.showMedalDialog(this, medalListModel, isMine, userDetailInfoResp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers posts to the public onEvent methods by parameter type, from this
        // registration until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 分享结果回调
    public void onEvent(ShareResultEvent event) {
        // Ignores share results until a medal has been tapped and its dialog shown.
        if (medalListModel == null || dialog == null)
            return;

        dialog.receiveShareReward();
    }

    public void onEvent(MedalReceiveEvent event) {
        MedalListModel medalListModel = event.medalListModel;
        int receiveType = event.receiveType;
        // Only receive types 1 and 2 are handled, and only after a medal has been tapped.
        if (medalListModel == null || this.medalListModel == null || (receiveType != 1 && receiveType != 2)) return;
        // When both models report isLoaclIcon, medals match by type and level; if either one does
        // not, they match by id.
        if (medalListModel.isLoaclIcon() && this.medalListModel.isLoaclIcon()) {
            if (medalListModel.type == this.medalListModel.type && medalListModel.level == this.medalListModel.level) {
                // Type 1 marks the medal reward as received and type 2 the share reward; only the
                // model kept from the last tap is updated.
                if (receiveType == 1) {
                    this.medalListModel.setGotMedalReward();
                } else {
                    this.medalListModel.setShareReward();
                }
            }
        } else if (medalListModel.id == this.medalListModel.id) {
            if (receiveType == 1) {
                this.medalListModel.setGotMedalReward();
            } else {
                this.medalListModel.setShareReward();
            }
        }
    }
}
