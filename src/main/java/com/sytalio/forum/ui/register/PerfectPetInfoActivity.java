/*
 * Shown after registration to offer adding a pet. The title bar gets its title and a back button.
 * The add button opens PetEditActivity, and the skip button only closes the page. Both buttons
 * finish this activity, so it is not left under the pet editor.
 */
package com.sytalio.forum.ui.register;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.pet.PetEditActivity;

/**
 * 注册成功后提示完善宠物信息：添加宠物或跳过
 */
public class PerfectPetInfoActivity extends GMBaseActivity {

    /**
     * Starts this screen from any Context through ActivityUtil.
     */
    public static void launch(Context context) {
        ActivityUtil.startActivity(context, PerfectPetInfoActivity.class);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.perfect_pet_info_activity;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        AbTitleBar titleBar = (AbTitleBar) v(R.id.title_bar);
        titleBar.setTitleText("完善宠物信息");
        titleBar.setLeftVisible();
        v(R.id.tv_add_pet).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Passes the click to VdsAgent before handling it; the skip button does the same.
                VdsAgent.onClick(this, view);
                PetEditActivity.launch(mContext);
                finish();
            }
        });
        v(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }
}
