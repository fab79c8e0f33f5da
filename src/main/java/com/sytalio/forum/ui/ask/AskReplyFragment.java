/*
 * Lists the signed-in user's answers in a pull-to-refresh list, one page per request. onRequest
 * checks the login state: a logged-in user gets loadPage2, which sends AskReplyReq with the page
 * number and hands the results to the base list, while a logged-out user sees an empty state whose
 * tap calls checkLogin. The fragment is registered with EventBus from onCreate to onDestroy, so
 * login and logoff events start an immediate pull refresh. A successful first page also posts an
 * AskEvents refresh event.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskReplyReq;
import com.sytalio.forum.entity.ask.AskReplyResp;
import com.sytalio.forum.event.AskEvents;
import com.sytalio.forum.ui.ask.adapter.AskBaseAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的-问答-回答
 */
public class AskReplyFragment extends BasePullToRefreshListFragment<AskReplyResp> {

    /**
     * One request object is reused for every page, and loadPage2 only overwrites its page field
     * before each call.
     */
    AskReplyReq request = new AskReplyReq();

    public static AskReplyFragment newInstance() {
        return new AskReplyFragment();
    }

    @Override
    public ArrayListAdapter getListViewAdapter() {
        return new AskBaseAdapter(context);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // When the user is logged out no request is sent; the empty view is shown instead, and
        // tapping it calls checkLogin(context).
        if(LoginUtil.checkLoginNoJump()){
            loadPage2(page);
        }else{
            onLoadFailed(R.drawable.ic_empty, R.drawable.prompt_click_login, "").setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(LoginUtil.checkLogin(context)) {
                    }
                }
            });
        }
    }

    /**
     * page is final because the anonymous handler reads it after the response arrives, to decide
     * whether to post the refresh event.
     */
    private void loadPage2(final int page) {
        request.page = page;
        request.httpData(context, new GMApiHandler<AskReplyResp[]>() {
            @Override
            public void onGMSuccess(AskReplyResp[] askRespInfos) {
                // CollectionUtil.toList turns the response array into a list, and the null check
                // skips dealGetedData when no list comes back.
                ArrayList<AskReplyResp> data = (ArrayList<AskReplyResp>) CollectionUtil.toList(askRespInfos);
                if (data != null)
                    dealGetedData(data);

                // Only page 1 posts RefreshEvent, so loading further pages does not announce a
                // refresh. RefreshEvent is an inner class, so an AskEvents instance is needed to
                // create it.
                if (page == 1) {
                    AskEvents instance = new AskEvents();
                    EventBus.getDefault().post(instance.new RefreshEvent());
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // The empty-answers placeholder appears only for code 11112 while currentPage is
                // 1; for other codes or later pages only stopPullLoad runs.
                if (resultModel.code == 11112) {
                    if (currentPage.get() == 1)
                        onLoadFailed(R.drawable.ic_empty, ResourceUtils.getString(R.string.ask_answer_empty));
                }
            }

            @Override
            public void onNetFail(ResultModel statusCode) {
                super.onNetFail(statusCode);
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });

    }

    /**
     * Refreshes with zero delay, so onRequest runs again, finds the user logged out and shows the
     * login prompt in place of the old answers.
     */
    public void onEvent(LoginEvent.Logoff logout) {
        refreshListView.doPullRefreshing(true, 0L);
    }

    /**
     * On login the list is refreshed at once so the user's answers are loaded.
     */
    public void onEvent(LoginEvent.LoginSuccess login) {
        refreshListView.doPullRefreshing(true, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means the two onEvent handlers only
        // receive events while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
