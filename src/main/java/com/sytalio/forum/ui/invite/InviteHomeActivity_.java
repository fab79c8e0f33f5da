/*
 * Concrete subclass that InviteHomeActivity.launch starts. It inflates the layout, looks up each
 * annotated field by id, attaches the three click listeners and then calls init. In onCreate it
 * swaps in its own notifier, registers itself, runs super.onCreate (which registers EventBus),
 * restores the previous notifier and finally calls setContentView, which triggers onViewChanged.
 * IntentBuilder_ starts the screen from a Context, a framework Fragment or a support Fragment.
 */
package com.sytalio.forum.ui.invite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.invite.view.SendInvitationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteHomeActivity_
    extends InviteHomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload calls notifyViewChanged on it, which
     * leads back to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier around init_ attaches this activity's listener to its own
        // notifier, and restoring the previous notifier afterwards leaves other instances
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set after super.onCreate, EventBus registration is already done
        // when onViewChanged runs init and the request starts.
        setContentView(R.layout.invite_home_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails only at the field assignment in
        // onViewChanged.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the super call so lookups see the new hierarchy; another
        // setContentView call would rebind the fields and run init, and with it the request,
        // again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InviteHomeActivity_.IntentBuilder_ intent(Context context) {
        return new InviteHomeActivity_.IntentBuilder_(context);
    }

    public static InviteHomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InviteHomeActivity_.IntentBuilder_(fragment);
    }

    public static InviteHomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InviteHomeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; the listeners below are skipped for null views, but
        // init still runs.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_profit = ((TextView) hasViews.internalFindViewById(R.id.tv_profit));
        tv_invite_count = ((TextView) hasViews.internalFindViewById(R.id.tv_invite_count));
        tv_invite_code = ((TextView) hasViews.internalFindViewById(R.id.tv_invite_code));
        v_invite_share = ((SendInvitationView) hasViews.internalFindViewById(R.id.v_invite_share));
        ll_profit = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_profit));
        ll_invite_count = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_invite_count));
        if (tv_invite_code != null) {
            tv_invite_code.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each click is passed to VdsAgent first, then dispatched to the annotated
                    // method of the same name.
                    VdsAgent.onClick(this, view);
                    InviteHomeActivity_.this.tv_invite_code();
                }
            }
            );
        }
        if (ll_profit!= null) {
            ll_profit.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    InviteHomeActivity_.this.ll_profit();
                }
            }
            );
        }
        if (ll_invite_count!= null) {
            ll_invite_count.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    InviteHomeActivity_.this.ll_invite_count();
                }
            }
            );
        }
        // init runs last so that every field and listener is in place before it builds the popup
        // and sends the request.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InviteHomeActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, InviteHomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InviteHomeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InviteHomeActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in order: support fragment (without lastOptions), then
            // framework fragment, then an Activity context through ActivityCompat. A plain Context
            // cannot return a result, so it uses startActivity and requestCode is dropped.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
