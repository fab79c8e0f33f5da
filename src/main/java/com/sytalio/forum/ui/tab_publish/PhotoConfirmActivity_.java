/*
 * Wires the views of PhotoConfirmActivity. onCreate registers the instance with its own
 * OnViewChangedNotifier, runs the parent's onCreate, and then sets the photo_confirm_activity
 * layout. Each setContentView overload fires the notifier, which calls onViewChanged to bind
 * iv_photo, attach the btn_use and btn_remake handlers, and then run initViews. IntentBuilder_
 * builds the launch intent from a Context, a platform Fragment or a support Fragment, and decides
 * which of them starts the activity for a result.
 */
package com.sytalio.forum.ui.tab_publish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoConfirmActivity_
    extends PhotoConfirmActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so registration lands
        // on this instance's notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate returns. The overridden setContentView then fires
        // the notifier, which leads to onViewChanged.
        setContentView(R.layout.photo_confirm_activity);
    }

    /**
     * Lets onViewChanged look up views through the HasViews interface. The cast is unchecked, so a
     * wrong target type fails at the assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after the content is set, so the views are bound whichever variant
     * is used.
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

    public static PhotoConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new PhotoConfirmActivity_.IntentBuilder_(context);
    }

    public static PhotoConfirmActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PhotoConfirmActivity_.IntentBuilder_(fragment);
    }

    public static PhotoConfirmActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PhotoConfirmActivity_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        iv_photo = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_photo));
        View view_btn_use = hasViews.internalFindViewById(R.id.btn_use);
        View view_btn_remake = hasViews.internalFindViewById(R.id.btn_remake);
        // Buttons missing from the layout are skipped instead of causing a failure.
        if (view_btn_use != null) {
            view_btn_use.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to VdsAgent before running the handler.
                    VdsAgent.onClick(this,view);
                    btn_use();
                }

            });
        }
        if (view_btn_remake != null) {
            view_btn_remake.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    btn_remake();
                }

            });
        }
        // Runs after binding so that initViews can load the image into iv_photo.
        initViews();
    }

    /**
     * Fluent builder on top of ActivityIntentBuilder, which holds the context, intent and
     * lastOptions used below.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhotoConfirmActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhotoConfirmActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context but keeps the fragment, so the result is
         * delivered to the fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PhotoConfirmActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PhotoConfirmActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then platform fragment, then an Activity context. The
            // support-fragment branch passes no options. A context that is not an Activity can
            // only start the activity, so requestCode is dropped there and no result comes back.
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
            // Wraps the context for calls made after the start.
            return new PostActivityStarter(context);
        }

    }

}
