/*
 * Subclass of HistoryPetNoticeActivity that reads notice and petResp from the launching Intent,
 * binds title_bar, ll_history and ll_no_history, and then calls init(), which starts the history
 * request. onCreate injects the extras before the superclass runs, then sets the layout. That
 * setContentView call fires this instance's notifier and so reaches onViewChanged. Every later
 * setContentView call repeats the binding and init(), and with them the network request.
 * IntentBuilder_ writes the two extras under the keys that injectExtras_ reads.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryPetNoticeActivity_ extends HistoryPetNoticeActivity
                                            implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by IntentBuilder_ and injectExtras_; both sides must use the same string.
     */
    public static final String NOTICE_EXTRA = "notice";
    public static final String PET_RESP_EXTRA = "petResp";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ and super.onCreate run, so the
        // listener registered in init_ attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected first because init() reads petResp.dog_id; with no petResp extra the
        // field stays null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The views are looked up and init() is called only once this layout is set.
        setContentView(R.layout.pet_notice_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the layout is in place, so the lookups in
        // onViewChanged can find the views.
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
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        ll_history = ((ListView) hasViews.internalFindViewById(R.id.ll_history));
        ll_no_history = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_no_history));
        // Called after the three fields are assigned, because init() uses title_bar and the list
        // views.
        init();
    }

    private void injectExtras_() {
        // Only keys present in the extras overwrite their fields; absent keys leave the current
        // values.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Updates the fields from a replacement Intent without reloading the list.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HistoryPetNoticeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HistoryPetNoticeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HistoryPetNoticeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The caller is chosen in this order: support fragment, platform fragment, then an
            // Activity context; a plain Context starts the screen without a result and drops
            // requestCode.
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

        public IntentBuilder_ notice(int notice) {
            // Writes the notice type that injectExtras_ reads back into the notice field.
            return super.extra(NOTICE_EXTRA, notice);
        }

        public IntentBuilder_ petResp(PetResp petResp) {
            return super.extra(PET_RESP_EXTRA, petResp);
        }

    }

}
