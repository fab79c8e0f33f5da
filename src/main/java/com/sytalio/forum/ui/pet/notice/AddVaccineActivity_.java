/*
 * Adds view binding, extra injection and a typed launch builder on top of AddVaccineActivity.
 * onCreate registers this object with a private notifier and reads the PetResp extra before the
 * parent's onCreate runs. Setting the layout then fires the notifier, which calls onViewChanged to
 * look up each view field, attach the two click handlers and finally call init(). IntentBuilder_
 * writes the same "petResp" key that injectExtras_ reads, so launch and injection agree only while
 * both use PET_RESP_EXTRA.
 */
package com.sytalio.forum.ui.pet.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.pet.view.PetAddVaccineSetView_;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddVaccineActivity_
    extends AddVaccineActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's petResp() writer and the injectExtras_() reader; changing it on
     * one side alone leaves petResp unset after launch.
     */
    public final static String PET_RESP_EXTRA = "petResp";
    /**
     * Per-instance notifier; view fields are bound only when this object fires it from a
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ and the parent's onCreate run, so
        // listener registrations in that window land here; the earlier notifier is put back right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate so petResp is already set when the parent's
        // code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers notifyViewChanged, so onViewChanged, and with it
        // init(), runs only after the parent's onCreate has finished.
        setContentView(R.layout.activity_vaccine);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T
    extends View > T internalFindViewById(int viewId) {
        // Unchecked cast: the caller's expected view type must match the layout, otherwise a
        // ClassCastException surfaces at the assignment in onViewChanged.
        return ((T) findViewById(viewId));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload fires the notifier, so replacing the content re-binds all
        // view fields and calls init() again.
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

    /**
     * Launch entry points; each returns a builder aimed at this class, and the Fragment variants
     * take their host activity as context.
     */
    public static AddVaccineActivity_.IntentBuilder_ intent(Context context) {
        return new AddVaccineActivity_.IntentBuilder_(context);
    }

    public static AddVaccineActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AddVaccineActivity_.IntentBuilder_(fragment);
    }

    public static AddVaccineActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddVaccineActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the current layout, leaving those fields
        // null; only the two click targets are null-checked below.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_top = ((TextView) hasViews.internalFindViewById(R.id.tv_top));
        ll_result = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_result));
        pet_set_view = ((PetAddVaccineSetView_) hasViews.internalFindViewById(R.id.pet_set_view));
        tv_add_notice_item_content = ((TextView) hasViews.internalFindViewById(R.id.tv_add_notice_item_content));
        tv_set_time = ((TextView) hasViews.internalFindViewById(R.id.tv_set_time));
        ll_last_time = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_last_time));
        tv_this_notice_time = ((TextView) hasViews.internalFindViewById(R.id.tv_this_notice_time));
        tv_this_notice_article = ((TextView) hasViews.internalFindViewById(R.id.tv_this_notice_article));
        tv_goods_name = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_name));
        tv_next_notice_time = ((TextView) hasViews.internalFindViewById(R.id.tv_next_notice_time));
        tv_next_notice_article = ((TextView) hasViews.internalFindViewById(R.id.tv_next_notice_article));
        im_bottom_question = ((ImageView) hasViews.internalFindViewById(R.id.im_bottom_question));
        ll_vaccine_notice_success = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_vaccine_notice_success));
        ll_nexttime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_nexttime));
        if (tv_set_time!= null) {
            tv_set_time.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the analytics agent before delegating to the parent's
                    // tv_set_time() handler.
                    VdsAgent.onClick(this, view);
                    tv_set_time();
                }

            }
            );
        }
        if (im_bottom_question!= null) {
            im_bottom_question.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    im_bottom_question();
                }

            }
            );
        }
        // init() comes last so it sees every field bound above.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle or no petResp key, petResp keeps its previous value instead of
        // being cleared.
        if (extras_!= null) {
            if (extras_.containsKey(PET_RESP_EXTRA)) {
                petResp = ((PetResp) extras_.getSerializable(PET_RESP_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so a newly set Intent replaces petResp.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddVaccineActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddVaccineActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as context; an unattached fragment returns null
            // from getActivity().
            super(fragment.getActivity(), AddVaccineActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddVaccineActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch route precedence: support fragment (no options bundle passed), framework
            // fragment, host activity via ActivityCompat, and for a non-Activity context a plain
            // startActivity where requestCode is dropped and no result comes back.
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
            return new PostActivityStarter(context);
        }

        public AddVaccineActivity_.IntentBuilder_ petResp(PetResp petResp) {
            // Stores the PetResp as a serializable extra under PET_RESP_EXTRA and returns this
            // builder for chaining.
            return ((AddVaccineActivity_.IntentBuilder_) super.extra(PET_RESP_EXTRA, petResp));
        }

    }

}
