/*
 * Inflates main_pet_notice_view into this view on the first onFinishInflate, then binds the three
 * child views by id and wires the login text click. init_ registers this view with its own
 * OnViewChangedNotifier, so the later notifyViewChanged call reaches onViewChanged. onViewChanged
 * ends with hideNotice, so both the prompt and the looper start hidden.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainPetNoticeView_
        extends MainPetNoticeView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean injected = false;

    public MainPetNoticeView_(Context context) {
        super(context);
        init_();
    }

    public MainPetNoticeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MainPetNoticeView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // This view's notifier is swapped in only for the registration call and the previous one
        // is restored right after, which ties this listener to onViewChangedNotifier_ alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The injected flag keeps the layout from being inflated and bound a second time if
        // onFinishInflate runs again.
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.main_pet_notice_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        noticeLooper = ((NoticeMsgLooperView) hasViews.internalFindViewById(R.id.pet_notice));
        loginText = ((TextView) hasViews.internalFindViewById(R.id.tv_login));
        loginLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_login));
        // findViewById gives null when the layout has no tv_login, and in that case no click
        // handler is set.
        if (loginText != null) {
            loginText.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is passed to VdsAgent before the pet page is opened.
                    VdsAgent.onClick(this, view);
                    openPetPage();
                }
            });
        }
        // hideNotice uses noticeLooper and loginLayout, so it must come after both lookups.
        hideNotice();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets the caller's expected type decide T, so a wrong type only fails
        // with a ClassCastException where the result is used.
        return (T) findViewById(id);
    }
}
