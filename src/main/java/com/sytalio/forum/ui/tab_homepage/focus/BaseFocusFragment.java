/*
 * Base for focus-tab feed fragments over MomentsModel lists that sets how empty and failed loads
 * appear. onFindLoadFailed is the shared path: it ends loading and rolls the page counter back.
 * Only when the first page is empty does it also show a prompt in exceptionHandlingLayout and
 * return that prompt's button, so callers can attach a click. onNotLogin and onNoData use it to
 * send the button to login or to the talent wall.
 */
package com.sytalio.forum.ui.tab_homepage.focus;

import android.view.View;
import android.widget.TextView;

import com.gm.lib.utils.GMViewUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.MomentsModel;
import com.sytalio.forum.ui.tab_find.wall.TalentWallActivity;
import com.sytalio.forum.ui.tab_homepage.base.HomeMainTabBaseFragment;
import com.sytalio.forum.ui.tab_homepage.focus.adapter.FindExceptionAdapter;
import com.sytalio.forum.views.exception.ExceptionAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseFocusFragment extends HomeMainTabBaseFragment<MomentsModel> {

    protected TextView onFindLoadFailed(int errorTextRes, String btnNameStr) {
        return onFindLoadFailed(-1, errorTextRes, btnNameStr);
    }

    @Override
    protected ExceptionAdapter createExceptionAdapter() {
        return new FindExceptionAdapter(mContext);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        // Converts 300 dp to pixels so the exception layout keeps a minimum height.
        exceptionHandlingLayout.setMinContentHeight(GMViewUtil.dip2px(mContext, 300));

    }


    protected void onNotLogin() {
        onFindLoadFailed(R.string.login, "您还未登录，请先登录哦～")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        LoginUtil.checkLogin(mContext);

                    }
                });
    }

    protected void onNoData() {
        onFindLoadFailed(R.string.focus_more_users, "没有更多动态")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        TalentWallActivity.launch(mContext);

                    }
                });
    }

    protected TextView onFindLoadFailed(int promptImg, int errorTextRes, String btnNameStr) {
        // The prompt appears only when nothing is listed yet; a failed later page leaves the
        // existing items visible.
        if (currentPage.get() == 1 && mAdapter != null && mAdapter.getCount() == 0) {
            onLoadFinish();
            showErrorView();
            // Undoes the page advance, floored at 1: page 1 becomes max(1, 0) = 1, and page 3
            // becomes 2.
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
            // -1 means no image, which is what the two-argument overload passes.
            if (-1 == promptImg) {
                return exceptionHandlingLayout.showExceptionPromptContentAndBtnStr(errorTextRes, btnNameStr);
            } else {
                return exceptionHandlingLayout.showExceptionPromptImgAndBtn(promptImg, errorTextRes, btnNameStr);
            }
        } else {
            onLoadFinish();
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
            // A new TextView that is never attached, so a caller's setOnClickListener on it has no
            // visible effect when no prompt is shown.
            return new TextView(mContext);
        }
    }

    /**
     * Left empty, so no refresh prompt text is shown for this tab.
     */
    @Override
    public void showRefreshPromptText() {
    }
}
