/*
 * Concrete PartTitleLayout that inflates R.layout.ll_part_title_more into itself and sets tv_des,
 * iv_tag and iv_arrow. Registering with a per-instance notifier happens in the constructors; the
 * layout is added and the notifier fired in onFinishInflate, which leads to onViewChanged and the
 * id lookups. The build methods run onFinishInflate right after construction, so the returned view
 * is usable at once.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartTitleLayout_ extends PartTitleLayout implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is added only on the first onFinishInflate, even if the method runs
     * again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PartTitleLayout_(Context context) {
        super(context);
        init_();
    }

    public PartTitleLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public PartTitleLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PartTitleLayout build(Context context, AttributeSet attrs, int defStyle) {
        PartTitleLayout_ instance = new PartTitleLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ll_part_title_more, this);
            // Fires only after inflate, because onViewChanged finds children by id within the
            // newly added layout.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the current one so the listener registers on it,
        // then puts the previous notifier back.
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
        // Unchecked cast to whatever type the caller expects; a mismatch surfaces as
        // ClassCastException at the assignment, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    public static PartTitleLayout build(Context context, AttributeSet attrs) {
        PartTitleLayout_ instance = new PartTitleLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PartTitleLayout build(Context context) {
        PartTitleLayout_ instance = new PartTitleLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets the child with the matching id; if that id is missing from the layout,
        // the field stays null.
        tv_des = ((TextView) hasViews.internalFindViewById(R.id.tv_des));
        iv_tag = ((ImageView) hasViews.internalFindViewById(R.id.iv_tag));
        iv_arrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_arrow));
    }

}
