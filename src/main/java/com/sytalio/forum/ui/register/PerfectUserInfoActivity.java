/*
 * Profile-completion screen shown after registration, reusing the UserInfoActivity form with
 * editing turned off. It adds a progress indicator to the title bar and sends submit requests
 * through RequestManager. It can also send the selected pet ids, then hand the pet response to
 * PerfectPetInfoActivity and close itself.
 */
package com.sytalio.forum.ui.register;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.R;
import com.sytalio.forum.account.AccountUtil;
import com.sytalio.forum.entity.pet.PetReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity;
import com.sytalio.forum.ui.user.util.UserInfoUtil;
import com.sytalio.forum.views.ProgressHelper;

import java.util.ArrayList;

/**
 * 注册后完善资料页面
 */
public class PerfectUserInfoActivity extends UserInfoActivity {
    ProgressHelper progressHelper;

    /**
     * When no user is logged in, this returns without doing anything.
     */
    public static void start(Context context) {
        if (AccountUtil.isLogin()) {
            PerfectUserInfoActivity_.intentBuilder(context).a();
        }
    }

    @Override
    public void initViews() {
        setEditable(false);

        titleBar.setTitleText(R.string.user_info);
        titleBar.showBackButton();
        progressHelper = new ProgressHelper(mContext);
        progressHelper.attachTo(titleBar);

        // Posted through the title bar, so DelayedRunnable runs on the UI thread about 800 ms
        // after the views are set up.
        titleBar.postDelayed(new DelayedRunnable(this), 800);
    }

    private void loadUserInfo() {
        UserInfoUtil.requestUserInfo(mContext, new LoadUserInfoCallback(this));
    }

    @Override
    public void submitRequest(BaseRequest request) {
        RequestManager.getInstance().send(mContext, request, new SubmitRequestCallback(this));
    }

    private void submitPets(ArrayList<String> dogids) {
        PetReq req = new PetReq();
        req.dogids = dogids;
        RequestManager.getInstance().send(mContext, req, new PetRequestCallback(this));
    }

    private void openPetInfo(PetResp resp) {
        PerfectPetInfoActivity.open(mContext, resp, true);
        // finish() closes this screen, so going back from the pet screen does not return here.
        finish();
    }
}
