/*
 * Extends GoodsDetailsFragment with view lookup, click wiring and teardown. onCreate registers
 * this fragment with its own OnViewChangedNotifier; onCreateView keeps the root view, and
 * onViewCreated fires the notifier, which calls onViewChanged to find every view field by id,
 * attach click listeners that forward to the parent's handler methods, and finally call initViews.
 * onDestroyView clears the root and all those fields, which are found again on the next view
 * creation. builder is the way to obtain an instance with arguments.
 */
package com.sytalio.forum.ui.goods_detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailReportView;
import com.sytalio.forum.ui.goods_detail.view.ExpandableView;
import com.sytalio.forum.ui.goods_detail.view.GoodsCommentListView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailAdView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailAssembleView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailBarginView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailLimitBuyView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailNormalInfoView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailsRecommendView;
import com.sytalio.forum.views.BannerGallery;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetailsFragment_
        extends GoodsDetailsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view kept for internalFindViewById; null before onCreateView and again after
     * onDestroyView.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance, so only listeners registered during this fragment's
     * onCreate are told when its view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global current notifier is swapped for this instance's while init_ and the parent's
        // onCreate run, so registrations land here; the previous notifier is put back afterwards
        // so other objects built later are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view exists, which is why every lookup result
        // below may be null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; only when it returns null is goods_detail_fragment inflated,
        // without attaching, since the framework adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.goods_detail_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the parent's teardown, every view reference is dropped so the fragment holds
        // nothing from the dead hierarchy, for example while on the back stack; onViewChanged
        // fills them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        ll_gift = null;
        ll_coupon = null;
        exp_gift = null;
        tv_gift = null;
        tv_gift_type = null;
        iv_gift_expand = null;
        bg_goods_imgs = null;
        ll_service = null;
        tv_shop_name = null;
        tv_shop_desc = null;
        iv_shop_icon = null;
        ll_limit_view = null;
        ll_normal_view = null;
        ll_assemble_view = null;
        ll_bargin_view = null;
        tv_sku = null;
        ll_goods_details = null;
        ll_sku = null;
        ll_sku_selected = null;
        ll_coupon_container = null;
        ll_address = null;
        tv_address = null;
        tv_address_available = null;
        rl_details = null;
        evaluate_detail_report = null;
        view_comment = null;
        view_recommend = null;
        fl_global_steps = null;
        ll_global_express = null;
        tv_global_express_info = null;
        tag_img = null;
        goods_detail_ad_view = null;
        ll_groupon_pending = null;
        list_groupon = null;
        ll_groupon_pending_num = null;
        groupon_more = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this fragment on whichever notifier is current, which onCreate has just made
        // this instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent's onViewCreated, so the parent's own setup runs before any field
        // below is bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder whose build method creates this subclass rather than the parent, so the lookup and
     * click wiring here take place.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the root view by id; an id missing from the layout leaves its
        // field null.
        ll_gift = hasViews.internalFindViewById(R.id.ll_gift);
        ll_coupon = hasViews.internalFindViewById(R.id.ll_coupon);
        exp_gift = hasViews.internalFindViewById(R.id.exp_gift);
        tv_gift = hasViews.internalFindViewById(R.id.tv_gift);
        tv_gift_type = hasViews.internalFindViewById(R.id.tv_gift_type);
        iv_gift_expand = hasViews.internalFindViewById(R.id.iv_gift_expand);
        bg_goods_imgs = hasViews.internalFindViewById(R.id.bg_goods_imgs);
        ll_service = hasViews.internalFindViewById(R.id.ll_service);
        tv_shop_name = hasViews.internalFindViewById(R.id.tv_shop_name);
        tv_shop_desc = hasViews.internalFindViewById(R.id.tv_shop_desc);
        iv_shop_icon = hasViews.internalFindViewById(R.id.iv_shop_icon);
        ll_limit_view = hasViews.internalFindViewById(R.id.ll_limit_view);
        ll_normal_view = hasViews.internalFindViewById(R.id.ll_normal_view);
        ll_assemble_view = hasViews.internalFindViewById(R.id.ll_assemble_view);
        ll_bargin_view = hasViews.internalFindViewById(R.id.ll_bargin_view);
        tv_sku = hasViews.internalFindViewById(R.id.tv_sku);
        ll_goods_details = hasViews.internalFindViewById(R.id.ll_goods_details);
        ll_sku = hasViews.internalFindViewById(R.id.ll_sku);
        ll_sku_selected = hasViews.internalFindViewById(R.id.ll_sku_selected);
        ll_coupon_container = hasViews.internalFindViewById(R.id.ll_coupon_container);
        ll_address = hasViews.internalFindViewById(R.id.ll_address);
        tv_address = hasViews.internalFindViewById(R.id.tv_address);
        tv_address_available = hasViews.internalFindViewById(R.id.tv_address_available);
        rl_details = hasViews.internalFindViewById(R.id.rl_details);
        evaluate_detail_report = hasViews.internalFindViewById(R.id.evaluate_detail_report);
        view_comment = hasViews.internalFindViewById(R.id.view_comment);
        view_recommend = hasViews.internalFindViewById(R.id.view_recommend);
        fl_global_steps = hasViews.internalFindViewById(R.id.fl_global_steps);
        ll_global_express = hasViews.internalFindViewById(R.id.ll_global_express);
        tv_global_express_info = hasViews.internalFindViewById(R.id.tv_global_express_info);
        tag_img = hasViews.internalFindViewById(R.id.tag_img);
        goods_detail_ad_view = hasViews.internalFindViewById(R.id.goods_detail_ad_view);
        ll_groupon_pending = hasViews.internalFindViewById(R.id.ll_groupon_pending);
        list_groupon = hasViews.internalFindViewById(R.id.list_groupon);
        ll_groupon_pending_num = hasViews.internalFindViewById(R.id.ll_groupon_pending_num);
        groupon_more = hasViews.internalFindViewById(R.id.groupon_more);
        // A listener is attached only when the view was found; each reports the click to the agent
        // and then calls the parent method of the same name.
        if (ll_gift != null) {
            ll_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ll_gift();
                }
            });
        }
        if (ll_coupon != null) {
            ll_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ll_coupon();
                }
            });
        }
        if (ll_sku != null) {
            ll_sku.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ll_sku();
                }
            });
        }

        if (ll_service != null) {
            ll_service.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ll_service();
                }
            });
        }
        if (ll_address != null) {
            ll_address.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ll_address();
                }
            });
        }
        // initViews runs last, once every field is bound and every listener set, so it can use
        // them all; a field whose view was missing is still null here.
        initViews();
    }

    /**
     * Carries the arguments collected on the builder and applies them to a new instance in build.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, GoodsDetailsFragment> {

        @Override
        public GoodsDetailsFragment build() {
            GoodsDetailsFragment_ fragment_ = new GoodsDetailsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
