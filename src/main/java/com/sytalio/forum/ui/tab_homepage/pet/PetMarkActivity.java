/*
 * Full-screen list of pet-mark entries for one tag name, opened through launch with that name in
 * the extras. getBundleData puts the name into both the title bar and the request. Paging uses
 * page numbers. A successful response goes to dealGetedData. A server failure is treated as no
 * more data, and a network failure shows the no-network state.
 */
package com.sytalio.forum.ui.tab_homepage.pet;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.entity.homepage.PetMarkListModel;
import com.sytalio.forum.entity.homepage.PetMarkTagContentReq;
import com.sytalio.forum.ui.tab_homepage.pet.adapter.PetMarkAdapter;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

public class PetMarkActivity extends BasePullToRefreshListActivity<PetMarkListModel> {

    /**
     * Extras key under which launch stores the tag name and getBundleData reads it.
     */
    public static final String KEY_FIRST_MARK_NAME = "firstMarkName";

    public static void launch(Context context, String firstMarkName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FIRST_MARK_NAME, firstMarkName);
        ActivityUtil.startActivity(context, PetMarkActivity.class, bundle);
    }

    String firstMarkName;
    PetMarkTagContentReq petMarkTagContentReq = new PetMarkTagContentReq();

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // If the extra is missing, a fixed default name is used for the title and the request.
        firstMarkName = bundle.getString(KEY_FIRST_MARK_NAME, "宠家号");
        petMarkTagContentReq.tag_name = firstMarkName;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        title_bar.setTitleText(firstMarkName);
        // With clipping off, the 5dp top padding offsets only the first row and rows still scroll
        // through the padded area.
        listView.setClipToPadding(false);
        listView.setPadding(0, GMViewUtil.dip2px(mContext, 5), 0, 0);
    }

    @Override
    public ArrayListAdapter<PetMarkListModel> getListViewAdapter() {
        return new PetMarkAdapter(mContext);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // The page number is written into the shared request object before each send.
        petMarkTagContentReq.page = page;
        petMarkTagContentReq.httpData(mContext, new GMApiHandler<PetMarkListModel[]>() {
            @Override
            public void onGMSuccess(PetMarkListModel[] dataList) {
                dealGetedData(array2List(dataList));
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A server-side failure stops paging as if no more data remained.
                loadNoMoreData(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }
        });
    }
}
