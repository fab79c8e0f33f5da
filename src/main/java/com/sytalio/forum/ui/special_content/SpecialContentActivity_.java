/*
 * Activity subclass that loads the specialId extra and the layout views into
 * SpecialContentActivity. onCreate makes its own notifier current, registers itself and reads the
 * extra before the base onCreate runs, then sets the layout. Every setContentView variant fires
 * the notifier, whose onViewChanged binds the five views and calls init, which starts the load.
 * IntentBuilder_ builds the launch intent from a context, a framework fragment or a support
 * fragment. It starts the activity, or starts it for a result when asked.
 */
package com.sytalio.forum.ui.special_content;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentActivity_ extends SpecialContentActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view-binding listener and fires it after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Intent extra key read by injectExtras_; the builder's specialId method writes the same
     * literal.
     */
    public final static String SPECIAL_ID_EXTRA = "specialId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is current only around init_ and the base onCreate, so the
        // registration lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so specialId is already set when the base class
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers view binding and init, which sends the first request.
        setContentView(R.layout.activity_specail_content);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the view fields and runs init again, which sends a new
        // request.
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

    public static SpecialContentActivity_.IntentBuilder_ intent(Context context) {
        return new SpecialContentActivity_.IntentBuilder_(context);
    }

    public static SpecialContentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SpecialContentActivity_.IntentBuilder_(fragment);
    }

    public static SpecialContentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SpecialContentActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        iv_special_img = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_special_img));
        tv_content_title = ((TextView) hasViews.internalFindViewById(R.id.tv_content_title));
        tv_content_summary = ((TextView) hasViews.internalFindViewById(R.id.tv_content_summary));
        ll_content = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_content));
        // init runs only after all five fields are assigned, because it uses title_bar straight
        // away.
        init();
    }

    private void injectExtras_() {
        // If the extras or the key are missing, specialId is left as it was, which is null on a
        // fresh instance.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SPECIAL_ID_EXTRA)) {
                specialId = extras_.getString(SPECIAL_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent updates specialId, but the topic is reloaded only when req next runs.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SpecialContentActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SpecialContentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SpecialContentActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SpecialContentActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Uses the support fragment first, then the framework fragment, then an Activity
            // context. A plain context cannot get a result back and just starts the activity.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

        public SpecialContentActivity_.IntentBuilder_ specialId(String specialId) {
            // Writes the id under the "specialId" key that injectExtras_ reads.
            return super.extra("specialId", specialId);
        }

    }

}
