/*
 * Subclass that inflates find_home_image_view into FindHomeImageView once, binds the image grid
 * and count text from it, then runs initView. Every constructor registers this view with its own
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires the notifier,
 * which calls onViewChanged, so the views exist before initView touches them.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindHomeImageView_ extends FindHomeImageView
    implements HasViews, OnViewChangedListener {

    /**
     * Ensures inflation and binding happen only on the first onFinishInflate.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindHomeImageView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.find_home_image_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier only while registering, then restores whichever notifier
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView reads both imageGrid and countView, so they are assigned before it is called.
        imageGrid = (NoScrollGridView) hasViews.internalFindViewById(R.id.nsg_image_container);
        countView = (TextView) hasViews.internalFindViewById(R.id.tv_image_count);
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
