/*
 * Concrete subclass of TagInfoView that inflates R.layout.tag_info_view into itself, binds the
 * annotated fields by id and then calls init(). The constructors register the instance with its
 * own OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, which calls
 * onViewChanged. The build methods construct an instance and call onFinishInflate directly,
 * because a view created in code never gets that callback from an XML inflater.
 */
package com.sytalio.forum.ui.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.follow.FollowTagButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagInfoView_ extends TagInfoView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation: build calls onFinishInflate by hand, and a view inflated
     * from XML would also receive that callback from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagInfoView_(Context context) {
        super(context);
        init_();
    }

    public TagInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TagInfoView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TagInfoView build(Context context) {
        TagInfoView_ instance = new TagInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tag_info_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration call and then restores the
        // previous one, so registrations by other views are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    /**
     * The mixin variant of build
     */
    public static TagInfoView build(Context context, AttributeSet attrs) {
        TagInfoView_ instance = new TagInfoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The mixin variant of build
     */
    public static TagInfoView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TagInfoView_ instance = new TagInfoView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Fields are assigned first and only then is init() called, so reSize exists before
     * setTagInfoData loads an image.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tag_name = ((TextView) hasViews.internalFindViewById(R.id.tag_name));
        tag_desc = ((TextView) hasViews.internalFindViewById(R.id.tag_desc));
        tag_image = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.tag_image));
        tag_join = ((TextView) hasViews.internalFindViewById(R.id.tag_join));
        tag_follow = ((FollowTagButton) hasViews.internalFindViewById(R.id.tag_follow));
        gradient_bg = ((TextView) hasViews.internalFindViewById(R.id.gradient_bg));
        iv_frame = ((FrameLayout) hasViews.internalFindViewById(R.id.iv_frame));
        init();
    }

}
