/*
 * Builds the vaccine-notice screen for one pet. It reads the pet from the launching intent, binds
 * the screen's views, and then calls the inherited populate step. During onCreate its own
 * OnViewChangedNotifier is made current, so registering this activity as a listener attaches to
 * it. Extras are read before the superclass onCreate, and the layout is set afterwards, which
 * fires onViewChanged. The nested builder puts the pet under the "petResp" extra and can start
 * this activity from a fragment, an activity or a plain context.
 */
package com.sytalio.forum.ui.pet.notice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.pet.view.PetAddVaccineSetView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddVaccinePetNoticeActivity_
        extends AddVaccinePetNoticeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the view-change listener registered during onCreate, and every setContentView overload
     * notifies it.
     */
    private final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes injectHelper the current notifier so the static registration inside initInjection
        // lands on it; the previous notifier is put back right after super.onCreate so other
        // instances are not affected.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectHelper);
        // Runs before super.onCreate, so pet is already read from the intent when the superclass
        // onCreate executes.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout here, after the notifier swap is undone, fires onViewChanged through
        // injectHelper, so view fields are bound only once the activity has been created.
        setContentView(R.layout.activity_vaccine);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        setupContent();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the superclass has attached the content, so findViewById in
        // onViewChanged sees the new hierarchy; replacing the layout rebinds every view field and
        // calls populate again.
        injectHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectHelper.notifyViewChanged((HasViews) this);
    }

    public static AddVaccinePetNoticeActivity_.AddVaccinePetNoticeIntentBuilder intentBuilder(Context context) {
        return new AddVaccinePetNoticeActivity_.AddVaccinePetNoticeIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A cast fails with ClassCastException if the layout has a different view type under one
        // of these ids, and a missing id leaves that field null.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tipText = ((TextView) hasViews.internalFindViewById(R.id.tv_ever_done_before));
        itemContent = ((TextView) hasViews.internalFindViewById(R.id.tv_set_time_finish));
        setTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_top));
        descText = ((TextView) hasViews.internalFindViewById(R.id.tv_prompt));
        yesOption = ((TextView) hasViews.internalFindViewById(R.id.tv_yes));
        noOption = ((TextView) hasViews.internalFindViewById(R.id.tv_no));
        optionsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ever_done_before));
        answerLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_select));
        itemsContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_result));
        setView = ((PetAddVaccineSetView) hasViews.internalFindViewById(R.id.pet_set_view));
        nextTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_notice_next_time));
        resultLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_vaccine_notice_success));
        // populate runs only after all thirteen view fields above are assigned.
        populate();
    }

    private void setupContent() {
        // With no extras or no "petResp" key, pet keeps its current value, which is null on a
        // fresh instance.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("petResp")) {
                pet = (PetResp) extras_.getSerializable("petResp");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so pet follows the intent passed to setIntent; the views are not rebound
        // by this call.
        super.setIntent(newIntent);
        setupContent();
    }

    public static class AddVaccinePetNoticeIntentBuilder
            extends ActivityIntentBuilder<AddVaccinePetNoticeIntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public AddVaccinePetNoticeIntentBuilder(Context context) {
            super(context, AddVaccinePetNoticeActivity_.class);
        }

        public AddVaccinePetNoticeActivity_.AddVaccinePetNoticeIntentBuilder petResp(PetResp petResp) {
            // Stores the pet as a Serializable extra, and setupContent reads it back with
            // getSerializable under the same key.
            return super.extra("petResp", petResp);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in priority order: support fragment, then platform fragment, then
            // the context; lastOptions is passed only on paths whose call accepts a Bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    // Only an Activity context can receive a result; for any other context the
                    // request code is dropped and a plain startActivity is used, with options only
                    // on API 16 and later.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a mismatch surfaces where the
        // result is assigned.
        return (T) findViewById(id);
    }
}
