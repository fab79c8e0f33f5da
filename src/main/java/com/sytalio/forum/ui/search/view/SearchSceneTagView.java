/*
 * Shows a box of search keyword tags. After views are bound, init gives tagsView an adapter over
 * the current list, which is still the empty list created with the field. refresh requests page 1
 * of keywords and passes the result to setTagsData. setTagsData shows or hides both tagsView and
 * this view, and installs a fresh adapter when there is data. setFail hides the view only when
 * nothing is already shown, so a failed refresh keeps earlier tags on screen.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.search.SearchKeywordsReq;
import com.sytalio.forum.entity.search.SearchKeywordsResp;
import com.sytalio.forum.ui.search.adapter.SearchHotTagListAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索标签
 */
@EViewGroup(R.layout.scene_search_tag_view)
public class SearchSceneTagView extends LinearLayout {

    @ViewById AutoWrapTabView tagsView;
    SearchHotTagListAdapter searchSceneTagAdapter;
    ArrayList<SearchKeywordsResp> list = new ArrayList<SearchKeywordsResp>();
    /**
     * Set by the constructor, before the layout is bound, so it is ready when the no-argument init
     * builds the first adapter.
     */
    Context mContext;

    public static SearchSceneTagView getView(Context context) {
        return SearchSceneTagView_.build(context);
    }

    public SearchSceneTagView(Context context) {
        this(context, null);
    }

    public SearchSceneTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSceneTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

    }

    @AfterViews
    void init(){
        searchSceneTagAdapter =  new SearchHotTagListAdapter(getTagsData(), mContext);
        tagsView.setAdapter(searchSceneTagAdapter);
    }

    /**
     * 刷新标签列表
     */
    public void refresh() {
        SearchKeywordsReq api = new SearchKeywordsReq();
        // Only the first page of keywords is requested; nothing here asks for later pages.
        api.page = 1;
        api.httpData(mContext, new GMApiHandler<SearchKeywordsResp[]>() {

            @Override
            public void onGMSuccess(SearchKeywordsResp[] obj) {
                // This local list shadows the field; the field changes only if setTagsData accepts
                // the list. An empty response makes setTagsData hide the view.
                ArrayList<SearchKeywordsResp> list = (ArrayList<SearchKeywordsResp>) CollectionUtil.arrayToArrayList(obj);
                setTagsData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Business-level and network failures take the same path.
                setFail();
            }

            @Override
            public void onNetFail(ResultModel result) {
                setFail();
            }
        });
    }


    public void setFail() {
        // Hides only when no adapter exists or its data is empty. For example, after a load of 5
        // tags, a failed refresh leaves those 5 visible.
        if (searchSceneTagAdapter == null || searchSceneTagAdapter.getData().size() <= 0) {
            tagsView.setVisibility(GONE);
            this.setVisibility(GONE);
        }
    }
    /**
     * 设置标签数据
     */
    public void setTagsData(ArrayList<SearchKeywordsResp> list) {
        // An empty list hides both views and returns before touching list or the adapter, so the
        // previous data stays in the fields.
        if (CollectionUtil.isEmpty(list)) {
            tagsView.setVisibility(GONE);
            this.setVisibility(GONE);
            return;
        } else {
            tagsView.setVisibility(VISIBLE);
            this.setVisibility(VISIBLE);
        }
        this.list = list;
        // Each call builds a new adapter, also hands it the list through setList, and replaces the
        // old adapter on tagsView.
        searchSceneTagAdapter = new SearchHotTagListAdapter(list, mContext);
        searchSceneTagAdapter.setList(list);
        tagsView.setAdapter(searchSceneTagAdapter);
    }

    public ArrayList<SearchKeywordsResp> getTagsData() {
        return list;
    }
}
