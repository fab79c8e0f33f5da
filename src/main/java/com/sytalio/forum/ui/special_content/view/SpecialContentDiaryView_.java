/*
 * Builds the diary item view on top of SpecialContentDiaryView. Each constructor registers the
 * instance as a listener on its own notifier. onFinishInflate inflates special_item_diary into the
 * view and then fires that notifier, and onViewChanged fills the title, bottom-user and two image
 * fields by id. Until onFinishInflate has run, those fields stay unset, so views created in code
 * must come from a build method, which calls it at once.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainDiaryImageView;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainDiaryMoreImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentDiaryView_ extends SpecialContentDiaryView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since build calls onFinishInflate directly and the framework
     * also calls it when the view is inflated from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialContentDiaryView_(Context context) {
        super(context);
        init_();
    }

    public SpecialContentDiaryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialContentDiaryView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The framework never calls onFinishInflate on a view created in code, so the call here is
     * what inflates the layout and binds the fields before the caller uses them.
     */
    public static SpecialContentDiaryView build(Context context) {
        SpecialContentDiaryView_ instance = new SpecialContentDiaryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.special_item_diary, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only long enough to register the listener, then
        // restores the previous one. As a result, notifyViewChanged in onFinishInflate reaches
        // this object and the shared current notifier is left as it was.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }


    public static SpecialContentDiaryView build(Context context, AttributeSet attrs) {
        SpecialContentDiaryView_ instance = new SpecialContentDiaryView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialContentDiaryView build(Context context, AttributeSet attrs, int defStyle) {
        SpecialContentDiaryView_ instance = new SpecialContentDiaryView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type, so an id whose view has another type throws
        // ClassCastException here, and an id absent from the layout leaves the field null.
        ll_title_view = (SpecialItemTitleView) hasViews.internalFindViewById(R.id.ll_title_view);
        ll_bottom_user = (SpecialItemBottomUserView) hasViews.internalFindViewById(R.id.ll_bottom_user);
        v_image = (MainDiaryImageView) hasViews.internalFindViewById(R.id.v_image);
        v_image_more = (MainDiaryMoreImageView) hasViews.internalFindViewById(R.id.v_image_more);
    }

}
