/*
 * Concrete CodeView that inflates common_code_layout into itself, binds et_code and btn_code, and
 * routes the button's clicks to btn_code(). Construction registers this view with its own change
 * notifier. onFinishInflate inflates once and fires that notifier, which calls onViewChanged to do
 * the binding. The build factories call onFinishInflate themselves, so views created in code get
 * the same setup as views inflated from XML.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.gm.login.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CodeView_
        extends CodeView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CodeView_(Context context) {
        super(context);
        init_();
    }

    public CodeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CodeView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CodeView build(Context context) {
        CodeView_ instance = new CodeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CodeView build(Context context, AttributeSet attrs) {
        CodeView_ instance = new CodeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CodeView build(Context context, AttributeSet attrs, int defStyle) {
        CodeView_ instance = new CodeView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Stops a second onFinishInflate call from adding the children again.
     */
    private boolean alreadyInflated_ = false;

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.common_code_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one only long enough to register the listener
        // with it. It then restores the previous notifier so other views under construction are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: callers must ask for the type the view with this id really has, or a
        // ClassCastException follows at the assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        et_code = ((EditText) hasViews.internalFindViewById(R.id.et_code));
        btn_code = ((CodeButton) hasViews.internalFindViewById(R.id.btn_code));
        {
            // The view is looked up again for the listener, and a layout without btn_code simply
            // gets no click handler.
            View view = hasViews.internalFindViewById(R.id.btn_code);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        CodeView_.this.btn_code();
                    }
                });
            }
        }
    }

}
