/*
 * Subclass of SpecialContentADView that inflates special_item_ad into itself and fills the
 * annotated view fields. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, whose callback
 * onViewChanged looks up ll_title_view and tv_ad_des. The build factories call onFinishInflate
 * themselves, because a view created in code does not get that call from the framework.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentADView_ extends SpecialContentADView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when onFinishInflate is also called after XML
     * inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialContentADView_(Context context) {
        super(context);
        init_();
    }

    public SpecialContentADView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialContentADView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SpecialContentADView build(Context context) {
        SpecialContentADView_ instance = new SpecialContentADView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.special_item_ad, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped only while the listener registers, so this view's
        // listener lands on its own notifier, and the previous notifier is restored for other
        // objects.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type for the id shows up as a ClassCastException
        // where the caller assigns the result.
        return ((T)findViewById(id));
    }

    public static SpecialContentADView build(Context context, AttributeSet attrs) {
        SpecialContentADView_ instance = new SpecialContentADView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialContentADView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SpecialContentADView_ instance = new SpecialContentADView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        ll_title_view = ((SpecialItemTitleView) hasViews.internalFindViewById(R.id.ll_title_view));
        tv_ad_des = ((TextView) hasViews.internalFindViewById(R.id.tv_ad_des));
    }

}
