/*
 * Subclass of OrderSubmitSuccessActivity that binds its views, click handlers and intent extras,
 * and offers IntentBuilder_ for starting it. onCreate installs this instance's
 * OnViewChangedNotifier while init_ registers the activity and reads the extras, then restores the
 * previous notifier and sets the layout. Every setContentView override fires the notifier. The
 * notifier calls onViewChanged, which looks up the views, attaches three click listeners and
 * finally calls initViews. Whenever setIntent replaces the intent, the extras are read again.
 */
package com.sytalio.forum.ui.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.views.PayMethodView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSubmitSuccessActivity_
        extends OrderSubmitSuccessActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys. The builder setters and injectExtras_ both use these constants, so the keys
     * written and the keys read always match.
     */
    public static final String M_ORDER_ID_EXTRA = "mOrderId";
    public static final String TYPE_FROM_EXTRA = "typeFrom";
    public static final String SERVICE_INT_EXTRA = "serviceInt";
    public static final String GROUPON_NUM_EXTRA = "grouponNum";
    /**
     * Notifier owned by this instance. The setContentView overrides fire it so that onViewChanged
     * runs each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ land on it. The
        // previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so mOrderId and the other extras are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored, and the override then fires
        // onViewChanged. The view fields are therefore bound here and not during super.onCreate.
        setContentView(R.layout.order_submit_success_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. T is whatever the caller expects, so a mismatched view type fails
        // at the caller.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static OrderSubmitSuccessActivity_.IntentBuilder_ intent(Context context) {
        return new OrderSubmitSuccessActivity_.IntentBuilder_(context);
    }

    public static OrderSubmitSuccessActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new OrderSubmitSuccessActivity_.IntentBuilder_(fragment);
    }

    public static OrderSubmitSuccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderSubmitSuccessActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets whatever the lookup returns. A view missing from the layout leaves its
        // field null without an error.
        tv_order_no = ((TextView) hasViews.internalFindViewById(R.id.tv_order_no));
        tv_order_time = ((TextView) hasViews.internalFindViewById(R.id.tv_order_time));
        tv_order_money = ((TextView) hasViews.internalFindViewById(R.id.tv_order_money));
        tv_gm_money_available = ((TextView) hasViews.internalFindViewById(R.id.tv_gm_money_available));
        tv_set_password = ((TextView) hasViews.internalFindViewById(R.id.tv_set_password));
        tv_forget_password = ((TextView) hasViews.internalFindViewById(R.id.tv_forget_password));
        et_gm_money_password = ((EditText) hasViews.internalFindViewById(R.id.et_gm_money_password));
        ll_pay_method_view = ((PayMethodView) hasViews.internalFindViewById(R.id.ll_pay_method_view));
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        ll_pay_sytalio = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pay_sytalio));
        {
            // A listener is attached only if the view exists. A click goes first to
            // VdsAgent.onClick and then to the activity's btn_pay method.
            View view = hasViews.internalFindViewById(R.id.btn_pay);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        OrderSubmitSuccessActivity_.this.btn_pay();
                    }
                });
            }
        }
        {
            // tv_set_password is looked up again here only to attach the handler that calls the
            // activity method of the same name.
            View view = hasViews.internalFindViewById(R.id.tv_set_password);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        OrderSubmitSuccessActivity_.this.tv_set_password();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_forget_password);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        OrderSubmitSuccessActivity_.this.tv_forget_password();
                    }
                });
            }
        }
        // initViews runs last, after every field and listener is in place. It runs again on each
        // later setContentView call.
        initViews();
    }

    private void injectExtras_() {
        // With no extras bundle, nothing is assigned. Each field is set only when its key is
        // present, so a missing key keeps the field's current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(M_ORDER_ID_EXTRA)) {
                mOrderId = extras_.getString(M_ORDER_ID_EXTRA);
            }
            if (extras_.containsKey(TYPE_FROM_EXTRA)) {
                typeFrom = extras_.getInt(TYPE_FROM_EXTRA);
            }
            if (extras_.containsKey(SERVICE_INT_EXTRA)) {
                serviceInt = extras_.getInt(SERVICE_INT_EXTRA);
            }
            if (extras_.containsKey(GROUPON_NUM_EXTRA)) {
                grouponNum = extras_.getString(GROUPON_NUM_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras after setIntent refreshes the fields from the new intent. Keys
        // absent from the new intent leave the earlier values in place.
        injectExtras_();
    }

    /**
     * Builds the intent that starts this activity. Each setter stores a typed extra under the key
     * injectExtras_ reads and returns the builder for chaining.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrderSubmitSuccessActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderSubmitSuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), OrderSubmitSuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderSubmitSuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support fragment first, then platform fragment, then an Activity
            // context for a result. A non-Activity context starts the activity without a result
            // and ignores requestCode. The support-fragment path passes no options, so lastOptions
            // is not used there.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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

        public OrderSubmitSuccessActivity_.IntentBuilder_ mOrderId(String mOrderId) {
            return super.extra(M_ORDER_ID_EXTRA, mOrderId);
        }

        public OrderSubmitSuccessActivity_.IntentBuilder_ typeFrom(int typeFrom) {
            return super.extra(TYPE_FROM_EXTRA, typeFrom);
        }

        public OrderSubmitSuccessActivity_.IntentBuilder_ serviceInt(int serviceInt) {
            return super.extra(SERVICE_INT_EXTRA, serviceInt);
        }

        public OrderSubmitSuccessActivity_.IntentBuilder_ grouponNum(String grouponNum) {
            return super.extra(GROUPON_NUM_EXTRA, grouponNum);
        }

    }
}
