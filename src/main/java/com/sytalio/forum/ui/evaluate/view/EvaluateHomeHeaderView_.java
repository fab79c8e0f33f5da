/*
 * Subclass that builds EvaluateHomeHeaderView from R.layout.evaluate_header. Each constructor
 * registers the instance as a view-change listener on its own notifier. build() or the framework
 * then calls onFinishInflate, which inflates the layout once and fires that notifier.
 * onViewChanged assigns the three child views and calls the parent's init(), so the order is
 * register, then inflate, then bind, then init.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.sytalio.forum.R;
import com.sytalio.forum.views.BannerGallery;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateHomeHeaderView_
    extends EvaluateHomeHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds this view's registration, so notifications reach only this
     * instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating twice, since build() calls onFinishInflate by hand and the
     * framework may call it again.
     */
    private boolean alreadyInflated_ = false;

    public EvaluateHomeHeaderView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateHomeHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateHomeHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * No XML inflater runs for a view created in code, so build() calls onFinishInflate itself to
     * inflate and bind before returning.
     */
    public static EvaluateHomeHeaderView build(Context context) {
        EvaluateHomeHeaderView_ instance = new EvaluateHomeHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root adds the layout's children directly under this
            // LinearLayout.
            inflate(getContext(), R.layout.evaluate_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, even the repeat ones that skip
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the notifier for this instance's own so registration lands there, then puts the
        // previous one back so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A child of the wrong type at an id fails with ClassCastException
        // where onViewChanged assigns it.
        return ((T) findViewById(id));
    }

    public static EvaluateHomeHeaderView build(Context context, AttributeSet attrs) {
        EvaluateHomeHeaderView_ instance = new EvaluateHomeHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EvaluateHomeHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        EvaluateHomeHeaderView_ instance = new EvaluateHomeHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three fields are assigned before init(), which needs rg_switch_type, avp_so_header
        // and ehc.
        ehc = ((EvaluateHomeHeaderCatView) hasViews.internalFindViewById(R.id.ehc));
        avp_so_header = ((BannerGallery) hasViews.internalFindViewById(R.id.avp_so_header));
        rg_switch_type = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_switch_type));
        init();
    }

}
