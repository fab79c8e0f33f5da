/*
 * Extends SearchActivity to supply its view binding and a way to launch it. onCreate installs its
 * own OnViewChangedNotifier while the parent's onCreate runs, then sets the search_activity
 * layout. Each setContentView overload notifies listeners, which leads to onViewChanged.
 * onViewChanged looks up every view by id into the parent's fields, attaches the click handlers
 * and finally calls initViews, so the parent's setup sees bound views. IntentBuilder_ builds the
 * Intent for SearchActivity_ from a Context or either kind of Fragment, and starts it through
 * whichever one it was given.
 */
package com.sytalio.forum.ui.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.search.view.AudioSearchView;
import com.sytalio.forum.ui.search.view.AutoWrapTabView;
import com.sytalio.forum.ui.search.view.SearchSceneTagView;
import com.sytalio.forum.ui.search.view.SearchTagListView;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeChosenGalleryView;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_
        extends SearchActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity. init_ registers the activity on it while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ current and returns the previous notifier.
        // init_ registers with whichever notifier is current, so it must run between this swap and
        // the restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate. So EventBus registration in
        // SearchActivity.onCreate happens before view binding and before initViews.
        setContentView(R.layout.search_activity);
    }

    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the layout is set. A second setContentView call would rebind
     * every field and run initViews again.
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

    /**
     * Three entry points that decide what later starts the activity. The fragment forms take their
     * context from fragment.getActivity().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * An id missing from the layout leaves its field null. Listeners are attached only to views
     * that were found, but initViews runs regardless, so the layout must contain the views
     * initViews uses.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        lv_history = ((NoScrollGridView) hasViews.internalFindViewById(R.id.lv_history));
        fl_result = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_result));
        tv_cancel = ((TextView) hasViews.internalFindViewById(R.id.tv_cancel));
        iv_del = ((ImageView) hasViews.internalFindViewById(R.id.iv_del));
        nkwl_bookmark = ((TagsFlowLayout) hasViews.internalFindViewById(R.id.nkwl_bookmark));
        btn_clear = ((ImageView) hasViews.internalFindViewById(R.id.btn_clear));
        et_search = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        sc_search = ((ScrollView) hasViews.internalFindViewById(R.id.sc_search));
        divider = ((TextView) hasViews.internalFindViewById(R.id.divider));
        audio_search = ((AudioSearchView) hasViews.internalFindViewById(R.id.audio_search));
        search_scene_tag = ((SearchSceneTagView) hasViews.internalFindViewById(R.id.search_scene_tag));
        bg_header = ((HomeChosenGalleryView) hasViews.internalFindViewById(R.id.bg_header));
        search_tag_list_view = ((SearchTagListView) hasViews.internalFindViewById(R.id.search_tag_list_view));
        auto_wrap_view = ((AutoWrapTabView) hasViews.internalFindViewById(R.id.auto_wrap_view));
        ll_history = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_history));
        // iv_mic has no field in SearchActivity. The view is looked up only to attach its click
        // handler.
        View view_iv_mic = hasViews.internalFindViewById(R.id.iv_mic);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each handler passes the click to VdsAgent.onClick first, then calls the
                    // SearchActivity method of the same name.
                    VdsAgent.onClick(this, view);
                    SearchActivity_.this.tv_cancel();
                }
            });
        }
        if (iv_del != null) {
            iv_del.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    SearchActivity_.this.iv_del();
                }
            });
        }
        if (btn_clear != null) {
            btn_clear.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    SearchActivity_.this.btn_clear();
                }
            });
        }
        if (view_iv_mic != null) {
            view_iv_mic.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    SearchActivity_.this.iv_mic();
                }
            });
        }
        // Called last so initViews sees every field assigned above, with the listeners already
        // attached.
        initViews();
    }

    /**
     * At most one of fragment_ and fragmentSupport_ is set, chosen by the constructor used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then the context. An
         * Activity context goes through ActivityCompat so the result returns to it. Any other
         * context uses plain startActivity with no request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
