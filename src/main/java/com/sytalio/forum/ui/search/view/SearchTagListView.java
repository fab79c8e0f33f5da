/*
 * Lists search tags vertically in a RecyclerView. It stays hidden after views are bound and
 * becomes visible only when setData receives a non-empty list. refresh requests the tag list and
 * forwards a successful response to setData. Business and network failures do nothing, so the view
 * keeps its current state, which stays hidden if nothing has loaded yet. Instances must come from
 * getView so that tag_recy is bound before init or setData run.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.search.SearchTagListReq;
import com.sytalio.forum.entity.search.SearchTagListResp;
import com.sytalio.forum.ui.search.adapter.SearchTagListAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.search_tag_list)
public class SearchTagListView extends LinearLayout {

    @ViewById RecyclerView tag_recy;
    SearchTagListAdapter adapter;
    protected Context mContext;
    ArrayList<SearchTagListResp> list = new ArrayList<SearchTagListResp>();

    public static SearchTagListView getView(Context context) {
        return SearchTagListView_.build(context);
    }

    public SearchTagListView(Context context) {
        this(context, null);
    }

    public SearchTagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Stored before the layout is bound, so the layout manager and the adapters can use it.
        this.mContext = context;
    }

    @AfterViews
    void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tag_recy.setLayoutManager(linearLayoutManager);
        // setHasFixedSize lets RecyclerView skip re-measuring itself when the adapter's contents
        // change. Nested scrolling is turned off so the list does not take part in a parent's
        // nested scroll.
        tag_recy.setHasFixedSize(true);
        tag_recy.setNestedScrollingEnabled(false);
        // Starts hidden so an empty box is not shown before data arrives.
        setVisibility(GONE);
    }

    public void refresh() {
        SearchTagListReq api = new SearchTagListReq();
        api.httpData(mContext, new GMApiHandler<SearchTagListResp[]>() {
            @Override
            public void onGMSuccess(SearchTagListResp[] obj) {
                ArrayList<SearchTagListResp> list = (ArrayList<SearchTagListResp>) CollectionUtil.arrayToArrayList(obj);
                setData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {

            }

            @Override
            public void onNetFail(ResultModel result) {

            }
        });
    }

    public void setData(ArrayList<SearchTagListResp> list) {
        // An empty list hides the view but keeps the old list and adapter. A non-empty list
        // replaces both and attaches a new adapter.
        if (CollectionUtil.isEmpty(list)){
            setVisibility(GONE);
        }else {
            this.list = list;
            setVisibility(VISIBLE);
            adapter = new SearchTagListAdapter(mContext,list);
            tag_recy.setAdapter(adapter);
        }
    }

}
