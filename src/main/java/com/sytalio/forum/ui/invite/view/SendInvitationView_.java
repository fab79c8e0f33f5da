/*
 * Inflates the invite share layout into this view once and connects its three buttons to the click
 * handlers inherited from SendInvitationView. Each constructor registers the view as the only
 * listener on its own notifier. The first onFinishInflate call inflates the layout and fires that
 * notifier, and onViewChanged then looks up the buttons and attaches listeners. The build
 * factories construct an instance and call onFinishInflate themselves, so views created in code
 * get their children and listeners just as views from XML do.
 */
package com.sytalio.forum.ui.invite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendInvitationView_ extends SendInvitationView
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that later calls, from the inflater or from build, do
     * not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds only this view as a listener, registered in init_, so notifyViewChanged reaches only
     * this object's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SendInvitationView_(Context context) {
        super(context);
        init_();
    }

    public SendInvitationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SendInvitationView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Code-created views get no onFinishInflate call from an inflater, so build calls it itself;
     * without it the buttons stay null and no clicks are handled.
     */
    public static SendInvitationView build(Context context) {
        SendInvitationView_ instance = new SendInvitationView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root adds the layout's children under this view, so findViewById
            // in onViewChanged can reach them.
            inflate(getContext(), R.layout.invite_share_layout, this);
            // Must come after inflate, or the button lookups would return null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs on every call, including repeats that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's
        // notifier is swapped in just for the registration and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever the caller expects; onViewChanged casts each result to
        // Button.
        return (T) findViewById(id);
    }

    public static SendInvitationView build(Context context, AttributeSet attrs) {
        SendInvitationView_ instance = new SendInvitationView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SendInvitationView build(Context context, AttributeSet attrs, int defStyle) {
        SendInvitationView_ instance = new SendInvitationView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, and the null checks below then leave that
        // button without a listener.
        bt_invite_wx = (Button) hasViews.internalFindViewById(R.id.bt_invite_wx);
        bt_invite_msg = (Button) hasViews.internalFindViewById(R.id.bt_invite_msg);
        bt_invite_wx_comment = (Button) hasViews.internalFindViewById(R.id.bt_invite_wx_comment);
        if (bt_invite_wx != null) {
            bt_invite_wx.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the VdsAgent tracking hook before forwarding it to the
                    // inherited handler.
                    VdsAgent.onClick(this, view);
                    SendInvitationView_.this.bt_invite_wx();
                }
            });
        }
        if (bt_invite_msg != null) {
            bt_invite_msg.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    SendInvitationView_.this.bt_invite_msg();
                }
            });
        }
        if (bt_invite_wx_comment != null) {
            bt_invite_wx_comment.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    SendInvitationView_.this.bt_invite_wx_comment();
                }
            });
        }
    }

}
