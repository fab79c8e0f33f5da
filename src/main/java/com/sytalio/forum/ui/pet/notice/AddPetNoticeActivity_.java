/*
 * Hosts the pet-notice screen: it reads a notice type and a PetResp from the launching intent's
 * extras, binds the layout's views, and wires a date-picker tap. The notifier helper sets the call
 * order. onCreate reads the extras, super.onCreate runs, and then setContentView fires
 * onViewChanged, which assigns every view field and calls initData last. IntentBuilder writes the
 * same "notice" and "petResp" keys that initTitleBar reads back.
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
import com.sytalio.forum.ui.pet.view.PetAddVaccineSetView_;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddPetNoticeActivity_ extends AddPetNoticeActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this activity; listeners registered during init are called back when a
     * content view is set.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registration inside init land on helper.
        // The previous notifier is restored afterwards, so later registrations go back to whatever
        // was active before.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout last triggers onViewChanged only after the extras have been read and
        // super.onCreate has finished, so initData sees noticeType and pet.
        setContentView(R.layout.activity_worminner);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        initTitleBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload re-notifies, so the view fields are looked up again in the
        // new view tree and initData runs again.
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged((HasViews) this);
    }

    public static AddPetNoticeActivity_.IntentBuilder builder(Context context) {
        return new AddPetNoticeActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the current layout, so any field can be
        // null. Only hintText is null-checked here, because it is the one view given a listener.
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_add_notice_top);
        questionText = (TextView) hasViews.internalFindViewById(R.id.tv_add_notice_item_content);
        hintText = (TextView) hasViews.internalFindViewById(R.id.tv_set_time);
        vaccineSetView = (PetAddVaccineSetView_) hasViews.internalFindViewById(R.id.pet_set_view);
        datePickRow = (LinearLayout) hasViews.internalFindViewById(R.id.ll_last_time);
        itemContainer = (LinearLayout) hasViews.internalFindViewById(R.id.ll_add_item);
        completionTimeText = (TextView) hasViews.internalFindViewById(R.id.tv_notice_next_time);
        finishHintText = (TextView) hasViews.internalFindViewById(R.id.tv_set_time_finish);
        descriptionText = (TextView) hasViews.internalFindViewById(R.id.tv_next_time_content);
        submitRow = (LinearLayout) hasViews.internalFindViewById(R.id.add_notice_bottom_item);
        if (hintText != null) {
            hintText.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    showDatePicker();
                }
            });
        }
        // Runs after every field assignment, so initData can rely on the views bound above.
        initData();
    }

    private void initTitleBar() {
        // A missing "notice" or "petResp" key, or no extras at all, leaves noticeType and pet with
        // the values they already had.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("notice")) {
                noticeType = args.getInt("notice");
            }
            if (args.containsKey("petResp")) {
                pet = (PetResp) args.getSerializable("petResp");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from the new intent but does not rebind views or call initData
        // itself.
        initTitleBar();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AddPetNoticeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the launchers in a fixed order: support fragment, platform fragment, Activity
            // context, then plain context. In the last case startActivity cannot return a result,
            // so requestCode is dropped.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The overload that takes an options Bundle exists only from JELLY_BEAN on; older
                // versions start without lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder setNotice(int notice) {
            // These keys must match the ones initTitleBar looks up, or the extra is silently
            // ignored.
            return super.extra("notice", notice);
        }

        public IntentBuilder setPetResp(PetResp petNotice) {
            return super.extra("petResp", petNotice);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. If an id points to a different view type, the explicit cast at the
        // assignment in onViewChanged throws ClassCastException.
        return (T) findViewById(id);
    }
}
