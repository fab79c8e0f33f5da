/*
 * Concrete subclass that Android starts for the ranking screen. It fills cID and cName from the
 * intent, looks up the annotated views, then calls init(). onCreate makes this instance's notifier
 * current while init_ registers the listener, then restores the previous one. The later
 * setContentView notifies that listener, and onViewChanged then binds the views and runs init().
 * IntentBuilder_ builds the launch intent, storing the extras under the same keys that
 * injectExtras_ reads.
 */
package com.sytalio.forum.ui.evaluate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.ForbidenScrollViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateRankActivity_
        extends EvaluateRankActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Must equal the key written by the builder's cID(); a mismatch would leave cID at 0.
     */
    public final static String C_ID_EXTRA = "cID";

    public final static String C_NAME_EXTRA = "cName";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes registerOnViewChangedListener inside init_
        // attach to it. The previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so cID and cName already hold their values by
        // the time any view callback runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which leads through onViewChanged to init().
        // The layout is therefore set here, after the notifier is restored.
        setContentView(R.layout.activity_evaluate_rank);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies, so any content change rebinds the view fields and
        // runs init() again.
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

    public static EvaluateRankActivity_.IntentBuilder_ intent(Context context) {
        return new EvaluateRankActivity_.IntentBuilder_(context);
    }

    public static EvaluateRankActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EvaluateRankActivity_.IntentBuilder_(fragment);
    }

    public static EvaluateRankActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EvaluateRankActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs on every notification. init() dereferences title_bar, rg_rank_tab and fb_viewpager, so
     * those ids must exist in the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        rbtn_rank_time = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_rank_time));
        rbtn_rank_history = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_rank_history));
        rg_rank_tab = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_rank_tab));
        fb_viewpager = ((ForbidenScrollViewPager) hasViews.internalFindViewById(R.id.fb_viewpager));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, the defaults stay: cID 0 and cName "".
        if (extras_!= null) {
            if (extras_.containsKey(C_ID_EXTRA)) {
                cID = extras_.getInt(C_ID_EXTRA);
            }
            // Presence of the key is what counts. A null name passed to launch() is stored as
            // null, replacing the "" default.
            if (extras_.containsKey(C_NAME_EXTRA)) {
                cName = extras_.getString(C_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed for the new intent; init() is not re-run here.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<EvaluateRankActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EvaluateRankActivity_.class);
        }

        /**
         * The context is taken from the fragment's activity, and the fragment is kept so that a
         * result is delivered to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EvaluateRankActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EvaluateRankActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public EvaluateRankActivity_.IntentBuilder_ cID(int cID) {
            // Returns the builder so calls can be chained, as in launch().
            return super.extra("cID", cID);
        }

        public EvaluateRankActivity_.IntentBuilder_ cName(String cName) {
            return super.extra("cName", cName);
        }

    }

}
