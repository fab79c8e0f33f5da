/*
 * Subclass that inflates main_diary_image_view into the MainDiaryImageView it extends and binds
 * that class's three view fields. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout once and fires that notifier,
 * which calls onViewChanged to look up the views by id. The static build methods construct an
 * instance and call onFinishInflate themselves, so views created in code have their fields bound
 * before they are returned.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainDiaryImageView_
        extends MainDiaryImageView
        implements HasViews, OnViewChangedListener {

    /**
     * Needed because onFinishInflate can run twice: build calls it directly, and the framework
     * calls it after XML inflation. The layout must be added only on the first call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainDiaryImageView_(Context context) {
        super(context);
        // Runs after the field initializers, so onViewChangedNotifier_ already exists when the
        // listener is registered on it.
        init_();
    }

    public MainDiaryImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MainDiaryImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MainDiaryImageView build(Context context) {
        MainDiaryImageView_ instance = new MainDiaryImageView_(context);
        // A view created with new gets no framework onFinishInflate, so build calls it to inflate
        // the layout and bind the fields before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's views as children of this view, so the lookups in
            // onViewChanged can find them.
            inflate(getContext(), R.layout.main_diary_image_view, this);
            // Calls onViewChanged synchronously, so the fields are set once this line returns.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register this object
        // as its listener, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails at the explicit cast in
        // onViewChanged.
        return (T) findViewById(id);
    }

    public static MainDiaryImageView build(Context context, AttributeSet attrs) {
        MainDiaryImageView_ instance = new MainDiaryImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MainDiaryImageView build(Context context, AttributeSet attrs, int defStyle) {
        MainDiaryImageView_ instance = new MainDiaryImageView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id that is absent from the layout, which leaves that
        // field null; setImageSize checks rl_image_container for this case.
        rl_image_container = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_image_container);
        iv_diary = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_diary);
        tv_image_count = (TextView) hasViews.internalFindViewById(R.id.tv_image_count);
    }

}
