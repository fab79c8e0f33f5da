/*
 * Lists search results of one category for a keyword, one page per request. getInstance packs the
 * type and keyword into the arguments, getBundleData reads them back, and onRequest sends them
 * with the page number through SearchHomeReq. filterData keeps only entries that match the type.
 * An empty filtered page leads to the empty-state view, and other failures show the no-network
 * view. The list adapter is given the same type.
 */
package com.sytalio.forum.ui.search;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.search.SearchHomeReq;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.ui.search.adapter.SearchByTypeAdapter;
import com.sytalio.forum.views.fragment.LazyPullToRefreshListFragment;

import java.util.ArrayList;

public class SearchByTypeFragment extends LazyPullToRefreshListFragment<SearchResultModel> {

    public static final String KEY_KEYWORD = "keyWord";
    public static final String KEY_TYPE = "TYPE";
    public String keyWord = "";
    public int type;
    /**
     * One request object is reused for every page. onRequest overwrites page, words and type
     * before each send.
     */
    SearchHomeReq searchHomeReq = new SearchHomeReq();

    public static SearchByTypeFragment getInstance(int type, String keyWord) {
        Bundle b = new Bundle();
        b.putString(KEY_KEYWORD, keyWord);
        b.putInt(KEY_TYPE, type);
        SearchByTypeFragment fg = new SearchByTypeFragment();
        fg.setArguments(b);
        return fg;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        keyWord = bundle.getString(KEY_KEYWORD);
        type = bundle.getInt(KEY_TYPE);
    }

    /**
     * Keeps an entry only when the field for the current type is non-null, and an ask counts only
     * once answered. An entry with several fields set passes under each matching type. For
     * TYPE_DIARY_VIDEO, an entry with only video set is kept and one with only post is dropped. A
     * type outside the six cases yields an empty list.
     */
    public ArrayList<SearchResultModel> filterData(SearchResultModel[] models) {
        ArrayList<SearchResultModel> resultData = new ArrayList<SearchResultModel>();
        for (SearchResultModel d : models) {
            switch (type) {
                case SearchResultModel.TYPE_ALL:
                    // Unanswered asks are left out here, as in case TYPE_ASK.
                    if (d.post != null || d.diary != null || d.video != null || d.goods != null || (d.ask != null && d.ask.isAnswered()) || d.user != null) {
                        resultData.add(d);
                    }
                    break;
                case SearchResultModel.TYPE_POST:
                    if (d.post != null) {
                        resultData.add(d);
                    }
                    break;
                case SearchResultModel.TYPE_DIARY_VIDEO:
                    if (d.diary != null || d.video != null) {
                        resultData.add(d);
                    }
                    break;
                case SearchResultModel.TYPE_ASK:
                    if (d.ask != null && d.ask.isAnswered()) {
                        resultData.add(d);
                    }
                    break;
                case SearchResultModel.TYPE_GOODS:
                    if (d.goods != null) {
                        resultData.add(d);
                    }
                    break;
                case SearchResultModel.TYPE_USER:
                    if (d.user != null) {
                        resultData.add(d);
                    }
                    break;
            }

        }
        return resultData;
    }

    @Override
    protected void onRequest(int page) {
        searchHomeReq.page = page;
        searchHomeReq.words = keyWord;
        searchHomeReq.type = type;
        searchHomeReq.httpData(mContext, new GMApiHandler<SearchResultModel[]>() {

            @Override
            public void onGMSuccess(SearchResultModel[] results) {
                // When isListMoreOne rejects the filtered list, a local failure with code 11112 is
                // raised. It takes the empty-state branch in onGMFail instead of adding data.
                ArrayList<SearchResultModel> gettedData = filterData(results);
                if (CollectionUtil.isListMoreOne(gettedData)) {
                    dealGetedData(gettedData);
                } else {
                    onGMFail(new ResultModel(11112, getString(R.string.club_type_no_data)));
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                stopPullLoad(model);
                // 11112 is only the code produced above. Any other server failure is shown as no
                // network.
                if (model.code == 11112) {
                    onLoadFailed(R.drawable.ic_empty, getString(R.string.club_type_no_data));
                } else {
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
            }
        });
    }

    @Override
    public ArrayListAdapter<SearchResultModel> getListViewAdapter() {
        // Given the same type that filterData uses.
        return new SearchByTypeAdapter(mContext, type);
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        // Passes 5 dp, converted to pixels by GMViewUtil.dip2px, to setClipToPaddingTop.
        setClipToPaddingTop(GMViewUtil.dip2px(mContext, 5F));
    }
}
