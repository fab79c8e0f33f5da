/*
 * A non-scrolling list of pinned recommendations for the home header. It starts hidden.
 * refreshStick asks HomeStickReq for data, and setSuccessData keeps supported items up to maxCount
 * and shows them through HomeChosenAdapter, or hides and clears the list when
 * CollectionUtil.isListMoreOne rejects the result. Error code 11112 also hides and clears the
 * list, while a network failure leaves the current state unchanged.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeRecommendModel;
import com.sytalio.forum.entity.homepage.HomeStickReq;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.HomeChosenAdapter;
import com.sytalio.forum.views.NoScrollListView;

import java.util.ArrayList;

/**
 * 首页头的置顶推荐的view
 * 设置为固定高度的,不会有scrollBar控件
 */

public class HomeChosenStickHeaderView extends NoScrollListView {

    Context mContext;
    HomeChosenAdapter homeChosenAdapter;

    /**
     * Public cap that setSuccessData reads on each call, so changing it affects the next result.
     */
    public int maxCount = 5;
    /**
     * One request object is created with the view and reused by every refreshStick call.
     */
    HomeStickReq homeStickReq = new HomeStickReq(1);

    public HomeChosenStickHeaderView(Context context) {
        this(context, null);
    }

    public HomeChosenStickHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Items are separated by a divider of the trans color, home_item_divider high.
        setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        setDividerHeight(ResUtil.getDimen(R.dimen.home_item_divider));
        homeChosenAdapter = new HomeChosenAdapter(mContext, true);
        setAdapter(homeChosenAdapter);
        // Stays hidden until setSuccessData accepts a result.
        setVisibility(GONE);
    }

    public void refreshStick() {
        homeStickReq.httpDataChosen(mContext, new GMApiHandler<HomeRecommendModel[]>() {
            @Override
            public void onGMSuccess(HomeRecommendModel[] result) {
                setSuccessData(result);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (resultModel.code == 11112) {
                    setEmptyData();
                }
            }

            @Override
            public void onNetFail(ResultModel netResultModel) {
            }
        }
        );
    }

    public void setSuccessData(HomeRecommendModel[] result) {
        ArrayList<HomeRecommendModel> homeRecommendModels = new ArrayList<>();
        // Only supported items count toward the cap. For example, 8 supported items with maxCount
        // 5 keep the first 5 in order, and unsupported ones in between are skipped.
        for (HomeRecommendModel homeRecommendModel : result) {
            if (homeRecommendModel.isSupport()) {
                if (homeRecommendModels.size() >= maxCount) {// 最多不能超过这个数
                    break;
                } else {
                    homeRecommendModels.add(homeRecommendModel);
                }
            }
        }

        if (CollectionUtil.isListMoreOne(homeRecommendModels)) {
            setVisibility(View.VISIBLE);
            if (homeChosenAdapter != null) {
                // The filtered list is turned back into an array because the adapter's setList
                // takes one.
                homeChosenAdapter.setList(homeRecommendModels.toArray(new HomeRecommendModel[homeRecommendModels.size()]));
            }
        } else {
            setEmptyData();
        }
    }

    public void setEmptyData() {
        // Hides the view and empties the adapter, so a later refresh starts from a blank list.
        setVisibility(GONE);
        if (homeChosenAdapter != null) {
            homeChosenAdapter.clearData();
        }
    }
}
