/*
 * Shows a pull-to-refresh list of experts of one type. The type comes from the arguments into a
 * reusable request. Each page load sends that request with the page number and hands the results
 * to the base list through onDataLoaded. Tapping a row opens that expert's user info. While the
 * fragment exists, it listens on EventBus for expert change events and filters the adapter by the
 * event's type.
 */
package com.sytalio.forum.ui.ask;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.ListUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.event.ExpertEvents;
import com.sytalio.forum.entity.ask.ExpertListReq;
import com.sytalio.forum.entity.ask.ExpertListResp;
import com.sytalio.forum.ui.ask.adapter.ExpertListAdapter;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.ui.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 专家列表
 */
public class AskExpertListFragment extends BasePullToRefreshListFragment<ExpertListResp> {

    /**
     * Argument key written by newInstance and read back in initArguments.
     */
    public static final String TYPE_EXPERT_TYPE = "TYPE_EXPERT_TYPE";

    public int expertType;
    public ExpertListAdapter adapter2;

    public static AskExpertListFragment newInstance(int type) {
        AskExpertListFragment fragment = new AskExpertListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_EXPERT_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ExpertListReq request;

    /**
     * Builds the request once, and later page loads only change its page field.
     */
    @Override
    public void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        expertType = savedInstanceState.getInt(TYPE_EXPERT_TYPE);

        request = new ExpertListReq();
        request.type = expertType;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A null item from ListItemUtils.getItem is ignored, so the tap does nothing.
                ExpertListResp expert = (ExpertListResp) ListItemUtils.getItem(listView, position);
                if (expert != null) {
                    expert.launchUserInfo(mContext);
                }
            }
        });

        // A transparent divider 10 dp tall spaces the rows apart without a visible line.
        listView.setDivider(new ColorDrawable(ResourceUtils.getColor(R.color.trans)));
        listView.setDividerHeight(DensityUtils.dp2px(mContext, 10.0F));
    }

    @Override
    public BaseListAdapter<ExpertListResp> createAdapter() {
        // Kept in adapter2 so onEvent can filter it. It stays null until the base asks for an
        // adapter.
        adapter2 = new ExpertListAdapter(mContext);
        return adapter2;
    }

    @Override
    protected void onPageLoaded(int page) {
        super.onPageLoaded(page);
        request.page = page;
        request.httpData(mContext, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                handleResps((ExpertListResp[]) obj);
            }

            public void handleResps(ExpertListResp[] resps) {
                ArrayList models = (ArrayList) ListUtils.toList(resps);
                onDataLoaded(models);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                handleResultError(resultModel);

                // A non-null result with any code other than 11112 is shown as no network. Code
                // 11112, or a null result, shows the empty message only when the current page is
                // 1, and on later pages the list is left as it is.
                if (resultModel != null && resultModel.code != 11112) {
                    onNoNetwork();
                } else if (currentPage.get() == 1) {
                    emptyViewWithMessage(R.drawable.ic_empty, "暂无相关专家");
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                onNoNetwork();
            }
        });
    }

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

    /**
     * The event type is turned into a string for filtering. Events that arrive before
     * createAdapter has run are dropped.
     */
    public void onEvent(ExpertEvents.Changed event) {
        String idk = String.valueOf(event.type);
        if (adapter2 != null) {
            adapter2.filter(idk);
        }
    }
}
