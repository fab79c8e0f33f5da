/*
 * Subclass of TipRecommendActivity that is the class actually launched. It binds the title bar and
 * container, calls initUi, and offers an intent builder. In onCreate it registers itself as a
 * view-change listener before setting the layout. Each setContentView overload then notifies
 * viewHelper, whose onViewChanged looks up the views and runs initUi. If registration did not come
 * before setContentView, onViewChanged would never run and both fields would stay null.
 */
package com.sytalio.forum.ui.tab_homepage.tip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TipRecommendActivity_
    extends TipRecommendActivity
    implements  HasViews , OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in viewHelper so the registration in injectViews goes to this instance's notifier;
        // the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after registration triggers onViewChanged, so the views are bound and
        // initUi runs here, after super.onCreate.
        setContentView(R.layout.common_fragment_layout);
    }

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener( this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any overload again re-binds the fields and runs initUi again.
        viewHelper.notifyViewChanged( this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged( this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged( this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static TipRecommendActivity_.IntentBuilder intentBuilder(Context context) {
        return new TipRecommendActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        initUi();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<TipRecommendActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, TipRecommendActivity_.class);
        }

        /**
         * Picks the starter in this order: support fragment, platform fragment, then the context.
         * A platform fragment gets lastOptions only on API 16 and up, while an Activity context
         * always gets them through ActivityCompat. A context that is not an Activity starts the
         * screen with no request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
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

    }

}
