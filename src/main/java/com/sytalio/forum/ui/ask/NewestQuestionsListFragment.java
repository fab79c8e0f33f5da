/*
 * Shows a paged list of the newest questions for one ask type. newInstance stores the type under
 * "TYPE"; getBundleData reads it back and builds the one NewestReq that every page load reuses, so
 * it has to run before initHeader or loadPage. loadPage changes only the page number on that
 * request and passes results or failures to the base class. While the fragment exists it listens
 * on the default EventBus for phone binding events and passes the phone to the header.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.login.event.BindEvent;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.entity.ask.NewestReq;
import com.sytalio.forum.ui.ask.adapter.AskBaseAdapter;
import com.sytalio.forum.ui.ask.util.BaseQuestionListFragment;
import com.sytalio.forum.ui.ask.views.AskTypeItemTopLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 最新问答列表
 */
public class NewestQuestionsListFragment extends BaseQuestionListFragment {

    public int askType;

    AskTypeItemTopLayout topLayout;

    NewestReq request;

    public static NewestQuestionsListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        NewestQuestionsListFragment fragment = new NewestQuestionsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A missing "TYPE" argument reads as 0.
        askType = bundle.getInt("TYPE");
        request = new NewestReq();
        request.type = askType;
    }

    @Override
    public void initHeader() {
        topLayout = AskTypeItemTopLayout.create(context);
        listView.addHeaderView(topLayout);
        topLayout.setAskType(askType);
    }

    @Override
    public ArrayListAdapter<AskBaseResp> getListViewAdapter() {
        return new AskBaseAdapter(context);
    }

    @Override
    public void loadPage(int page) {
        // The page is written into the shared request before each call, so the request always
        // carries the page of the latest load.
        request.page = page;
        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object result) {
                handleResult((AskBaseResp[]) result);
            }

            public void handleResult(AskBaseResp[] result) {
                // The server's array becomes an ArrayList, the form that dealGetedData takes.
                ArrayList<AskBaseResp> list = (ArrayList<AskBaseResp>) CollectionUtil.arrayToList(result);
                NewestQuestionsListFragment.this.dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {
                NewestQuestionsListFragment.this.handleGmFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                NewestQuestionsListFragment.this.handleNetFail(result);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps onEvent live for the fragment's
        // whole life; EventBus finds the onEvent method by its name and its BindEvent.Phone
        // parameter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(BindEvent.Phone event) {
        // topLayout exists only after initHeader, so an event that arrives earlier is dropped.
        if (topLayout != null) {
            topLayout.setPhone(event.phone);
        }
    }
}
