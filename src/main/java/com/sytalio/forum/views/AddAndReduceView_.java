/*
 * A subclass of AddAndReduceView that inflates R.layout.add_and_reduce_view into itself and binds
 * the parent's view fields and click handlers. Each constructor registers the instance with its
 * own OnViewChangedNotifier. The build factories then call onFinishInflate, which inflates once
 * and fires that notifier, which in turn calls onViewChanged. onViewChanged looks up et_num and
 * btn_reduce, attaches click listeners that call btn_add() and btn_reduce(), and finally runs
 * initViews.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddAndReduceView_
        extends AddAndReduceView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since onFinishInflate is called by the build factories and
     * also by the framework when the view is inflated from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddAndReduceView_(Context context) {
        super(context);
        init_();
    }

    public AddAndReduceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddAndReduceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AddAndReduceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AddAndReduceView_ instance = new AddAndReduceView_(context, attrs, defStyleAttr);
        // Calling onFinishInflate here performs inflation and binding for a view created in code,
        // which the framework would otherwise only trigger after XML inflation.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.add_and_reduce_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped to this instance's for the registration and then
        // restored, so this view is registered only on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AddAndReduceView build(Context context, AttributeSet attrs) {
        AddAndReduceView_ instance = new AddAndReduceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddAndReduceView build(Context context) {
        AddAndReduceView_ instance = new AddAndReduceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        et_num = (EditText) hasViews.internalFindViewById(R.id.et_num);
        btn_reduce = (Button) hasViews.internalFindViewById(R.id.btn_reduce);
        // btn_add is not kept as a field, only given a click listener; a missing view simply gets
        // no listener.
        View view_ = hasViews.internalFindViewById(R.id.btn_add);
        if (view_ != null) {
            view_.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    btn_add();
                }
            });
        }
        if (btn_reduce != null) {
            btn_reduce.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    btn_reduce();
                }
            });
        }
        // initViews runs last, so et_num is already bound when the TextWatcher is added.
        initViews();
    }
}
