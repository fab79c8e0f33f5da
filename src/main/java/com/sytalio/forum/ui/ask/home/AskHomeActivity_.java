/*
 * Subclass of AskHomeActivity that binds its view fields and click handlers, then runs init, and
 * provides the intent builder that launch uses. onCreate registers this instance with its own
 * notifier, runs the parent's onCreate, then sets the layout. Every setContentView overload fires
 * the notifier, whose callback onViewChanged looks up each view and finally calls init. As a
 * result the fields are null during the parent's onCreate and are usable only once the layout is
 * set.
 */
package com.sytalio.forum.ui.ask.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.home.view.AskMsgCountView_;
import com.sytalio.forum.views.ForbidenScrollViewPager;
import com.sytalio.forum.views.drag.DragTopLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskHomeActivity_
    extends AskHomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that each setContentView overload fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ and the parent's onCreate run, so the
        // registration in init_ lands on this instance's notifier. The previous notifier is
        // restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, triggers onViewChanged and therefore
        // init, so the parent's EventBus registration happens first.
        setContentView(R.layout.activity_ask_home);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's view type; onViewChanged casts each result again
        // explicitly.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call notifies, so setting the content again would rebind the fields and run init a
        // second time.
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

    public static AskHomeActivity_.IntentBuilder_ intent(Context context) {
        return new AskHomeActivity_.IntentBuilder_(context);
    }

    public static AskHomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AskHomeActivity_.IntentBuilder_(fragment);
    }

    public static AskHomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AskHomeActivity_.IntentBuilder_(fragment);
    }

    /**
     * The notifier calls this with this activity as hasViews, so each lookup goes through
     * internalFindViewById to findViewById.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_close = ((ImageView) hasViews.internalFindViewById(R.id.iv_close));
        ll_search = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search));
        ll_title = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_title));
        msg_count = ((AskMsgCountView_) hasViews.internalFindViewById(R.id.msg_count));
        tv_status_num = ((TextView) hasViews.internalFindViewById(R.id.tv_status_num));
        tv_free_ask = ((TextView) hasViews.internalFindViewById(R.id.tv_free_ask));
        tv_free_ask_num = ((TextView) hasViews.internalFindViewById(R.id.tv_free_ask_num));
        tv_charge_ask = ((TextView) hasViews.internalFindViewById(R.id.tv_charge_ask));
        tv_coupon = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon));
        tv_hot_expert = ((TextView) hasViews.internalFindViewById(R.id.tv_hot_expert));
        tv_more_expert = ((TextView) hasViews.internalFindViewById(R.id.tv_more_expert));
        rcy_expert = ((RecyclerView) hasViews.internalFindViewById(R.id.rcy_expert));
        top_view = ((LinearLayout) hasViews.internalFindViewById(R.id.top_view));
        rbtn_hot = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_hot));
        rbtn_news = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_news));
        rg_switch_type = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_switch_type));
        view_pager = ((ForbidenScrollViewPager) hasViews.internalFindViewById(R.id.view_pager));
        drag_content_view = ((LinearLayout) hasViews.internalFindViewById(R.id.drag_content_view));
        drag_layout = ((DragTopLayout) hasViews.internalFindViewById(R.id.drag_layout));
        // A click handler is attached only when its view exists in the layout, and each one
        // forwards to the parent's @Click method.
        if (tv_more_expert!= null) {
            tv_more_expert.setOnClickListener(new View.OnClickListener() {


                 @Override
                 @Instrumented
                 public void onClick(View view) {
                     VdsAgent.onClick(this, view);
                     AskHomeActivity_.this.tv_more_expert();
                 }

            });
        }
        if (ll_search!= null) {
            ll_search.setOnClickListener(new View.OnClickListener() {


                 @Override
                 @Instrumented
                 public void onClick(View view) {
                     VdsAgent.onClick(this, view);
                     AskHomeActivity_.this.ll_search();
                 }

            });
        }
        // init runs last so that every field above is already assigned when it uses them.
        init();
    }

    /**
     * Builds the intent for AskHomeActivity_ and remembers which kind of fragment, if any, it was
     * created from, so startForResult can start through that fragment. The fragment constructors
     * take their context from the fragment's getActivity().
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AskHomeActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AskHomeActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AskHomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AskHomeActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start goes through the support fragment first, then the platform fragment, then
            // an Activity context. A non-Activity context falls back to startActivity, which
            // passes no request code, and the support fragment path does not pass lastOptions.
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
