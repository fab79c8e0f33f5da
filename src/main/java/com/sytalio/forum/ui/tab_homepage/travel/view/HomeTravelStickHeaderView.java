/*
 * Non-scrolling list that shows up to maxCount pinned travel items at the top of the travel home
 * tab. The list starts hidden. refreshStick asks HomeStickReq for the pinned items. On success,
 * setSuccessData keeps only supported models, fills the adapter and shows the list. A server
 * failure with code 11112 hides the list and clears it, other server failures change nothing, and
 * a network failure leaves the current items on screen.
 */
package com.sytalio.forum.ui.tab_homepage.travel.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeStickReq;
import com.sytalio.forum.entity.homepage.HomeTravelModel;
import com.sytalio.forum.ui.tab_homepage.travel.adapter.HomeTravelAdapter;
import com.sytalio.forum.views.NoScrollListView;

import java.util.ArrayList;

public class HomeTravelStickHeaderView extends NoScrollListView {

    /**
     * Upper bound on shown items; it is public, so callers may change it before the next refresh.
     */
    public int maxCount = 5;
    Context mContext;
    /**
     * One request object is reused for every refresh.
     */
    HomeStickReq homeStickReq = new HomeStickReq(3);
    HomeTravelAdapter homeTravelAdapter;

    public HomeTravelStickHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The divider is drawn transparent, so it only adds vertical spacing of home_item_divider.
        setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        setDividerHeight(ResUtil.getDimen(R.dimen.home_item_divider));
        homeTravelAdapter = new HomeTravelAdapter(mContext, true);
        setAdapter(homeTravelAdapter);
        // Starts hidden so an empty header takes no space until data arrives.
        setVisibility(GONE);
    }

    public HomeTravelStickHeaderView(Context context) {
        this(context, null);
    }

    public void refreshStick() {
        homeStickReq.httpDataTravel(mContext, new GMApiHandler<HomeTravelModel[]>() {
            @Override
            public void onGMSuccess(HomeTravelModel[] list) {
                setSuccessData(list);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Only this code clears the list; any other server failure keeps what was already
                // shown.
                if (resultModel.code == 11112) {
                    setEmptyData();
                }
            }

            // Intentionally left as is: a network failure keeps the previous items visible.
            @Override
            public void onNetFail(ResultModel resultModel) {
            }
        });
    }

    /**
     * Only supported models go into the local list. The loop stops once that list holds maxCount
     * entries.
     */
    public void setSuccessData(HomeTravelModel[] arr) {
        // Unsupported models do not count toward the cap. For example, with maxCount 5 and 8
        // models of which 2 are unsupported, the first 5 supported ones are kept.
        ArrayList<HomeTravelModel> list = new ArrayList<>();
        for (HomeTravelModel model : arr) {
            if (model.isSupport()) {
                if (list.size() >= maxCount) {
                    break;
                }
                list.add(model);
            }
        }
        // Visibility and the adapter both depend on the filtered list.
        if (CollectionUtil.isListMoreOne(list)) {
            setVisibility(VISIBLE);
            if (homeTravelAdapter != null) {
                // The adapter receives a new array, so later changes to the local list do not
                // reach it.
                homeTravelAdapter.setList(list.toArray(new HomeTravelModel[0]));
            }
        } else {
            // When no supported model survives the filter, the list is hidden exactly as on the
            // failure path.
            setEmptyData();
        }
    }

    public void setEmptyData() {
        setVisibility(GONE);
        if (homeTravelAdapter != null) {
            homeTravelAdapter.clearData();
        }
    }

}
