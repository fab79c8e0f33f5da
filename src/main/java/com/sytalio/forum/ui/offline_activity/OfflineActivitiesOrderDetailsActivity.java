/*
 * Shows one event order: it is launched with an order id, and init sets the title, requests the
 * order's joiners by that id and sets the copy hints on the order number. On success, the order
 * number view shows the id passed in, one read-only JoinPeopleView is added per person and one
 * JoinPetView per pet, and then the last row in each container loses its divider. The detail
 * button reopens the event screen with the from-order flag, which hides the join button there.
 * Failures are left to GMApiHandler's default handling.
 */
package com.sytalio.forum.ui.offline_activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.JoinPeopleModel;
import com.sytalio.forum.entity.offline_activity.JoinPetModel;
import com.sytalio.forum.entity.offline_activity.OfflineActivityOrderJoinerReq;
import com.sytalio.forum.entity.offline_activity.OfflineActivityOrderJoinerResp;
import com.sytalio.forum.ui.offline_activity.views.JoinPeopleView;
import com.sytalio.forum.ui.offline_activity.views.JoinPetView;
import com.sytalio.forum.views.ClickCopyTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 活动订单详情页
 */
@EActivity(R.layout.offline_activities_order_details_activity)
public class OfflineActivitiesOrderDetailsActivity extends GMBaseActivity {

    /**
     * Bundle key for the int order id; if it is missing, getBundleData reads 0.
     */
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";

    private int mOrderId;

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    ClickCopyTextView tv_order_no;
    @ViewById
    LinearLayout ll_pet_container;
    @ViewById
    LinearLayout ll_people_container;
    @ViewById
    Button btn_detail;

    /**
     * Null until the joiner request succeeds; btn_detail does nothing before then.
     */
    OfflineActivityOrderJoinerResp mData;
    OfflineActivityOrderJoinerReq joinerReq = new OfflineActivityOrderJoinerReq();

    public static void launch(Context context, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ORDER_ID, id);
        ActivityUtil.startActivity(context, OfflineActivitiesOrderDetailsActivity_.class, bundle);
    }

    /**
     * 获取 activity 之间传递的值
     *
     * @param bundle
     */
    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mOrderId = bundle.getInt(KEY_ORDER_ID);
    }

    @AfterViews
    void init() {
        initTitle();
        getInfo();
        tv_order_no.setCopyHint("复制");
        tv_order_no.setCopySuccessHint("已复制");
    }

    /**
     * init 标题
     */
    private void initTitle() {
        title_bar.setTitleText(ResUtil.getString(R.string.offline_activity_order_details_title));
        title_bar.setLeftVisible();
    }

    private void getInfo() {
        joinerReq.id = mOrderId;
        joinerReq.httpData(mContext, new GMApiHandler<OfflineActivityOrderJoinerResp>() {
            @Override
            public void onGMSuccess(OfflineActivityOrderJoinerResp data) {
                setData(data);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Both failure callbacks only defer to the base handler, and nothing on this
                // screen changes.
                super.onGMFail(model);
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
            }
        });
    }

    private void setData(OfflineActivityOrderJoinerResp data) {
        if (data != null) {
            mData = data;
            // The number shown and copied is the order id passed in at launch, not a field of the
            // response.
            tv_order_no.setText(String.valueOf(mOrderId));
            // Each list is rendered only when CollectionUtil.isListMoreOne accepts it; otherwise
            // its container stays empty.
            if (CollectionUtil.isListMoreOne(data.people)) {
                for (JoinPeopleModel info : data.people) {
                    JoinPeopleView v = JoinPeopleView.getView(mContext);
                    v.init(false);
                    v.setPeopleInfo(info);
                    ll_people_container.addView(v);
                }
            }

            if (CollectionUtil.isListMoreOne(data.dog)) {
                for (JoinPetModel model : data.dog) {
                    JoinPetView view = JoinPetView.getView(mContext);
                    view.init(false);
                    view.setPetInfo(model);
                    ll_pet_container.addView(view);
                }
            }
            // Called after both loops, so the child counts it reads include every row just added.
            dealStyle();
        }
    }

    /**
     * 查看详情按钮
     */
    @Click
    void btn_detail() {
        if (mData != null) {
            // Passing true as the isOrder flag makes the detail screen hide its join button.
            OfflineActivitiesDetailsActivity.launch(mContext, mData.activity_id, true);
        }
    }

    @Click
    void tv_order_no() {
        // Opens the copy popup that uses the hints set in init.
        tv_order_no.showPopupWindow();
    }

    private void dealStyle() {

        int peopleCount = ll_people_container.getChildCount();
        int petCount = ll_pet_container.getChildCount();

        // Only the last child loses its divider: with 3 people, the child at index 2; an empty
        // container is skipped.
        if (peopleCount > 0) {
            JoinPeopleView view = (JoinPeopleView) ll_people_container.getChildAt(peopleCount - 1);
            view.hideDivider();
        }

        if (petCount > 0) {
            JoinPetView view = (JoinPetView) ll_pet_container.getChildAt(petCount - 1);
            view.hideDivider();
        }

    }
}
