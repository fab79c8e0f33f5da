/*
 * Runs the express screen in place of ExpressActivity by injecting its extras, binding its views
 * and backing its launch method with an intent builder. onCreate reads the extras, lets the base
 * onCreate run and only then sets the layout. Each setContentView overload fires the notifier,
 * whose callback onViewChanged looks up the title bar and list and calls initViews. IntentBuilder_
 * stores the two extras under the key constants and starts the screen from a support fragment,
 * platform fragment, activity or plain context.
 */
package com.sytalio.forum.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.express.ExpressinfoResp;
import com.sytalio.forum.entity.order.OrderDetailResp;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressActivity_
    extends ExpressActivity
    implements HasViews, OnViewChangedListener
{

    public final static String ORDER_DETAIL_RESP_EXTRA = "orderDetailResp";
    public final static String EXPRESSINFO_LIST_EXTRA = "expressinfoList";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // swap makes the registration land in onViewChangedNotifier_. The previous notifier is put
        // back after super.onCreate so that nesting holds.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the base class already sees
        // orderDetailResp and expressinfoList.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the base onCreate runs before any views exist. This call
        // fires onViewChanged, which binds the views and calls initViews.
        setContentView(R.layout.express_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type only fails with ClassCastException
        // where the result is assigned.
        return ((T) findViewById(id));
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

    public static ExpressActivity_.IntentBuilder_ intent(Context context) {
        return new ExpressActivity_.IntentBuilder_(context);
    }

    public static ExpressActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ExpressActivity_.IntentBuilder_(supportFragment);
    }

    public static ExpressActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ExpressActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        lv_contents = ((ListView) hasViews.internalFindViewById(R.id.lv_contents));
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // When there are no extras at all, or a key is missing, the field keeps its current value,
        // which is null on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(ORDER_DETAIL_RESP_EXTRA)) {
                orderDetailResp = ((OrderDetailResp) extras_.getSerializable(ORDER_DETAIL_RESP_EXTRA));
            }
            if (extras_.containsKey(EXPRESSINFO_LIST_EXTRA)) {
                expressinfoList = ((ArrayList<ExpressinfoResp>) extras_.getSerializable(EXPRESSINFO_LIST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras updates the two fields for a new intent, but the views are not
        // refilled because initViews is not called here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExpressActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExpressActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ExpressActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExpressActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launches from the support fragment first, then the platform fragment, then the
            // context, so the result goes back to whichever caller built the intent. The support
            // path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is ignored on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ExpressActivity_.IntentBuilder_ orderDetailResp(OrderDetailResp orderDetailResp) {
            // Stored under the same key that injectExtras_ reads back with getSerializable.
            return super.extra(ORDER_DETAIL_RESP_EXTRA, orderDetailResp);
        }

        public ExpressActivity_.IntentBuilder_ expressinfoList(ArrayList<ExpressinfoResp> expressinfoList) {
            return super.extra(EXPRESSINFO_LIST_EXTRA, expressinfoList);
        }

    }

}
