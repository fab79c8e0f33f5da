/*
 * Inflates R.layout.evaluate_detail_step into an EvaluateDetailStepLayout and binds its part_title
 * child before handing control to the parent's initView. Each constructor registers the instance
 * as a listener on its own OnViewChangedNotifier. The first onFinishInflate inflates the layout
 * and fires that notifier, which runs onViewChanged to look up views through internalFindViewById.
 * The static build methods construct the view and then call onFinishInflate themselves, so views
 * created in code are bound the same way as ones inflated from XML.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.PartTitleLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateDetailStepLayout_
        extends EvaluateDetailStepLayout
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip inflation and binding and only reach
     * the parent's method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateDetailStepLayout_(Context context) {
        super(context);
        init_();
    }

    public EvaluateDetailStepLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateDetailStepLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static EvaluateDetailStepLayout build(Context context) {
        EvaluateDetailStepLayout_ instance = new EvaluateDetailStepLayout_(context);
        // A view created in code gets no onFinishInflate from a LayoutInflater, so this call is
        // what inflates and binds its children.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.evaluate_detail_step, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough for
        // registerOnViewChangedListener to attach to it, then puts the previous notifier back so
        // an enclosing registration is not disturbed.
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

    public static EvaluateDetailStepLayout build(Context context, AttributeSet attrs) {
        EvaluateDetailStepLayout_ instance = new EvaluateDetailStepLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EvaluateDetailStepLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        EvaluateDetailStepLayout_ instance = new EvaluateDetailStepLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned before initView is called, so the field is already bound when the parent's
        // initialization runs.
        part_title = ((PartTitleLayout) hasViews.internalFindViewById(R.id.part_title));
        initView();
    }

}
