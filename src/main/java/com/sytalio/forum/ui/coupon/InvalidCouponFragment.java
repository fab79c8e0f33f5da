/*
 * Shows the coupons passed in as invalidDatas in a read-only list, or an empty-state prompt in
 * their place. The list arrives as a fragment argument through getInstance. init runs once the
 * views are bound and chooses between the exception adapter and UseCouponInvalidAdapter.
 */
package com.sytalio.forum.ui.coupon;

import android.widget.ListView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.ui.coupon.adapter.UseCouponInvalidAdapter;
import com.sytalio.forum.views.exception.DefaultExceptionAdapter;
import com.sytalio.forum.views.exception.DefaultExceptionHandlingLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.common_list_fragment)
public class InvalidCouponFragment extends GMBaseFragment {

    @ViewById
    ListView lvContent;

    @FragmentArg
    ArrayList<ShopUseCouponResp> invalidDatas;

    DefaultExceptionHandlingLayout IExceptionHelper;
    DefaultExceptionAdapter exceptionAdapter;
    UseCouponInvalidAdapter adapter;

    /**
     * The list travels as a serializable fragment argument, set through the builder rather than a
     * field. Fragment arguments are kept by the platform when the fragment is recreated.
     */
    public static InvalidCouponFragment getInstance(ArrayList<ShopUseCouponResp> datas) {
        return InvalidCouponFragment_.builder().invalidDatas(datas).build();
    }

    @AfterViews
    void init() {
        exceptionAdapter = new DefaultExceptionAdapter(mContext);
        IExceptionHelper = exceptionAdapter.getExceptionLayout();

        // When CollectionUtil.isListMoreOne returns false for invalidDatas, the list view gets the
        // exception adapter and shows the no-invalid-coupon prompt. No coupon adapter is created
        // in that case.
        if (!CollectionUtil.isListMoreOne(invalidDatas)) {
            lvContent.setAdapter(exceptionAdapter);
            IExceptionHelper.showExceptionPromptImgAndBtn(R.drawable.img_empty,
                    ResUtil.getString(R.string.no_invalid_coupon_now));
            return;
        }

        // The coupon adapter is built only when there is data to show.
        adapter = new UseCouponInvalidAdapter(mContext);
        adapter.setList(invalidDatas);
        lvContent.setAdapter(adapter);
    }
}
