/*
 * Concrete subclass of OrderItemView that inflates the oa_order_list_item layout into itself,
 * looks up its child views by id and wires their clicks to the parent's handler methods.
 * Construction registers the instance with its own OnViewChangedNotifier. onFinishInflate then
 * inflates the layout once and fires that notifier, which calls onViewChanged to assign the view
 * fields. The build factories construct the view and call onFinishInflate themselves, since the
 * framework does not deliver that callback to a view created in code.
 */
package com.sytalio.forum.ui.offline_activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderItemView_ extends OrderItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout being inflated twice when onFinishInflate is called both by build and by
     * layout inflation.
     */
    private boolean alreadyInflated_ = false;

    /**
     * A notifier for this instance only. Its initializer runs after the superclass constructor
     * returns and before init_, so it already exists when init_ registers.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderItemView_(Context context) {
        super(context);
        init_();
    }

    public OrderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public OrderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view created in code never receives onFinishInflate from the framework, so it is called
     * here, and the views are bound before the instance is returned.
     */
    public static OrderItemView build(Context context) {
        OrderItemView_ instance = new OrderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as the root, so the layout's children are attached under
            // this LinearLayout before the notifier binds them.
            inflate(getContext(), R.layout.oa_order_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs whether or not inflation happened in this call, so the inherited finish logic still
        // runs on the second call.
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the static current one for a moment, so
     * registerOnViewChangedListener adds this view to it. It then restores the previous notifier,
     * so other objects being set up are unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked generic return. If a layout view's type does not match its field, the explicit
     * casts in onViewChanged throw ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static OrderItemView build(Context context, AttributeSet attrs) {
        OrderItemView_ instance = new OrderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OrderItemView build(Context context, AttributeSet attrs, int defStyle) {
        OrderItemView_ instance = new OrderItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called once per inflation through the notifier. A view missing from the layout leaves its
     * field null and gets no listener, but setData uses the text and button fields directly, so it
     * needs all of them to be present.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_order_time = (TextView) hasViews.internalFindViewById(R.id.tv_order_time);
        iv_goods_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon);
        tv_goods_name = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        tv_goods_unit_price = (TextView) hasViews.internalFindViewById(R.id.tv_goods_unit_price);
        tv_goods_count = (TextView) hasViews.internalFindViewById(R.id.tv_goods_count);
        tv_order_price = (TextView) hasViews.internalFindViewById(R.id.tv_order_price);
        tv_order_status = (TextView) hasViews.internalFindViewById(R.id.tv_order_status);
        btn_order_cancel = (Button) hasViews.internalFindViewById(R.id.btn_order_cancel);
        btn_order_pay = (Button) hasViews.internalFindViewById(R.id.btn_order_pay);
        rl_content = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_content);
        ll_order_title = (LinearLayout) hasViews.internalFindViewById(R.id.ll_order_title);
        ll_bottom_order_handle = (LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom_order_handle);

        if (btn_order_cancel != null) {
            btn_order_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each listener reports the click to VdsAgent first and then calls the
                    // matching handler in OrderItemView.
                    VdsAgent.onClick(this, view);
                    OrderItemView_.this.btn_order_cancel();
                }
            });
        }

        if (btn_order_pay != null) {
            btn_order_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    OrderItemView_.this.btn_order_pay();
                }
            });
        }

        if (rl_content != null) {
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    OrderItemView_.this.rl_content();
                }
            });
        }

        if (ll_order_title != null) {
            ll_order_title.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    OrderItemView_.this.ll_order_title();
                }
            });
        }
    }

}
