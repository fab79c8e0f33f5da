/*
 * Inflates express_adapter into the ExpressView and fills its inherited view fields. Each
 * constructor calls init_, which registers the instance as a listener on its own notifier. The
 * static build methods then call onFinishInflate, which inflates the layout once and fires the
 * notifier. The notifier calls onViewChanged, which looks up each child by id and assigns it to
 * the matching field.
 */
package com.sytalio.forum.ui.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressView_
    extends ExpressView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, because onFinishInflate runs once from build and
     * again if the framework inflates this view from XML.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpressView_(Context context) {
        super(context);
        init_();
    }

    public ExpressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExpressView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Creates the instance and runs onFinishInflate at once, so the returned view already has its
     * children and bound fields.
     */
    public static ExpressView build(Context context, AttributeSet attrs, int defStyle) {
        ExpressView_ instance = new ExpressView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.express_adapter, this);
            // The notifier must fire after inflate, because onViewChanged finds views by id and
            // would get null before the children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the static current one so that registerOnViewChangedListener
        // attaches to it, then restores the previous notifier so that registrations made elsewhere
        // stay unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast, so a wrong view type only fails with a ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(id));
    }

    public static ExpressView build(Context context, AttributeSet attrs) {
        ExpressView_ instance = new ExpressView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExpressView build(Context context) {
        ExpressView_ instance = new ExpressView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Binds each annotated field by id; a field whose id is missing from the layout stays null.
     */
    public void onViewChanged(HasViews hasViews) {
        tv_message = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        tv_day = ((TextView) hasViews.internalFindViewById(R.id.tv_day));
        iv_line_v = hasViews.internalFindViewById(R.id.iv_line_v);
    }

}
