/*
 * Binds BrandActivitiesActivity's views and builds intents to start it, in the AndroidAnnotations
 * pattern. onCreate installs this instance's notifier while the base onCreate runs, registers the
 * activity as its listener, then restores the previous notifier and sets the layout. Each
 * setContentView variant fires the notifier, and onViewChanged fills the seven view fields by id
 * before calling init. IntentBuilder_ starts for a result from a support fragment, a platform
 * fragment or an activity context, and falls back to a plain start.
 */
package com.sytalio.forum.ui.brand_activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.brand_activity.views.BrandActivitiesHeaderView;
import com.sytalio.forum.ui.goods_list.view.CommonListSortMenu;
import com.sytalio.forum.views.ForbidenScrollViewPager;
import com.sytalio.forum.views.drag.DragTopLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandActivitiesActivity_
        extends BrandActivitiesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds the listener registered in init_ and fires on each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier in place before, so the registration in init_ lands
        // on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate, including its EventBus registration, runs while this notifier is
        // installed.
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so later registrations elsewhere do not reach this
        // instance.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so the views are bound and init runs at the end
        // of onCreate, after the base onCreate.
        setContentView(R.layout.brand_activities_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of the wrong type fails with ClassCastException where the
        // caller assigns it.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static BrandActivitiesActivity_.IntentBuilder_ intent(Context context) {
        return new BrandActivitiesActivity_.IntentBuilder_(context);
    }

    public static BrandActivitiesActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BrandActivitiesActivity_.IntentBuilder_(supportFragment);
    }

    public static BrandActivitiesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BrandActivitiesActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        header_view = ((BrandActivitiesHeaderView) hasViews.internalFindViewById(R.id.header_view));
        top_view = ((LinearLayout) hasViews.internalFindViewById(R.id.top_view));
        menu_goods_list = ((CommonListSortMenu) hasViews.internalFindViewById(R.id.menu_goods_list));
        vpg_goods_list = ((ForbidenScrollViewPager) hasViews.internalFindViewById(R.id.vpg_goods_list));
        drag_content_view = ((LinearLayout) hasViews.internalFindViewById(R.id.drag_content_view));
        drag_layout = ((DragTopLayout) hasViews.internalFindViewById(R.id.drag_layout));
        // Called only after every field is assigned, because init dereferences them; any later
        // setContentView call runs init again.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BrandActivitiesActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BrandActivitiesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BrandActivitiesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BrandActivitiesActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an activity context, so
         * the result goes back to whichever started it.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so requestCode is
                        // dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
