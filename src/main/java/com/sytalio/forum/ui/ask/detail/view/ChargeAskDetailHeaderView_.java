/*
 * Subclass of ChargeAskDetailHeaderView that inflates charge_ask_detail_header into itself and
 * binds the expiry text and the three child views. Registering with a private notifier at
 * construction lets the first onFinishInflate inflate and then fire onViewChanged, which resolves
 * each field by id. The build methods, used by the parent's getView, trigger this before
 * returning.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChargeAskDetailHeaderView_
    extends ChargeAskDetailHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the header layout from being inflated twice if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier owned by this instance; binding runs only for this header.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChargeAskDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ChargeAskDetailHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ChargeAskDetailHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Explicit onFinishInflate is what inflates and binds a header created in code.
     */
    public static ChargeAskDetailHeaderView build(Context context) {
        ChargeAskDetailHeaderView_ instance = new ChargeAskDetailHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Children must exist before onViewChanged searches for them, hence inflate first, then
        // notify.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.charge_ask_detail_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one so the static registration
        // targets it, then restores the prior notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; an unknown id gives null.
        return (T) findViewById(id);
    }

    public static ChargeAskDetailHeaderView build(Context context, AttributeSet attrs) {
        ChargeAskDetailHeaderView_ instance = new ChargeAskDetailHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ChargeAskDetailHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        ChargeAskDetailHeaderView_ instance = new ChargeAskDetailHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast expects the view at that id to have the declared type and throws
        // ClassCastException otherwise; a missing id leaves the field null.
        this.tv_expire = ((TextView) hasViews.internalFindViewById(R.id.tv_expire));
        this.ll_content = ((ChargeAskDetailContentView) hasViews.internalFindViewById(R.id.ll_content));
        this.ll_grab = ((AskGrabOrderStatusView) hasViews.internalFindViewById(R.id.ll_grab));
        this.ll_expert = ((ChargeAskDetailExpertInfoView) hasViews.internalFindViewById(R.id.ll_expert));
    }

}
