/*
 * Extends ShootingFragment so that its arguments fill publishType and unique, its views are bound
 * to the parent's fields, and five controls get click handlers. onCreate registers the fragment
 * with its own notifier and reads the arguments before the parent's onCreate. onCreateView keeps
 * the root view, inflating shooting_fragment when the parent returns none, and onViewCreated fires
 * the notifier. onViewChanged then finds each view in that root, attaches the listeners and calls
 * initViews(). onDestroyView drops the root and every bound view, and FragmentBuilder_ creates
 * instances with the arguments already set.
 */
package com.sytalio.forum.ui.tab_publish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.sytalio.photo.choose.bean.PublishType;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.linj.camera.view.CameraContainer;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShootingFragment_
    extends ShootingFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These argument keys are shared by FragmentBuilder_ and injectFragmentArguments_, which must
     * agree on them.
     */
    public final static String UNIQUE_ARG = "unique";
    public final static String PUBLISH_TYPE_ARG = "publishType";
    /**
     * Holds the root view from onCreateView; it is null before the view exists and after
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same scoping as the activity: registration in init_ lands on this fragment's notifier,
        // and the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Guards lookups made before onCreateView or after onDestroyView by returning null instead
        // of searching.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; the layout is inflated only when the parent returns null, with
        // attachToRoot false because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.shooting_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the root and all bound views so a fragment kept after its view is destroyed does
        // not hold the old hierarchy; onViewChanged assigns them again when a new view is created.
        contentView_ = null;
        btn_start = null;
        btn_sure = null;
        fl_container = null;
        btn_choose = null;
        rb_video = null;
        rb_photo = null;
        rg_switch = null;
        cc_container = null;
        rl_top = null;
        iv_switch = null;
        iv_flash = null;
        rl_video_record_progress = null;
        pb_video_record = null;
        ll_bottom_all = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, when contentView_ is already set by onCreateView,
        // so every lookup in onViewChanged searches the new root.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShootingFragment_.FragmentBuilder_ builder() {
        return new ShootingFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // One local is reused for each lookup; a missing id leaves its field null, since casting
        // null succeeds, while a view of another class throws ClassCastException.
        View view_iv_close = (View) hasViews.internalFindViewById(R.id.btn_start);
        btn_start = ((Button) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.btn_sure);
        btn_sure = ((Button) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.fl_container);
        fl_container = ((FrameLayout) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.btn_choose);
        btn_choose = ((ImageView) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.rb_video);
        rb_video = ((RadioButton) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.rb_photo);
        rb_photo = ((RadioButton) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.rg_switch);
        rg_switch = ((RadioGroup) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.cc_container);
        cc_container = ((CameraContainer) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.rl_top);
        rl_top = ((RelativeLayout) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.iv_switch);
        iv_switch = ((ImageView) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.iv_flash);
        iv_flash = ((ImageView) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.rl_video_record_progress);
        rl_video_record_progress = ((RelativeLayout) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.pb_video_record);
        pb_video_record = ((ProgressBar) view_iv_close);
        view_iv_close = (View) hasViews.internalFindViewById(R.id.ll_bottom_all);
        ll_bottom_all = ((LinearLayout) view_iv_close);
        // Only btn_start, iv_switch, iv_flash, btn_choose and btn_sure get listeners here; each is
        // skipped when its view was not found.
        if (btn_start!= null) {
            btn_start.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each click is reported to the GrowingIO agent before the parent's handler of
                    // the same name is called.
                    VdsAgent.onClick(this,view);
                    ShootingFragment_.this.btn_start();
                }

            }
            );
        }
        if (iv_switch!= null) {
            iv_switch.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    ShootingFragment_.this.iv_switch();
                }

            }
            );
        }
        if (iv_flash!= null) {
            iv_flash.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    ShootingFragment_.this.iv_flash();
                }

            }
            );
        }
        if (btn_choose!= null) {
            btn_choose.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    ShootingFragment_.this.btn_choose();
                }

            }
            );
        }
        if (btn_sure!= null) {
            btn_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    ShootingFragment_.this.btn_sure();
                }

            }
            );
        }
        // Runs after all fields are assigned, so initViews sees the bound views, though any
        // missing id leaves its field null.
        initViews();
    }

    private void injectFragmentArguments_() {
        // With no arguments set, the bundle is null and both fields keep their current values.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(PUBLISH_TYPE_ARG)) {
                this.publishType = ((PublishType) args_.getSerializable(PUBLISH_TYPE_ARG));
            }
            if (args_.containsKey(UNIQUE_ARG)) {
                this.unique = args_.getBoolean(UNIQUE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShootingFragment_.FragmentBuilder_, ShootingFragment>
    {


        @Override
        public ShootingFragment build() {
            // Builds this subclass, not the plain parent, so the argument reading and view binding
            // above take effect even though the return type is ShootingFragment.
            ShootingFragment_ fragment_ = new ShootingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShootingFragment_.FragmentBuilder_ publishType(PublishType publishType) {
            // Writes into the builder's args bundle and returns this for chaining; setting a value
            // twice keeps the last one.
            args.putSerializable(PUBLISH_TYPE_ARG, publishType);
            return this;
        }

        public ShootingFragment_.FragmentBuilder_ unique(boolean unique) {
            args.putBoolean(UNIQUE_ARG, unique);
            return this;
        }

    }

}
