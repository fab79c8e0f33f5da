/*
 * Subclass of MemberActivity that sets its layout, binds the five annotated views and then calls
 * init. In onCreate it registers with its own notifier and runs super.onCreate, where EventBus
 * registration happens. It then calls setContentView, which notifies the listener, so
 * onViewChanged binds the views and runs init. The static intent methods return a builder for
 * starting the screen from a Context or either kind of Fragment.
 */
package com.sytalio.forum.ui.tab_mine.member;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.level.AnimView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberActivity_
        extends MemberActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is made current around init_ and super.onCreate, so the
        // registration in init_ is recorded on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content after super.onCreate means views are bound and init runs only once the
        // base setup is done.
        setContentView(R.layout.activity_member);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView override notifies, so calling any of them again binds the views again
     * and calls init again.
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

    public static MemberActivity_.IntentBuilder_ intent(Context context) {
        return new MemberActivity_.IntentBuilder_(context);
    }

    public static MemberActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MemberActivity_.IntentBuilder_(fragment);
    }

    public static MemberActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MemberActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binding all fields before init() is required, because init uses title_bar at once.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        v_level = (AnimView) hasViews.internalFindViewById(R.id.v_level);
        tv_nickname = (TextView) hasViews.internalFindViewById(R.id.tv_nickname);
        tv_integral = (TextView) hasViews.internalFindViewById(R.id.tv_integral);
        fl_container = (FrameLayout) hasViews.internalFindViewById(R.id.fl_container);
        init();
    }

    /**
     * Collects intent data for MemberActivity_ and chooses how to start it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MemberActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MemberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MemberActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Uses the support fragment first, then the platform fragment, then an Activity context. A
         * non-Activity context falls back to startActivity, which drops requestCode, so no result
         * comes back. lastOptions goes to every path except the support-fragment one.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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

            // Returned in every branch, so callers can chain calls after starting.
            return new PostActivityStarter(context);
        }

    }

}
