/*
 * Subclass that hooks FindHomeSceneTopView into the OnViewChangedNotifier cycle without inflating
 * any layout. Each constructor registers the view with its own notifier. The first onFinishInflate
 * fires it, which reaches an onViewChanged that has nothing to do.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.view.View;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindHomeSceneTopView_ extends FindHomeSceneTopView
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the notifier fires only once.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindHomeSceneTopView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeSceneTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeSceneTopView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier, and the previous global one is put back
        // straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // FindHomeSceneTopView 本身就是 RecyclerView，构造时已设好布局管理器和适配器，没有子控件要绑定
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById, typed by the caller; if the caller asks for the wrong type, the cast
        // fails where the result is assigned.
        return (T) findViewById(id);
    }
}
