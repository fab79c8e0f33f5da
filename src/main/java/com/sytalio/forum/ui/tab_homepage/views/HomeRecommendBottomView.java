/*
 * Footer under the recommendation list that asks the user to log in or to add a pet before
 * personal recommendations can be shown. showLoginTip and showAddPetTip switch between the two
 * states. They toggle the login button, the add-pet button and its tip, and rewrite the shared tip
 * text. openLogin and openPetEdit start the matching screens.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.ui.pet.PetEditActivity;

/**
 * 推荐列表的底部视图
 */
public class HomeRecommendBottomView extends LinearLayout {

    /**
     * Instances are built through HomeRecommendBottomView_.build rather than by calling these
     * constructors directly.
     */
    public static HomeRecommendBottomView create(Context context) {
        return HomeRecommendBottomView_.build(context);
    }

    Context context;

    public HomeRecommendBottomView(Context context) {
        this(context, null);
    }

    public HomeRecommendBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindContext(context);
    }

    TextView loginButton;

    TextView loginTip;

    LinearLayout addPetButton;

    TextView addPetTip;

    private void bindContext(Context context) {
        this.context = context;
    }

    /**
     * 显示登录条目
     */
    public void showLoginTip() {
        loginButton.setVisibility(View.VISIBLE);
        addPetTip.setVisibility(View.GONE);
        loginTip.setText("个性化的 [为你推荐] 需要您先登录哦～");
        addPetButton.setVisibility(View.GONE);
    }

    /**
     * 显示添加宠物条目
     */
    public void showAddPetTip() {
        loginButton.setVisibility(View.GONE);
        addPetTip.setVisibility(View.VISIBLE);
        loginTip.setText("个性化的 [为你推荐] 需要您添加一只宠物哦～");
        addPetButton.setVisibility(View.VISIBLE);
    }

    void openPetEdit() {
        PetEditActivity.launch(context);
    }

    void openLogin() {
        LoginHelper.launchLogin(context);
    }
}
