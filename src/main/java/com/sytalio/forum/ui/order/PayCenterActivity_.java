/*
 * Subclass of PayCenterActivity that binds the pay center views and the submit click once a layout
 * is set, and offers an intent builder for starting the screen. onCreate makes its own notifier
 * the current one while init_ and the base onCreate run, so this activity registers as a listener
 * there, then restores the previous notifier and sets the layout. Each setContentView overload
 * fires that notifier, which calls onViewChanged to look up the title bar, goods list and price
 * text, attach the submit handler and run initViews. The static intent methods create an
 * IntentBuilder_ from a context or either kind of fragment.
 */
package com.sytalio.forum.ui.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayCenterActivity_
    extends PayCenterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners for this activity only; the setContentView overloads fire it, so view
     * fields are bound again after every new content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before; keeping it and restoring
        // it after the base onCreate stops registrations made here from reaching another screen's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the restore; the overridden setContentView fires onViewChanged, so the view
        // fields and initViews are only usable from this call on.
        setContentView(R.layout.pay_center_activity);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ because of
        // the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the base call so the new view tree exists when listeners look up
        // ids.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null and the field is assigned as is; only the submit button is
        // checked for null below.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        lv_goods = ((ListView) hasViews.internalFindViewById(R.id.lv_goods));
        tv_order_price = ((TextView) hasViews.internalFindViewById(R.id.tv_order_price));
        View view_btn_order_submit = hasViews.internalFindViewById(R.id.btn_order_submit);
        // With no submit button in the layout no listener is attached and the click handler is
        // never reached.
        if (view_btn_order_submit!= null) {
            view_btn_order_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(android.view.View view) {
                    // Reports the click to the GrowingIO agent before the activity's own handler
                    // runs.
                    VdsAgent.onClick(this, view);
                    btn_order_submit();
                }

            }
            );
        }
        // Called last so that initViews sees every field assigned above.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of these; both stay null when built from a plain
         * context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PayCenterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity serves as the launching context, while the fragment is kept so a
            // result is delivered back to it.
            super(fragment.getActivity(), PayCenterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PayCenterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch route in priority order: support fragment, framework fragment, activity, any
            // other context; for example, a builder made from a Service context goes to the last
            // branch, where startActivity has no request code and no result comes back. The
            // support fragment branch does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
