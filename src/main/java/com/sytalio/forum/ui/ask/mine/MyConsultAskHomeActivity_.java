/*
 * Binds MyConsultAskHomeActivity's view fields and click handlers once its layout is set, then
 * calls init, and supplies intent builders that start the screen from a context or a fragment.
 * onCreate registers this instance with its own OnViewChangedNotifier. Every setContentView
 * overload then fires onViewChanged, which looks up title_bar, rbtn_unread, rbtn_read and
 * ask_list, attaches listeners that call the parent's click methods, and finally calls init.
 * IntentBuilder_ remembers which kind of caller built it, so that startForResult delivers the
 * result to that caller.
 */
package com.sytalio.forum.ui.ask.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.ForbidenScrollViewPager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyConsultAskHomeActivity_ extends MyConsultAskHomeActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that collects listeners and is fired each time the content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =  new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped in only while super.onCreate runs, so listeners
        // registered here land on this instance's notifier. The previous notifier is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so fields are bound and
        // init runs at the end of onCreate.
        setContentView(R.layout.ask_my_consult);
    }

    @Override
    public<T extends View >T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects. A wrong target type fails at the
        // caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view is set, so fields rebind even if the layout is
        // replaced later.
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

    public static MyConsultAskHomeActivity_ .IntentBuilder_ intent(Context context) {
        return new MyConsultAskHomeActivity_ .IntentBuilder_(context);
    }

    public static MyConsultAskHomeActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MyConsultAskHomeActivity_ .IntentBuilder_(fragment);
    }

    public static MyConsultAskHomeActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MyConsultAskHomeActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four fields are assigned before init is called, because initViewPagerData uses
        // ask_list and both buttons.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        rbtn_unread = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_unread));
        rbtn_read = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_read));
        ask_list = ((ForbidenScrollViewPager) hasViews.internalFindViewById(R.id.ask_list));
        {
            View view = hasViews.internalFindViewById(R.id.rbtn_unread);
            // When a view is missing from the layout, the listener is skipped, but the field above
            // is still assigned null.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // Reports the click to VdsAgent, then forwards it to the parent's handler.
                        VdsAgent.onClick(this, view);
                        rbtn_unread();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rbtn_read);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        rbtn_read();
                    }

                }
                );
            }
        }
        // Runs last, after every field and listener is in place.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MyConsultAskHomeActivity_ .IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyConsultAskHomeActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so that
            // a result returns to it.
            super(fragment.getActivity(), MyConsultAskHomeActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyConsultAskHomeActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority: support fragment first, then platform fragment, then an Activity context.
            // A non-Activity context starts the screen plainly, and requestCode is then not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that was used to start the screen.
            return new PostActivityStarter(context);
        }

    }

}
