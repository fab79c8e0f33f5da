/*
 * Subclass of PaySuccessActivity that binds the success page's views and its see-order click after
 * a layout is set, and offers an intent builder for starting it. During onCreate it swaps in its
 * own notifier so that init_ and the base onCreate register listeners on it, restores the previous
 * notifier, then sets the layout. Each setContentView overload fires the notifier, which runs
 * onViewChanged to find the title bar and the three order text views, attach the click handler and
 * call initViews. The static intent methods wrap a context or either kind of fragment in an
 * IntentBuilder_.
 */
package com.sytalio.forum.ui.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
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

public final class PaySuccessActivity_
    extends PaySuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listener list private to this activity, fired by each setContentView overload so bindings
     * follow the current view tree.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned previous notifier is put back after the base onCreate, so listeners
        // registered in this window attach only to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the override, so the order text
        // views and initViews work only after this line.
        setContentView(R.layout.pay_success_activity);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches to the current notifier, which the swap in onCreate made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fired after the base call so that listener lookups find the newly set views.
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
        // Ids absent from the layout give null fields; only the see-order button is null-checked.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_order_no = ((TextView) hasViews.internalFindViewById(R.id.tv_order_no));
        tv_order_time = ((TextView) hasViews.internalFindViewById(R.id.tv_order_time));
        tv_order_money = ((TextView) hasViews.internalFindViewById(R.id.tv_order_money));
        View view_btn_see_order = hasViews.internalFindViewById(R.id.btn_see_order);
        // If the layout lacks the button, no listener is set and btn_see_order is never called
        // from a click.
        if (view_btn_see_order!= null) {
            view_btn_see_order.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(android.view.View view) {
                    // The GrowingIO agent records the click before btn_see_order runs.
                    VdsAgent.onClick(this, view);
                    btn_see_order();
                }

            }
            );
        }
        // Runs after all fields are set, so initViews can fill the order number, time and amount.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Only one of these is set by the constructor used; a context-built builder leaves both
         * null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaySuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context, and the fragment is kept so it can
            // start the activity and receive the result.
            super(fragment.getActivity(), PaySuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaySuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in order: support fragment, framework fragment, activity, other
            // context; a non-activity context such as an application context falls to
            // startActivity, which drops the request code so no result returns. lastOptions is not
            // passed on the support fragment path.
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
            // The returned PostActivityStarter wraps the launching context.
            return new PostActivityStarter(context);
        }

    }

}
