/*
 * Subclass of ApplyOfflineActivitiesActivity that binds its @ViewById fields and @Click handlers
 * and starts the screen. onCreate installs this instance's notifier, registers itself as listener,
 * runs the parent onCreate, restores the previous notifier and then sets the layout. Setting any
 * content view notifies, which calls onViewChanged to look up each view, attach the three click
 * listeners and call init. IntentBuilder_ starts the screen from a Context, a platform Fragment or
 * a support Fragment.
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

public final class ApplyOfflineActivitiesActivity_ extends ApplyOfflineActivitiesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier whose listener, this activity, gets onViewChanged after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ApplyOfflineActivitiesActivity_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in only while init_ and the parent onCreate run, so the
        // listener registration lands on it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate, so views are bound and init runs only after
        // the EventBus registration there.
        setContentView(R.layout.apply_offline_activity);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched type shows up as a ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change rebinds the fields and runs init again.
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

    public static ApplyOfflineActivitiesActivity_.IntentBuilder_ intent(Context context) {
        return new ApplyOfflineActivitiesActivity_.IntentBuilder_(context);
    }

    public static ApplyOfflineActivitiesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ApplyOfflineActivitiesActivity_.IntentBuilder_(fragment);
    }

    public static ApplyOfflineActivitiesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ApplyOfflineActivitiesActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * The null checks skip the listener for any button the layout lacks; init is called last so
     * every field it uses is already bound.
     */
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_total_price = ((TextView) hasViews.internalFindViewById(R.id.tv_total_price));
        ll_people_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_people_container));
        btn_add_people = ((Button) hasViews.internalFindViewById(R.id.btn_add_people));
        ll_pet_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pet_container));
        btn_add_pet = ((Button) hasViews.internalFindViewById(R.id.btn_add_pet));
        btn_pay = ((Button) hasViews.internalFindViewById(R.id.btn_pay));
        if (btn_pay!= null){
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ApplyOfflineActivitiesActivity_.this.btn_pay();
                }
            });
        }
        if (btn_add_people!= null){
            btn_add_people.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ApplyOfflineActivitiesActivity_.this.btn_add_people();
                }
            });
        }
        if (btn_add_pet!= null){
            btn_add_pet.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ApplyOfflineActivitiesActivity_.this.btn_add_pet();
                }
            });
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ApplyOfflineActivitiesActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ApplyOfflineActivitiesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ApplyOfflineActivitiesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ApplyOfflineActivitiesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; a plain Context can only start the screen without a result.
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
