/*
 * Runtime wiring for CommonImagePreViewActivity built on AndroidAnnotations: intent extras are
 * copied into the images and position fields, the annotated views are looked up, the download
 * button is wired, and then init runs. onCreate injects the extras, calls the base onCreate, and
 * then sets the layout; setting content fires the view-changed notifier, which calls
 * onViewChanged, so init always sees bound views. IntentBuilder_ collects the "images" and
 * "position" extras and starts the activity from a Context, a framework Fragment or a support
 * Fragment.
 */
package com.sytalio.forum.views.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonImagePreViewActivity_
    extends CommonImagePreViewActivity
    implements HasViews, OnViewChangedListener
{

    public final static String IMAGES_EXTRA = "images";
    public final static String POSITION_EXTRA = "position";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed for the base onCreate and the previous one is
        // restored afterwards, so other components keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before the base onCreate, so images and position are already set
        // when base setup code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, yet the override below still calls
        // onViewChangedNotifier_, which then runs onViewChanged and init.
        setContentView(R.layout.common_image_preview_layout);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static CommonImagePreViewActivity_.IntentBuilder_ intent(Context context) {
        return new CommonImagePreViewActivity_.IntentBuilder_(context);
    }

    public static CommonImagePreViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CommonImagePreViewActivity_.IntentBuilder_(fragment);
    }

    public static CommonImagePreViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CommonImagePreViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fl_image_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_image_container));
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_image_index = ((TextView) hasViews.internalFindViewById(R.id.tv_image_index));
        btn_image_download = ((TextView) hasViews.internalFindViewById(R.id.btn_image_download));
        rl_image_bottom = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_image_bottom));
        rl_image_container = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_image_container));
        // A layout without this button skips the wiring instead of failing.
        if (btn_image_download!= null) {
            btn_image_download.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the VdsAgent analytics hook before the download runs.
                    VdsAgent.onClick(this, view);
                    btn_image_download();
                }

            }
            );
        }
        // The @AfterViews method runs only after every field above is bound.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Missing extras or keys leave the defaults, an empty list and position 0.
        if (extras_!= null) {
            if (extras_.containsKey(IMAGES_EXTRA)) {
                images = extras_.getStringArrayList(IMAGES_EXTRA);
            }
            if (extras_.containsKey(POSITION_EXTRA)) {
                position = extras_.getInt(POSITION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent re-injects its extras into the fields; the label and fragment are not
        // rebuilt here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CommonImagePreViewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CommonImagePreViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CommonImagePreViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CommonImagePreViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context, so the result goes back to whichever object built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so requestCode
                        // is dropped and the activity is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public CommonImagePreViewActivity_.IntentBuilder_ images(ArrayList<String> images) {
            // The keys match IMAGES_EXTRA and POSITION_EXTRA, which injectExtras_ reads.
            return super.extra("images", images);
        }

        public CommonImagePreViewActivity_.IntentBuilder_ position(int position) {
            return super.extra("position", position);
        }

    }

}
