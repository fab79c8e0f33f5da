/*
 * Subclass of EditTrialExperienceActivity built from its annotations. It reads the eID and draft
 * extras, binds the annotated views by id, wires the submit and pet-picker clicks and then runs
 * initView. onCreate injects the extras before super.onCreate and setContentView, and
 * setContentView triggers onViewChanged, so initView sees the extras already set. IntentBuilder_
 * stores extras under the same keys that injectExtras_ reads, and starts the screen from a context
 * or a fragment.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.DraftReportModel;
import com.sytalio.forum.ui.evaluate.trial.view.EditEvaluateHeaderView_;
import com.sytalio.forum.ui.evaluate.trial.view.EditTrialExpTypeViewContainer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditTrialExperienceActivity_
        extends EditTrialExperienceActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The keys used both by injectExtras_ and by IntentBuilder_; renaming one side alone would
     * stop that extra from arriving.
     */
    public static final String DRAFT_EXTRA = "draft";
    public static final String E_ID_EXTRA = "eID";
    /**
     * Receives this activity's view-change listener; setContentView notifies it so the views are
     * bound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener, then restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies the notifier, which runs onViewChanged and, through it,
        // initView.
        setContentView(R.layout.edit_trial_exp);
    }

    /**
     * Unchecked cast; a view whose type differs from the field fails with a ClassCastException
     * when onViewChanged assigns it.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every setContentView overload notifies, so each call binds the views again and runs initView
     * again.
     */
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

    public static EditTrialExperienceActivity_.IntentBuilder_ intent(Context context) {
        return new EditTrialExperienceActivity_.IntentBuilder_(context);
    }

    public static EditTrialExperienceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EditTrialExperienceActivity_.IntentBuilder_(fragment);
    }

    public static EditTrialExperienceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EditTrialExperienceActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Assigns each field by id and wires a click only when the view exists. initView is called
     * last so that it finds every field set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        evaluate_rate = ((EditEvaluateHeaderView_) hasViews.internalFindViewById(R.id.evaluate_rate));
        etv_container = ((EditTrialExpTypeViewContainer) hasViews.internalFindViewById(R.id.etv_container));
        tv_submit = ((TextView) hasViews.internalFindViewById(R.id.tv_submit));
        edit_title = ((EditText) hasViews.internalFindViewById(R.id.edit_title));
        rl_select_pet = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_select_pet));
        iv_pet_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_pet_avatar));
        {
            View view = hasViews.internalFindViewById(R.id.tv_submit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        EditTrialExperienceActivity_.this.tv_submit();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_select_pet);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        EditTrialExperienceActivity_.this.rl_select_pet();
                    }
                }
                );
            }
        }
        initView();
    }

    /**
     * Keys absent from the extras leave the fields at their defaults, eID 0 and draft null, and
     * with a null draft reqData fetches from the server.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("eID")) {
                eID = ((int) extras_.getInt("eID"));
            }
            if (extras_.containsKey("draft")) {
                draft = ((DraftReportModel) extras_.getSerializable("draft"));
            }
        }
    }

    /**
     * A new intent replaces eID and draft, but initView is not run again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<EditTrialExperienceActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditTrialExperienceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EditTrialExperienceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditTrialExperienceActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the framework fragment, then an Activity context, so
         * the result goes back to whichever started it.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so the screen is started
                        // normally and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under the same key that injectExtras_ reads into eID.
         */
        public EditTrialExperienceActivity_.IntentBuilder_ eID(int eID) {
            return super.extra("eID", eID);
        }

        /**
         * Passed as a Serializable extra under the key that injectExtras_ reads back into draft.
         */
        public EditTrialExperienceActivity_.IntentBuilder_ draft(DraftReportModel draft) {
            return super.extra("draft", draft);
        }

    }

}
