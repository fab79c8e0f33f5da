/*
 * Subclass of VideoProcessingActivity that does the annotation work: it reads the videoPath and
 * actionType extras, finds the annotated views, wires ll_container and btn_bandle clicks, and then
 * calls initViews. onCreate registers the activity with its own OnViewChangedNotifier and injects
 * extras before the parent onCreate runs, so when setContentView fires notifyViewChanged,
 * onViewChanged sees bound views and extras. IntentBuilder_ builds the Intent with the same extra
 * keys and starts the activity from a Context, framework Fragment or support Fragment.
 */
package com.sytalio.forum.ui.tab_publish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoProcessingActivity_
        extends com.sytalio.forum.ui.tab_publish.VideoProcessingActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Key names here match the literals used by injectExtras_ and IntentBuilder_.
     */
    public static final String ACTION_TYPE_EXTRA = "actionType";
    public static final String VIDEO_PATH_EXTRA = "videoPath";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is current while init_ registers it; the previous one is
        // restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras are injected before the parent onCreate, so actionType and videoPath are already
        // set then.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds views and finally calls
        // initViews.
        setContentView(com.sytalio.forum.R.layout.video_processing_activity);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies listeners, so replacing the layout binds views again
     * and runs initViews again.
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

    public static VideoProcessingActivity_.IntentBuilder_ intent(Context context) {
        return new VideoProcessingActivity_.IntentBuilder_(context);
    }

    public static VideoProcessingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VideoProcessingActivity_.IntentBuilder_(fragment);
    }

    public static VideoProcessingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new VideoProcessingActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Views are looked up by id; the click listeners are attached only when the view exists in the
     * layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = (AbTitleBar) hasViews.internalFindViewById(com.sytalio.forum.R.id.title_bar);
        tv_time = ((TextView) hasViews.internalFindViewById(com.sytalio.forum.R.id.tv_time));
        video_view = ((VideoView) hasViews.internalFindViewById(com.sytalio.forum.R.id.video_view));
        fl_container = ((FrameLayout) hasViews.internalFindViewById(com.sytalio.forum.R.id.fl_container));
        ll_container = ((LinearLayout) hasViews.internalFindViewById(com.sytalio.forum.R.id.ll_container));
        iv_play = ((ImageView) hasViews.internalFindViewById(com.sytalio.forum.R.id.iv_play));
        range_seek_bar = ((CrystalRangeSeekbar) hasViews.internalFindViewById(com.sytalio.forum.R.id.range_seek_bar));
        ll_image_thumbs = ((LinearLayout) hasViews.internalFindViewById(com.sytalio.forum.R.id.ll_image_thumbs));
        View view_btn_bandle = hasViews.internalFindViewById(com.sytalio.forum.R.id.btn_bandle);
        if (ll_container!= null) {
            ll_container.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    VideoProcessingActivity_.this.ll_container();
                }

            });
        }
        if (view_btn_bandle!= null) {
            view_btn_bandle.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    VideoProcessingActivity_.this.btn_bandle();
                }

            });
        }
        // initViews runs last, after every view field is assigned, because it uses them all.
        initViews();
    }

    /**
     * A missing bundle or key leaves the field as it was, so actionType defaults to 0
     * (TYPE_PUBLISH).
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("actionType")) {
                actionType = extras_.getInt("actionType");
            }
            if (extras_.containsKey("videoPath")) {
                videoPath = extras_.getString("videoPath");
            }
        }
    }

    /**
     * Replacing the intent re-reads the extras; views already set up are not rebuilt.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<VideoProcessingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VideoProcessingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VideoProcessingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VideoProcessingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the framework fragment, then an Activity
         * context; any other Context uses plain startActivity, so no result is delivered.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Both setters return the builder so calls chain as in VideoProcessingActivity.launch.
         */
        public VideoProcessingActivity_.IntentBuilder_ actionType(int actionType) {
            return super.extra("actionType", actionType);
        }

        public VideoProcessingActivity_.IntentBuilder_ videoPath(String videoPath) {
            return super.extra("videoPath", videoPath);
        }

    }

}
