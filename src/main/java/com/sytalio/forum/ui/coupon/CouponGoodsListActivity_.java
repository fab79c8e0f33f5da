/*
 * The subclass that the launch helpers actually start, binding the annotated views and clicks of
 * CouponGoodsListActivity. During onCreate it installs its own OnViewChangedNotifier and registers
 * itself as a listener. Once the layout is set, each setContentView variant fires the notifier,
 * which calls onViewChanged. That method looks up the four views, attaches click listeners that
 * report to VdsAgent before forwarding to the base methods, and then runs initViews.
 * IntentBuilder_ starts the activity from a Context or either kind of Fragment, so a result can be
 * routed back to the fragment that asked for it.
 */
package com.sytalio.forum.ui.coupon;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponGoodsListActivity_
    extends CouponGoodsListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is swapped in only while init_ and super.onCreate run, so
        // registrations made then go to this activity. The previous notifier is restored
        // afterwards so other components keep using theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so onViewChanged and initViews run
        // after the base class's onCreate.
        setContentView(R.layout.find_best_fragment);
    }

    @SuppressWarnings("unchecked")
	@Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView call fires onViewChanged again, which re-binds views and listeners
        // and re-runs initViews, adding another fragment each time.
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

    public static CouponGoodsListActivity_.IntentBuilder_ intent(Context context) {
        return new CouponGoodsListActivity_.IntentBuilder_(context);
    }

    public static CouponGoodsListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CouponGoodsListActivity_.IntentBuilder_(fragment);
    }

    public static CouponGoodsListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CouponGoodsListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null when the layout lacks an id; the null checks below then skip
        // attaching that listener.
        iv_back_category = ((ImageView) hasViews.internalFindViewById(R.id.iv_back_category));
        ll_back_search = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_back_search));
        so_search_keyword = ((TextView) hasViews.internalFindViewById(R.id.so_search_keyword));
        iv_cart = ((ImageView) hasViews.internalFindViewById(R.id.iv_cart));
        if (iv_back_category!= null) {
            iv_back_category.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is reported to VdsAgent before the base handler runs, so it is
                    // recorded even if the handler finishes the activity.
                    VdsAgent.onClick(this, view);
                    CouponGoodsListActivity_.this.iv_back_category();
                }
            });
        }
        if (ll_back_search!= null) {
            ll_back_search.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    CouponGoodsListActivity_.this.ll_back_search();
                }
            });
        }
        if (iv_cart!= null) {
            iv_cart.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    CouponGoodsListActivity_.this.iv_cart();
                }
            });
        }
        // initViews runs last, once every field is assigned and every listener attached.
        initViews();
    }

    /**
     * Remembers the fragment it was created from, so startForResult can deliver the result to that
     * fragment instead of its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponGoodsListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CouponGoodsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for building the intent.
            super(fragment.getActivity(), CouponGoodsListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CouponGoodsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence: a support fragment, then a framework fragment, then an Activity context. Any
         * other context can only start the activity plainly, with no request code and so no
         * result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain post-start steps on the same context.
            return new PostActivityStarter(context);
        }

    }

}
