/*
 * Subclass of OfflineActivitiesOrderDetailsActivity that finds its views, attaches click handlers
 * and offers intent builders for starting it. onCreate registers the activity as a listener on its
 * own AndroidAnnotations notifier. It then runs the parent's onCreate and afterwards sets the
 * layout. Every setContentView override fires that notifier, which calls onViewChanged.
 * onViewChanged assigns the parent's view fields by id, wires the button and order-number clicks,
 * and ends with init(). IntentBuilder_ remembers whether it was made from a context, a platform
 * fragment or a support fragment, so startForResult can pick the matching starter.
 */
package com.sytalio.forum.ui.offline_activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.ClickCopyTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfflineActivitiesOrderDetailsActivity_ extends OfflineActivitiesOrderDetailsActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this instance's notifier the current one so the registration in init_ attaches this
        // activity to onViewChangedNotifier_. The previous notifier is restored right after
        // super.onCreate, so the parent's onCreate still runs while ours is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier swap is undone; this call goes through the
        // override below and so triggers onViewChanged.
        setContentView(R.layout.offline_activities_order_details_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. The caller picks T, and onViewChanged also casts each result to the
        // field type, so a wrong id type surfaces as a ClassCastException there.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notify only after the parent has inflated, so the lookups in onViewChanged find the
        // views. Any later setContentView call re-runs onViewChanged, which reassigns the fields,
        // re-attaches the listeners and calls init() again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OfflineActivitiesOrderDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new OfflineActivitiesOrderDetailsActivity_.IntentBuilder_(context);
    }

    public static OfflineActivitiesOrderDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OfflineActivitiesOrderDetailsActivity_.IntentBuilder_(fragment);
    }

    public static OfflineActivitiesOrderDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OfflineActivitiesOrderDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the current layout leaves its field null.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        btn_detail = ((Button) hasViews.internalFindViewById(R.id.btn_detail));
        tv_order_no = ((ClickCopyTextView) hasViews.internalFindViewById(R.id.tv_order_no));
        ll_people_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_people_container));
        ll_pet_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pet_container));
        {
            // A null check lets a layout without this button load without crashing; the click
            // simply stays unwired.
            if (btn_detail!= (null)) {
                btn_detail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // The click is reported to the GrowingIO agent before it is handed to the
                        // activity's handler.
                        VdsAgent.onClick(this, view);
                        OfflineActivitiesOrderDetailsActivity_.this.btn_detail();
                    }

                }
                );
            }
        }
        {
            if (tv_order_no!= (null)) {
                tv_order_no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        OfflineActivitiesOrderDetailsActivity_.this.tv_order_no();
                    }

                }
                );
            }
        }
        {
            // init() runs last, once every field and listener is in place, so it can rely on them.
            init();
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OfflineActivitiesOrderDetailsActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, OfflineActivitiesOrderDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context. Fragment.getActivity returns null
            // while the fragment is detached, so build this only from an attached fragment.
            super(fragment.getActivity(), OfflineActivitiesOrderDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OfflineActivitiesOrderDetailsActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then platform fragment, then an Activity
            // context through ActivityCompat. Otherwise it falls back to a plain startActivity,
            // where requestCode is dropped because a non-Activity context cannot receive a result.
            // The support-fragment branch does not pass lastOptions.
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
