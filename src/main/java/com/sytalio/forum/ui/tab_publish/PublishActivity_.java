/*
 * Concrete subclass that PublishActivity.launch starts. onCreate swaps in its own
 * OnViewChangedNotifier, registers itself, runs the base onCreate and restores the old notifier,
 * then calls setContentView. Every setContentView override sends a notification that calls
 * onViewChanged, which looks up the views, hooks the close and send clicks, and then calls
 * initViews. IntentBuilder_ starts the screen from a Context or from either kind of Fragment.
 */
package com.sytalio.forum.ui.tab_publish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublishActivity_
    extends PublishActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is static and swapped in so that init_ registers this activity with this
        // instance's notifier. The previous notifier is put back after super.onCreate, so other
        // objects are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the swap, so the view lookup and initViews run from this instance's
        // notifier, still within onCreate.
        setContentView(R.layout.publish_activity);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a wrong type fails at the
        // assignment rather than here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads send the notification after the layout is set, so views are bound
     * however the content is supplied.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes whatever the lookup returns, so an id missing from the layout leaves
        // that field null.
        nkwl_tags = ((TagsFlowLayout) hasViews.internalFindViewById(R.id.nkwl_tags));
        et_publish = ((EditText) hasViews.internalFindViewById(R.id.et_publish));
        btn_send = ((Button) hasViews.internalFindViewById(R.id.btn_send));
        ll_tags = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_tags));
        ll_bottom = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom));
        fl_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        iv_close = ((ImageView) hasViews.internalFindViewById(R.id.iv_close));
        {
            // The listener is attached only when the view exists. Each click reports to VdsAgent
            // and then calls the annotated handler.
            View view = hasViews.internalFindViewById(R.id.iv_close);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        PublishActivity_.this.iv_close();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_send);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        PublishActivity_.this.btn_send();
                    }

                }
                );
            }
        }
        // Runs last so initViews sees every field and listener in place.
        initViews();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * The Context is used both to build the intent and to start it.
         */
        public IntentBuilder_(Context context) {
            super(context, PublishActivity_.class);
        }

        /**
         * The fragment constructors take the host activity as context and keep the fragment, so
         * startForResult can route the result to it.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PublishActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PublishActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A plain Context cannot receive results, so it starts the screen normally
            // and requestCode is dropped.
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
            return new PostActivityStarter(context);
        }

    }

}
