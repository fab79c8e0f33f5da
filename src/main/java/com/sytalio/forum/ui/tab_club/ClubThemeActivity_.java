/*
 * Subclass of ClubThemeActivity that fills in its views and extras. It reads the clubAndThemeModel
 * extra into clubAndTheme, inflates the layout in onCreate, and, whenever the content view is set,
 * binds titleBar and fragmentContainer and then calls afterViews. A nested intent builder stores
 * the model under the same extra key and starts the activity from a fragment, an activity or a
 * plain context.
 */
package com.sytalio.forum.ui.tab_club;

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
import com.sytalio.forum.entity.club.ClubAndThemeModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubThemeActivity_ extends ClubThemeActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in only around init_ and super.onCreate, so the
        // listener registered in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after extras are read and the notifier is restored. The
        // overridden setContentView then fires onViewChanged, which binds views and calls
        // afterViews.
        setContentView(R.layout.club_theme_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the layout exists, so clubAndTheme is already set when afterViews
        // checks it.
        initFromIntentExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies listeners, so each call binds the views again and
        // runs afterViews again.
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

    public static ClubThemeActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new ClubThemeActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        fragmentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        afterViews();
    }

    private void initFromIntentExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The key has to match the one withModel writes. If the key is absent, clubAndTheme
            // keeps its earlier value, which is null on first creation.
            if (extras_.containsKey("clubAndThemeModel")) {
                clubAndTheme = ((ClubAndThemeModel) extras_.getSerializable("clubAndThemeModel"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent updates clubAndTheme, but views are not bound again and afterViews
        // does not rerun.
        super.setIntent(newIntent);
        initFromIntentExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubThemeActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubThemeActivity_.class);
        }

        /**
         * Picks the launcher in this order: support fragment, framework fragment, activity, then
         * plain context. On the plain-context path the requestCode is not used, so no result comes
         * back. lastOptions is passed to a framework fragment or context only on JELLY_BEAN and
         * later.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ClubThemeActivity_.IntentBuilder_ withModel(ClubAndThemeModel model) {
            // Stores the model as a serializable extra under "clubAndThemeModel", which
            // initFromIntentExtras_ reads back.
            return super.extra("clubAndThemeModel", model);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller assigns it.
        return (T) findViewById(id);
    }
}
