/*
 * Subclass that inflates main_diary_more_image_view into MainDiaryMoreImageView and binds its six
 * view fields. Construction registers the instance as a listener on a private
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires that notifier,
 * and onViewChanged then resolves every field by id. The build factories call onFinishInflate
 * right after construction, so callers get a fully bound view without attaching it to an XML
 * layout.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainDiaryMoreImageView_
        extends MainDiaryMoreImageView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call, from the framework or from build, skips
     * inflation and binding.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so notifyViewChanged reaches only this view's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainDiaryMoreImageView_(Context context) {
        super(context);
        // The superclass constructor has already stored the context and computed reSize, so only
        // registration remains.
        init_();
    }

    public MainDiaryMoreImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MainDiaryMoreImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MainDiaryMoreImageView build(Context context) {
        MainDiaryMoreImageView_ instance = new MainDiaryMoreImageView_(context);
        // Without this call a code-built view would have all six fields null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's views become children of this view, so the id lookups below can find
            // them.
            inflate(getContext(), R.layout.main_diary_more_image_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass callback runs on every call, including repeat calls where inflation is
        // skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for registration and then swapped back, so the global
        // current notifier is left as it was.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own hierarchy; the caller's explicit cast does the type check.
        return (T) findViewById(id);
    }

    public static MainDiaryMoreImageView build(Context context, AttributeSet attrs) {
        MainDiaryMoreImageView_ instance = new MainDiaryMoreImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MainDiaryMoreImageView build(Context context, AttributeSet attrs, int defStyle) {
        MainDiaryMoreImageView_ instance = new MainDiaryMoreImageView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null.
        iv_diary_main = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_diary_main);
        iv_diary_top = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_diary_top);
        iv_diary_bottom = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_diary_bottom);
        tv_image_count = (TextView) hasViews.internalFindViewById(R.id.tv_image_count);
        ll_more_container = (LinearLayout) hasViews.internalFindViewById(R.id.ll_more_container);
        ll_container = (LinearLayout) hasViews.internalFindViewById(R.id.ll_container);
    }

}
