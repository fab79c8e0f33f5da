/*
 * Reloads the parent scene list from a discover request and hides the view when no items remain.
 * refresh posts the request. On success it replaces the adapter contents with the processed
 * response, and onFinish decides visibility from the adapter's item count, using the mContext and
 * sceneAdapter inherited from the parent view.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.find.DiscoverReq;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeChosenSceneView;

import java.util.ArrayList;

public class FindHomeSceneTopView extends HomeChosenSceneView {

    /**
     * A single request object, reused by every refresh.
     */
    private DiscoverReq discoverReq = new DiscoverReq();

    public FindHomeSceneTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FindHomeSceneTopView(Context context) {
        this(context, null);
    }

    public FindHomeSceneTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void refresh() {
        GMNetRequest.getInstance().post(mContext,discoverReq,new GMApiHandler<DiscoverResp[]>(){
            @Override
            public void onGMSuccess(DiscoverResp[] responseData) {
                // The cast relies on arrayToArrayList returning an ArrayList.
                ArrayList<DiscoverResp> list = (ArrayList<DiscoverResp>) CollectionUtil.arrayToArrayList(responseData);
                sceneAdapter.clearData();
                // The old items are cleared first, so the adapter ends up holding only what
                // dealData returns for this response.
                sceneAdapter.setData(dealData(list));
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Only this one failure code empties the list; any other failure code keeps the
                // items already shown.
                if (model.code == 11112) {
                    sceneAdapter.clearData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // With zero items the whole section becomes GONE, so a successful but empty
                // response hides it too.
                if(sceneAdapter.getItemCount()>0) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }

            // A network failure leaves the adapter untouched, so the previous items stay in place.
            @Override
            public void onNetFail(ResultModel model) {

            }
        });
    }
}
