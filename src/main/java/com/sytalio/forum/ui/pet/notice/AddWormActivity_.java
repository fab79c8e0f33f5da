/*
 * Subclass of AddWormActivity that fills its notice and petResp fields from the launching Intent,
 * binds its views by id, wires two click handlers and then calls init(). onCreate injects the
 * extras before the superclass runs. The layout set at the end of onCreate reaches onViewChanged
 * through a notifier owned by this instance. Every later setContentView call repeats the view
 * lookup, the listener wiring and init(). IntentBuilder_ is the matching way to start the screen:
 * its notice and petResp setters write the same keys that injectExtras_ reads back.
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

public final class AddWormActivity_ extends AddWormActivity
                                    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them;
     * renaming only one side would leave the fields untouched.
     */
    public static final String NOTICE_EXTRA = "notice";
    public static final String PET_RESP_EXTRA = "petResp";
    /**
     * Per-instance notifier that each setContentView overload fires; this activity registers
     * itself on it in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is the current one only while init_ and super.onCreate run, so
        // registerOnViewChangedListener in init_ attaches to it and not to another screen's
        // notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so notice and petResp are already set for
        // anything the superclass does in onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged, so the view fields stay unset until
        // this line.
        setContentView(R.layout.activity_worm_notice_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type under the id fails with a ClassCastException at
        // the cast in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the layout is in place lets onViewChanged find the views; all three
        // overloads do this, so views are rebound on every call.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves the matching field null.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_add_notice_top = ((TextView) hasViews.internalFindViewById(R.id.tv_add_notice_top));
        tv_add_notice_item_content = ((TextView) hasViews.internalFindViewById(R.id.tv_add_notice_item_content));
        tv_set_time = ((TextView) hasViews.internalFindViewById(R.id.tv_set_time));
        ll_last_time = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_last_time));
        ll_add_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_add_item));
        pet_set_view = ((PetAddVaccineSetView_) hasViews.internalFindViewById(R.id.pet_set_view));
        tv_this_notice_time = ((TextView) hasViews.internalFindViewById(R.id.tv_this_notice_time));
        tv_this_notice_article = ((TextView) hasViews.internalFindViewById(R.id.tv_this_notice_article));
        tv_next_notice_time = ((TextView) hasViews.internalFindViewById(R.id.tv_next_notice_time));
        tv_next_notice_article = ((TextView) hasViews.internalFindViewById(R.id.tv_next_notice_article));
        im_bottom_question = ((ImageView) hasViews.internalFindViewById(R.id.im_bottom_question));
        add_notice_bottom_item = ((LinearLayout) hasViews.internalFindViewById(R.id.add_notice_bottom_item));
        ll_nexttime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_nexttime));
        // Listeners are attached only when the view exists in the layout, so a missing view simply
        // gets no handler.
        if (tv_set_time!= null) {
            tv_set_time.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is reported to the GrowingIO agent before the superclass handler
                    // runs.
                    VdsAgent.onClick(this, view);
                    AddWormActivity_.this.tv_set_time();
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
                    AddWormActivity_.this.im_bottom_question();
                }
            }
            );
        }
        // init() runs last, after every field and listener above has been set.
        init();
    }

    private void injectExtras_() {
        // With no extras bundle both fields keep their prior values, and each key is copied only
        // when present, so an absent key leaves its field as it was instead of zeroing it.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NOTICE_EXTRA)) {
                notice = extras_.getInt(NOTICE_EXTRA);
            }
            if (extras_.containsKey(PET_RESP_EXTRA)) {
                // The stored value is cast to PetResp, so any other type under this key fails with
                // a ClassCastException.
                petResp = ((PetResp) extras_.getSerializable(PET_RESP_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-injecting makes notice and petResp follow the new Intent; the views and init() are
        // not rerun.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddWormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment constructors take the host activity as context and keep the fragment,
            // so startForResult can start from the fragment and deliver the result to it.
            super(fragment.getActivity(), AddWormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddWormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The caller is chosen in this order: support fragment, platform fragment, then an
            // Activity context; the support-fragment call is the only one made without
            // lastOptions.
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
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the screen is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ notice(int notice) {
            // Stores notice under NOTICE_EXTRA and returns this builder for chaining.
            return super.extra(NOTICE_EXTRA, notice);
        }

        public IntentBuilder_ petResp(PetResp petResp) {
            return super.extra(PET_RESP_EXTRA, petResp);
        }

    }

}
