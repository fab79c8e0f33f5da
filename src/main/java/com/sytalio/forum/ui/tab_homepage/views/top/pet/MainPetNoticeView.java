/*
 * Switches a strip between a login prompt and a pet reminder looper by changing the visibility of
 * loginLayout and noticeLooper, using LoginHelper for the login state. Both views are assigned by
 * the subclass after inflation, so no method here may run before that binding. showPetNotice hides
 * the prompt and passes the pet to the looper, which loads that pet's reminders, and notice events
 * go to the looper unchanged.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.event.PetNoticeEvent;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.pet.PetActivity;

public class MainPetNoticeView extends LinearLayout {

    Context context;

    NoticeMsgLooperView noticeLooper;

    TextView loginText;

    LinearLayout loginLayout;

    public MainPetNoticeView(Context context) {
        this(context, null);
    }

    public MainPetNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPetNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    // called once the child views are bound
    void hideNotice() {
        // INVISIBLE rather than GONE keeps the space reserved, so the surrounding layout does not
        // shift before a state is chosen.
        loginLayout.setVisibility(View.INVISIBLE);
        noticeLooper.setVisibility(View.INVISIBLE);
    }

    public void showLoginView()
    {
        loginLayout.setVisibility(View.VISIBLE);
        noticeLooper.setVisibility(View.GONE);
    }

    public void showLoginStatus()
    {
        // A logged-in user sees the reminder looper. Otherwise the login prompt replaces it and
        // the looper collapses with GONE.
        if (LoginHelper.isLogin()) {
            loginLayout.setVisibility(View.INVISIBLE);
            noticeLooper.setVisibility(View.VISIBLE);
            return;
        }
        loginLayout.setVisibility(View.VISIBLE);
        noticeLooper.setVisibility(View.GONE);
    }

    public void hideLoginView() {
        loginLayout.setVisibility(View.INVISIBLE);
        noticeLooper.setVisibility(View.GONE);
    }

    public void showPetNotice(PetResp pet) {
        // Only the looper area remains after this, and the looper makes itself visible inside
        // showForPet.
        hideLoginView();
        noticeLooper.showForPet(pet);
    }

    void openPetPage() {
        // A user who is not logged in is sent to the login flow instead of the pet page.
        if (!LoginHelper.isLogin()) {
            LoginHelper.goLogin(context);
            return;
        }
        PetActivity.launch(context);
    }

    public void onEvent(PetNoticeEvent noticeEvent)
    {
        noticeLooper.onEvent(noticeEvent);
    }

    public void refreshNotice() {
        showLoginStatus();
    }

    public void hideNoticeViews() {
        loginLayout.setVisibility(View.INVISIBLE);
        noticeLooper.setVisibility(View.INVISIBLE);
    }
}
