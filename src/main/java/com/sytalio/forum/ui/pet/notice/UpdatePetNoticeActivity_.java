/*
 * Completes UpdatePetNoticeActivity by reading its launch extras and binding its views. onCreate
 * makes a private OnViewChangedNotifier current, registers this activity on it, and loads the
 * "notice" and "petResp" extras before the superclass onCreate runs; it then restores the earlier
 * notifier. Setting common_fragment_layout afterwards fires onViewChanged, which finds the title
 * bar and container and calls initViews. The nested builder writes the same two extras and starts
 * the activity from a fragment, an activity or a plain context.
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
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatePetNoticeActivity_
        extends UpdatePetNoticeActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in initInjection attaches to whichever notifier is current,
        // which is why injectHelper is swapped in first and the previous one is put back after
        // super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectHelper);
        initInjection(savedInstanceState);
        // The superclass onCreate records whether state was restored and registers with EventBus;
        // initViews, which needs that flag, runs only later when the layout is set.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Triggers onViewChanged through the overridden setContentView, so titleBar and container
        // are set before initViews uses them.
        setContentView(R.layout.common_fragment_layout);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static UpdatePetNoticeActivity_.UpdatePetNoticeIntentBuilder intentBuilder(Context context) {
        return new UpdatePetNoticeActivity_.UpdatePetNoticeIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        // initViews runs after every content change, and each run sets the title from the current
        // noticeType.
        initViews();
    }

    private void loadExtras() {
        // Missing keys leave the fields unchanged: noticeType stays 0 and pet stays null on a
        // fresh instance.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("notice")) {
                noticeType = extras_.getInt("notice");
            }
            if (extras_.containsKey("petResp")) {
                pet = (PetResp) extras_.getSerializable("petResp");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads both extras so the fields follow a newly set intent; the views and the fragment
        // are not rebuilt by this call.
        loadExtras();
    }

    public static class UpdatePetNoticeIntentBuilder
            extends ActivityIntentBuilder<UpdatePetNoticeIntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public UpdatePetNoticeIntentBuilder(Context context) {
            super(context, UpdatePetNoticeActivity_.class);
        }

        public UpdatePetNoticeActivity_.UpdatePetNoticeIntentBuilder petResp(PetResp pet) {
            return super.extra("petResp", pet);
        }

        /**
         * Stored with extra as an int and read back with getInt under the same "notice" key.
         */
        public UpdatePetNoticeActivity_.UpdatePetNoticeIntentBuilder notice(int noticeType) {
            return super.extra("notice", noticeType);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start path is chosen in order: support fragment, platform fragment, Activity
            // context, other context; only the fragment and Activity paths deliver a result for
            // requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // The options Bundle is passed only on API 16 and later, where the
                        // overload that accepts it exists.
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
        // Unchecked cast, so a wrong expected type fails where the result is assigned.
        return (T) findViewById(id);
    }
}
