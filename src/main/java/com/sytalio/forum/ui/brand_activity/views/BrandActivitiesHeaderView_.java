/*
 * Subclass that inflates brand_activities_header into itself and binds the parent's view fields.
 * The build factories construct an instance and then call onFinishInflate themselves, so
 * code-created views get their layout too. Construction registers this view with its own
 * OnViewChangedNotifier. Inflation then fires that notifier, which calls onViewChanged to look up
 * each field by id.
 */
package com.sytalio.forum.ui.brand_activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandActivitiesHeaderView_ extends BrandActivitiesHeaderView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating twice, because both build and the framework's own XML inflation can
     * call onFinishInflate on the same view.
     */
    private boolean alreadyInflated_ = false;

    public BrandActivitiesHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static BrandActivitiesHeaderView build(Context context) {
        BrandActivitiesHeaderView_ instance = new BrandActivitiesHeaderView_(context);
        // Without this call a view made in code would have no children and every bound field would
        // stay null.
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Only the first call inflates and notifies listeners. The super call runs every time so the
     * parent's finish-inflate logic is not skipped.
     */
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.brand_activities_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is held in static state, so it is swapped in only long enough to register
        // this listener with this instance's notifier and is then restored. Other instances being
        // built keep their own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Called back by the notifier, through hasViews, to resolve each id within this view's own
     * children.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public BrandActivitiesHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public BrandActivitiesHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BrandActivitiesHeaderView build(Context context, AttributeSet attrs) {
        BrandActivitiesHeaderView_ instance = new BrandActivitiesHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BrandActivitiesHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        BrandActivitiesHeaderView_ instance = new BrandActivitiesHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs once after inflation. Each field becomes whatever view carries the matching id, or null
     * if the layout has no such id.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_brand_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_brand_icon));
        iv_brand_logo = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_brand_logo));
        tv_brand_name = ((TextView) hasViews.internalFindViewById(R.id.tv_brand_name));
        expandable_text = ((TextView) hasViews.internalFindViewById(R.id.expandable_text));
        expand_text_view = ((ExpandableTextView) hasViews.internalFindViewById(R.id.expand_text_view));
        expand_collapse = ((ImageButton) hasViews.internalFindViewById(R.id.expand_collapse));
    }

}
