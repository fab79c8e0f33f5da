/*
 * Binds PetTopView's layout. Each constructor registers the instance with its own
 * OnViewChangedNotifier. The first onFinishInflate call inflates the carousel layout into this
 * view and tells that notifier. onViewChanged then looks up pet_gallery and both cover views by id
 * and calls the @AfterViews init(). This is why sizing, the page transformer and the page listener
 * are set up only once the children exist. The build factories call onFinishInflate at once, so
 * the view they return is ready for setData.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.utils.gallery.PetGallery;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetTopView_
        extends PetTopView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a repeated onFinishInflate from inflating a second copy of the layout and running
     * init() twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PetTopView_(Context context) {
        super(context);
        init_();
    }

    public PetTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PetTopView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PetTopView build(Context context) {
        PetTopView_ instance = new PetTopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.recomment_pet_top_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers the listener on this view's notifier only, then restores the previous
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static PetTopView build(Context context, AttributeSet attrs) {
        PetTopView_ instance = new PetTopView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PetTopView build(Context context, AttributeSet attrs, int defStyle) {
        PetTopView_ instance = new PetTopView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // pet_gallery is cast to PetGallery. The two covers stay plain Views, because PetTopView
        // only changes their size and touch handling.
        pet_gallery = (PetGallery) hasViews.internalFindViewById(R.id.pet_gallery);
        view_covers_first = hasViews.internalFindViewById(R.id.view_covers_first);
        view_covers_second = hasViews.internalFindViewById(R.id.view_covers_second);
        // Must come after the three assignments, because init() reads pet_gallery and both covers.
        init();
    }

}
