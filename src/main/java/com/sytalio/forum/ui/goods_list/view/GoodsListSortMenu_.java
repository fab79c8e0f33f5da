/*
 * Turns GoodsListSortMenu into a working view whose three sort labels are inflated, bound and made
 * clickable. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate then inflates R.layout.goods_list_menu into the view and fires that notifier.
 * The notifier calls onViewChanged, which looks up tv_default, tv_sale and tv_price, attaches
 * click listeners that forward to the superclass methods of the same names, and runs initViews.
 * The static build methods serve views created in code.
 */
package com.sytalio.forum.ui.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsListSortMenu_
        extends GoodsListSortMenu
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards the inflate so that repeated onFinishInflate calls add the layout and rebind the
     * labels only once, for example a build call followed by another call. super.onFinishInflate
     * still runs on every call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsListSortMenu_(Context context) {
        super(context);
        init_();
    }

    public GoodsListSortMenu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsListSortMenu_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view created with new never gets that call from a
     * layout inflater. Without it the labels would stay null.
     */
    public static GoodsListSortMenu build(Context context) {
        GoodsListSortMenu_ instance = new GoodsListSortMenu_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsListSortMenu build(Context context, AttributeSet attrs) {
        GoodsListSortMenu_ instance = new GoodsListSortMenu_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsListSortMenu build(Context context, AttributeSet attrs, int defStyleAttr) {
        GoodsListSortMenu_ instance = new GoodsListSortMenu_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_list_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the static current notifier and returns the old one, so
        // registerOnViewChangedListener attaches this view to its own notifier. Restoring the old
        // notifier keeps other registrations on theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_default = ((TextView) hasViews.internalFindViewById(R.id.tv_default));
        tv_sale = ((TextView) hasViews.internalFindViewById(R.id.tv_sale));
        tv_price = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        // A label missing from the layout comes back null and simply gets no listener.
        if (tv_default!= null) {
            tv_default.setOnClickListener(new OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                	// VdsAgent.onClick reports the click to the GrowingIO SDK before the sort
                	// handler runs.
                	VdsAgent.onClick(this, view);
                    GoodsListSortMenu_.this.tv_default();
                }

            }
            );
        }
        if (tv_price!= null) {
            tv_price.setOnClickListener(new OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                	VdsAgent.onClick(this, view);
                    GoodsListSortMenu_.this.tv_price();
                }

            }
            );
        }
        if (tv_sale!= null) {
            tv_sale.setOnClickListener(new OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                	VdsAgent.onClick(this, view);
                    GoodsListSortMenu_.this.tv_sale();
                }

            }
            );
        }
        // initViews runs last, so it sees all three labels already bound.
        initViews();
    }

}
