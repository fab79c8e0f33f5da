/*
 * Subclass of TrialExperienceListActivity that reads its eid and goodsId extras and binds its
 * views with AndroidAnnotations. onCreate makes its own view-change notifier current, registers on
 * it and reads extras before the parent's onCreate. It then restores the previous notifier and
 * sets the layout. Any setContentView call fires that notifier, so onViewChanged binds title_bar
 * and calls setupViews after the layout exists. The nested builder puts the same two keys into an
 * intent and launches it through a fragment or a context.
 */
package com.sytalio.forum.ui.evaluate.trial;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrialExperienceListActivity_
    extends TrialExperienceListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by all three setContentView overloads; this activity is registered on it as the
     * listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so eid and goodsId are set for the parent's
        // onCreate.
        injectExtras_();
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before, so later view changes elsewhere do not
        // reach this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, which binds title_bar and then calls setupViews.
        setContentView(R.layout.activity_commom_fragment);
    }

    private void injectExtras_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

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

    public static TrialExperienceListActivity_.TrialExperienceListActivityBuilder intent(Context context) {
        return new TrialExperienceListActivity_.TrialExperienceListActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        super.title_bar = ((AbTitleBar) finder.internalFindViewById(R.id.title_bar));
        super.setupViews();
    }

    /**
     * Each field changes only if its key is present; for example, extras holding only goodsId=5
     * set goodsId to 5 and leave eid at its earlier value.
     */
    private void readExtras() {
        Bundle bundle_ = getIntent().getExtras();
        if (bundle_ == null) {
            return;
        }
        if (bundle_.containsKey("eid")) {
            super.eid = bundle_.getInt("eid");
        }
        if (bundle_.containsKey("goodsId")) {
            super.goodsId = bundle_.getInt("goodsId");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // When the intent is replaced, the extras are read again from the new one.
        super.setIntent(newIntent);
        readExtras();
    }

    public static class TrialExperienceListActivityBuilder
        extends ActivityIntentBuilder<TrialExperienceListActivity_.TrialExperienceListActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public TrialExperienceListActivityBuilder(Context context) {
            super(context, TrialExperienceListActivity_.class);
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context,
         * and as a last resort a plain startActivity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Passing lastOptions needs the API 16 overload; below that the options are
                    // dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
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

        /**
         * The keys "eid" and "goodsId" must stay the same as those in readExtras.
         */
        public TrialExperienceListActivity_.TrialExperienceListActivityBuilder setEid(int eid) {
            return super.extra("eid", eid);
        }

        public TrialExperienceListActivity_.TrialExperienceListActivityBuilder setGoodsId(int goodsId) {
            return super.extra("goodsId", goodsId);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
