/*
 * Binds EvaluateHomeHeaderCatView to R.layout.evaluate_header_category. The constructors register
 * the instance on a private OnViewChangedNotifier. The first onFinishInflate inflates the layout
 * into this view and fires that notifier, and onViewChanged assigns tv_total and gv_items before
 * calling the parent's init. The build factories construct the view and immediately call
 * onFinishInflate, so views created in code are bound the same way as XML ones.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateHomeHeaderCatView_
        extends EvaluateHomeHeaderCatView
        implements HasViews, OnViewChangedListener
{

    /**
     * Lets only the first onFinishInflate inflate and notify; later calls go straight to the
     * parent.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateHomeHeaderCatView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateHomeHeaderCatView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateHomeHeaderCatView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static EvaluateHomeHeaderCatView build(Context context) {
        EvaluateHomeHeaderCatView_ instance = new EvaluateHomeHeaderCatView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.evaluate_header_category, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on this instance's notifier, and the previously current
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static EvaluateHomeHeaderCatView build(Context context, AttributeSet attrs) {
        EvaluateHomeHeaderCatView_ instance = new EvaluateHomeHeaderCatView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EvaluateHomeHeaderCatView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EvaluateHomeHeaderCatView_ instance = new EvaluateHomeHeaderCatView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_total = ((TextView) hasViews.internalFindViewById(R.id.tv_total));
        gv_items = ((NoScrollGridView) hasViews.internalFindViewById(R.id.gv_items));
        // Must follow both assignments, because init sets an adapter on gv_items and reqCategory
        // needs the adapter that init creates.
        init();
    }

}
