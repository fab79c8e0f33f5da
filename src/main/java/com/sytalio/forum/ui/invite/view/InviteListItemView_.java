/*
 * Subclass that inflates invite_list_item into itself and binds the three TextView fields of
 * InviteListItemView. Each constructor registers the instance as a listener on its own
 * OnViewChangedNotifier. The build methods then call onFinishInflate, which inflates once and
 * notifies that listener, so onViewChanged assigns the fields by id. After build returns, setData
 * can be called.
 */
package com.sytalio.forum.ui.invite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteListItemView_
    extends InviteListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents inflating twice, since onFinishInflate runs from build and may also run when the
     * view comes from an XML layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InviteListItemView_(Context context) {
        super(context);
        init_();
    }

    public InviteListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InviteListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static InviteListItemView build(Context context) {
        InviteListItemView_ instance = new InviteListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.invite_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier as the static current one so that
        // registerOnViewChangedListener attaches to it. It then restores the previous notifier for
        // any other view under construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong id or view type surfaces as a ClassCastException at the
        // caller's assignment.
        return ((T) findViewById(id));
    }

    public static InviteListItemView build(Context context, AttributeSet attrs) {
        InviteListItemView_ instance = new InviteListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InviteListItemView build(Context context, AttributeSet attrs, int defStyle) {
        InviteListItemView_ instance = new InviteListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, leaving that field null for
        // setData.
        tv_phone_num = ((TextView) hasViews.internalFindViewById(R.id.tv_phone_num));
        tv_register_date = ((TextView) hasViews.internalFindViewById(R.id.tv_register_date));
        tv_sale_type = ((TextView) hasViews.internalFindViewById(R.id.tv_sale_type));
    }

}
