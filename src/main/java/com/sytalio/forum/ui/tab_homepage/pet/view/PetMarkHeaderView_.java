/*
 * Subclass of PetMarkHeaderView that inflates pet_mark_tags_header_view into itself and binds its
 * tagsView and pet_mark_stick fields. Each constructor registers the instance as a view-changed
 * listener. onFinishInflate then inflates once and fires onViewChanged, which looks up the two
 * views and calls the parent's init(). The build methods run onFinishInflate themselves, because a
 * view constructed in code does not get that callback from a layout inflater.
 */
package com.sytalio.forum.ui.tab_homepage.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetMarkHeaderView_
        extends PetMarkHeaderView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PetMarkHeaderView_(Context context) {
        super(context);
        init_();
    }

    public PetMarkHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PetMarkHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PetMarkHeaderView build(Context context) {
        PetMarkHeaderView_ instance = new PetMarkHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflates the layout only once and then notifies the view-changed listeners.
     */
    @Override
    public void onFinishInflate() {
        // The flag stops a second call, such as one from XML inflation after build, from inflating
        // the layout again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pet_mark_tags_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own, the listener is
        // registered on it, and the previous one is restored. Registration therefore lands on this
        // view's notifier without disturbing any other.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    public static PetMarkHeaderView build(Context context, AttributeSet attrs) {
        PetMarkHeaderView_ instance = new PetMarkHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PetMarkHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        PetMarkHeaderView_ instance = new PetMarkHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both ids must exist in pet_mark_tags_header_view; a missing id leaves the field null,
        // and init() then fails on tagsView.
        tagsView = (NoScrollGridView) hasViews.internalFindViewById(R.id.tagsView);
        pet_mark_stick = (PetMarkStickHeaderView) hasViews.internalFindViewById(R.id.pet_mark_stick);
        init();
    }

}
