/*
 * Home tab fragment listing pet-mark entries with a tags header above the list. Paging is by time:
 * a refresh sends the created time of the first loaded item, and loading the next page sends the
 * created time of the last item. In each case the anchor is stored in the shared request before
 * the base class continues. Responses are filtered to non-null entries for which isSupport is
 * true. The header's tags are saved when the view is destroyed and handed back to the new header
 * on the next header refresh. A login or logoff clears the list and reloads it.
 */
package com.sytalio.forum.ui.tab_homepage.pet;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.entity.homepage.PetMarkListModel;
import com.sytalio.forum.entity.homepage.PetMarkListReq;
import com.sytalio.forum.entity.homepage.PetMarkTagsModel;
import com.sytalio.forum.ui.tab_homepage.base.HomeMainTabBaseFragment;
import com.sytalio.forum.ui.tab_homepage.pet.adapter.PetMarkAdapter;
import com.sytalio.forum.ui.tab_homepage.pet.view.PetMarkHeaderView;

import java.util.ArrayList;

public class HomePetMarkFragment extends HomeMainTabBaseFragment<PetMarkListModel> {

    public static HomePetMarkFragment getInstance() {
        return new HomePetMarkFragment();
    }

    /**
     * A single request object is reused for every load; setRefresh or setLoadNextPage puts its
     * anchor in place before each base call.
     */
    PetMarkListReq petMarkListReq = new PetMarkListReq();
    /**
     * Tags kept from the header across view destruction; cleared once they have been restored.
     */
    ArrayList<PetMarkTagsModel> tagsModels = new ArrayList<>();

    PetMarkHeaderView headerView;

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        // Gives the empty and error layout a minimum height of 300dp, converted to pixels.
        exceptionHandlingLayout.setMinContentHeight(GMViewUtil.dip2px(mContext, 300));
    }

    @Override
    public ArrayListAdapter<PetMarkListModel> getListViewAdapter() {
        // Creates the header and adds it to the list here; onRefreshHeader and onDestroyView later
        // use the headerView field.
        headerView = PetMarkHeaderView.getView(mContext);
        listView.addHeaderView(headerView);

        return new PetMarkAdapter(mContext);
    }

    @Override
    protected void onRequest(final int page) {
        super.onRequest(page);
        petMarkListReq.httpData(mContext, new GMApiHandler<PetMarkListModel[]>() {

            @Override
            public void onGMSuccess(PetMarkListModel[] dataList) {
                // Drops null entries and those whose isSupport is false; for example, 10 returned
                // with 2 unsupported gives 8 rows.
                ArrayList<PetMarkListModel> list = new ArrayList<>();
                for (PetMarkListModel markListModel : dataList) {
                    if (markListModel != null) {
                        if (markListModel.isSupport()) {
                            list.add(markListModel);
                        }
                    }
                }

                onLoadData(list);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                onLoadGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                onLoadNetFail(resultModel);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Uses the newest loaded item's created time as the refresh anchor, or 0 when the list is
        // empty.
        petMarkListReq.setRefresh(getFirstTime());
        super.onRefresh();
    }

    @Override
    public int getFirstTime() {
        if (getHaveCount() <= 0) {
            return 0;
        }
        // Item 0 is read only after the count check, so an empty list never indexes the adapter.
        return mAdapter.getItem(0).created;
    }

    @Override
    public int getLastTime() {
        int itemCount = getHaveCount();
        if (itemCount <= 0) {
            return 0;
        }
        // Reads the last loaded item; for example, with 20 items it reads index 19.
        return mAdapter.getItem(itemCount - 1).created;
    }

    @Override
    protected void loadNextPage() {
        petMarkListReq.setLoadNextPage(getLastTime());
        super.loadNextPage();
    }

    @Override
    public void onRefreshHeader() {
        super.onRefreshHeader();
        if (CollectionUtil.isListMoreOne(tagsModels)) {
            // The clone is a shallow copy, so clearing tagsModels afterwards does not empty the
            // list given to the header, and the saved tags are restored only once.
            headerView.setTagsData((ArrayList<PetMarkTagsModel>) tagsModels.clone());
            tagsModels.clear();
        } else {
            // With no saved tags to pass the check, the header reloads on its own.
            headerView.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        if (headerView != null) {
            // Saves the header's tags before the view goes away so the next onRefreshHeader can
            // put them into the new header.
            tagsModels = headerView.getTagsData();
        }
        super.onDestroyView();
    }

    // ---------- onEvent

    public void onEvent(LoginEvent.LoginSuccess event) {
        // Clearing first makes getFirstTime return 0, so the refresh that follows starts with no
        // anchor and reloads from the top.
        mAdapter.clearData();
        onRefresh();
    }

    public void onEvent(LoginEvent.Logoff event) {
        mAdapter.clearData();
        onRefresh();
    }
}
