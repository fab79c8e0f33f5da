/*
 * Does the inflation and view binding for FindHomeItemView. The constructors register the instance
 * as a view-change listener. onFinishInflate inflates find_home_item_view into it and fires the
 * notifier, and onViewChanged then looks up the title and grid before calling after(). The build
 * factories create an instance in code and call onFinishInflate themselves, because no layout
 * inflater will call it for them.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindHomeItemView_ extends FindHomeItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation when onFinishInflate is called both by build and by the
     * framework, or called repeatedly.
     */
    private boolean alreadyInflated_=false;

    private final OnViewChangedNotifier onViewChangedNotifier_=new OnViewChangedNotifier();


    public FindHomeItemView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FindHomeItemView build(Context context) {
        FindHomeItemView_ instance = new FindHomeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.find_home_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass callback runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    /**
     * Briefly makes this instance's notifier the current one so the registration lands on it, then
     * restores the notifier that was current before, so any enclosing setup is left as it was.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier=OnViewChangedNotifier.
                    replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: the type the caller expects must match the view behind the id, or a
     * ClassCastException appears where the result is used.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static FindHomeItemView build(Context context, AttributeSet attrs) {
        FindHomeItemView_ instance = new FindHomeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FindHomeItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FindHomeItemView_ instance = new FindHomeItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be bound before after() runs, since after() gives the adapter to
        // gv_class_video.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        gv_class_video = ((NoScrollGridView) hasViews.internalFindViewById(R.id.gv_class_video));
        after();
    }

}
