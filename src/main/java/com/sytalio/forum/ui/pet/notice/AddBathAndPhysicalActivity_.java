/*
 * Binds the activity to its layout and intent through the AndroidAnnotations runtime: it reads the
 * notice and petResp extras, looks up each annotated view by id, wires the click handlers and then
 * calls init. onCreate fixes the order. Extras are read before the parent's onCreate, and the
 * layout is set afterwards, which fires onViewChanged. IntentBuilder_ packs the same two extras
 * under the keys this class reads back, and the parent's launch goes through it.
 */
package com.sytalio.forum.ui.pet.notice;

import android.app.Activity;
import android.app.Fragment;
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

public final class AddBathAndPhysicalActivity_
        extends AddBathAndPhysicalActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These extra keys are shared by the builder and injectExtras_; changing one side alone would
     * leave the field at its default.
     */
    public final static String NOTICE_EXTRA = "notice";
    public final static String PET_RESP_EXTRA = "petResp";
    /**
     * Notifier for this instance; onCreate installs it as the current one so that init_ registers
     * with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in only while init_ and the parent's onCreate run.
        // The previous one is then restored, so later registrations go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout calls notifyViewChanged, which runs onViewChanged and so init; views
        // and extras are in place by then.
        setContentView(R.layout.activity_bathandphysical);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies only after the parent has set the view, so the lookups
     * find existing views.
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

    /**
     * Builder entry points for a context, a platform fragment or a support fragment.
     */
    public static AddBathAndPhysicalActivity_.IntentBuilder_ intent(Context context) {
        return new AddBathAndPhysicalActivity_.IntentBuilder_(context);
    }

    public static AddBathAndPhysicalActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddBathAndPhysicalActivity_.IntentBuilder_(fragment);
    }

    public static AddBathAndPhysicalActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddBathAndPhysicalActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up every view by id, attaches click handlers only to views that were found, and calls
     * init last, because init needs all fields set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_add_notice_top = ((TextView) hasViews.internalFindViewById(R.id.tv_add_notice_top));
        tv_add_notice_item_content = ((TextView) hasViews.internalFindViewById(R.id.tv_add_notice_item_content));
        tv_select_first = ((TextView) hasViews.internalFindViewById(R.id.tv_select_first));
        tv_select_second = ((TextView) hasViews.internalFindViewById(R.id.tv_select_second));
        tv_select_third = ((TextView) hasViews.internalFindViewById(R.id.tv_select_third));
        ll_last_time = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_last_time));
        ll_add_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_add_item));
        pet_set_view = ((PetAddVaccineSetView_) hasViews.internalFindViewById(R.id.pet_set_view));
        tv_this_notice_time = ((TextView) hasViews.internalFindViewById(R.id.tv_this_notice_time));
        tv_this_notice_article = ((TextView) hasViews.internalFindViewById(R.id.tv_this_notice_article));
        tv_next_notice_time = ((TextView) hasViews.internalFindViewById(R.id.tv_next_notice_time));
        tv_next_notice_article = ((TextView) hasViews.internalFindViewById(R.id.tv_next_notice_article));
        tv_notice = ((TextView) hasViews.internalFindViewById(R.id.tv_notice));
        add_notice_bottom_item = ((LinearLayout) hasViews.internalFindViewById(R.id.add_notice_bottom_item));
        ll_nexttime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_nexttime));
        im_bottom_question = ((ImageView) hasViews.internalFindViewById(R.id.im_bottom_question));
        // Each handler reports the click to VdsAgent before forwarding to the parent's method.
        if (tv_select_first != null) {
            tv_select_first.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AddBathAndPhysicalActivity_.this.tv_select_first();
                }

            });
        }
        if (tv_select_second != null) {
            tv_select_second.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AddBathAndPhysicalActivity_.this.tv_select_second();
                }

            });
        }
        if (tv_select_third != null) {
            tv_select_third.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AddBathAndPhysicalActivity_.this.tv_select_third();
                }

            });
        }
        if (im_bottom_question != null) {
            im_bottom_question.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AddBathAndPhysicalActivity_.this.im_bottom_question();
                }

            });
        }
        init();
    }

    /**
     * Copies an extra into its field only when the key is present, so a missing key leaves notice
     * at 0 and petResp null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NOTICE_EXTRA)) {
                notice = extras_.getInt(NOTICE_EXTRA);
            }
            if (extras_.containsKey(PET_RESP_EXTRA)) {
                petResp = ((PetResp) extras_.getSerializable(PET_RESP_EXTRA));
            }
        }
    }

    /**
     * A replacing intent re-reads the extras into the fields; the views and request already built
     * by init are not refreshed here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds the intent for this activity and remembers which fragment, if any, started it, so
     * startForResult can route the result back.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AddBathAndPhysicalActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddBathAndPhysicalActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddBathAndPhysicalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddBathAndPhysicalActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment, then the platform fragment, then the activity, so the
         * result returns to whichever started it. The support fragment call passes no options, and
         * a context that is not an activity starts without a result, ignoring requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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

        /**
         * Each setter stores its value under the key that injectExtras_ reads.
         */
        public AddBathAndPhysicalActivity_.IntentBuilder_ notice(int notice) {
            return super.extra(NOTICE_EXTRA, notice);
        }

        public AddBathAndPhysicalActivity_.IntentBuilder_ petResp(PetResp petResp) {
            return super.extra(PET_RESP_EXTRA, petResp);
        }

    }

}
