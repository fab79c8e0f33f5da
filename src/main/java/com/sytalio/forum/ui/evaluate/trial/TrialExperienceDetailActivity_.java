/*
 * Opens the trial-report detail screen by subclassing TrialExperienceDetailActivity and wiring it
 * to the AndroidAnnotations view and extra APIs. During onCreate it reads the "reportId" int extra
 * and registers itself for view-change callbacks. It then sets the common fragment layout, which
 * fires onViewChanged to bind title_bar and call init(). The nested IntentBuilder_ builds the
 * launch intent and starts the screen from a Context, a platform Fragment or a support Fragment.
 */
package com.sytalio.forum.ui.evaluate.trial;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrialExperienceDetailActivity_
    extends TrialExperienceDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The same key string is written by IntentBuilder_.reportId, so a launch through the builder
     * is read back here.
     */
    public final static String REPORT_ID_EXTRA = "reportId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The per-instance notifier is made current so that the registration inside init_ lands in
        // onViewChangedNotifier_; the previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so reportId already holds the intent value
        // when the parent class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because this override notifies onViewChangedNotifier_, this call triggers onViewChanged,
        // which binds title_bar and runs init().
        setContentView(R.layout.activity_commom_fragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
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

    public static TrialExperienceDetailActivity_.IntentBuilder_ intent(Context context) {
        return new TrialExperienceDetailActivity_.IntentBuilder_(context);
    }

    public static TrialExperienceDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TrialExperienceDetailActivity_.IntentBuilder_(fragment);
    }

    public static TrialExperienceDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TrialExperienceDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title_bar is assigned before init() so that init can use the title bar.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        init();
    }

    private void injectExtras_() {
        // If there are no extras, or the key is missing, reportId keeps whatever value it already
        // had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(REPORT_ID_EXTRA)) {
                reportId = extras_.getInt(REPORT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the extras, so a new intent carrying "reportId" overwrites
        // the field.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TrialExperienceDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, TrialExperienceDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TrialExperienceDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TrialExperienceDetailActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: support fragment, then platform fragment, then
            // an Activity context. Any other Context uses plain startActivity, which drops
            // requestCode, so no result comes back.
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

        /**
         * Stores the id under the same "reportId" key that injectExtras_ reads with getInt.
         */
        public TrialExperienceDetailActivity_.IntentBuilder_ reportId(int reportId) {
            return super.extra("reportId", reportId);
        }

    }

}
