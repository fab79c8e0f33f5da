/*
 * This is the concrete activity that AskSearchActivity.launch starts: it binds the @ViewById
 * fields, attaches the @Click handlers, runs initViews, and supplies an intent builder. onCreate
 * registers this object with its own notifier, and every setContentView overload then notifies it.
 * onViewChanged does the binding, so the fields are non-null only once a layout has been set.
 * IntentBuilder_ holds a context and, optionally, a framework or support fragment, and
 * startForResult chooses which of them starts the activity.
 */
package com.sytalio.forum.ui.ask.search;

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
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskSearchActivity_ extends AskSearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier fired by the setContentView overrides; it reaches onViewChanged
     * because init_ registered this object on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so
        // registerOnViewChangedListener attaches to this instance's notifier, and the previous
        // global notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, which in turn calls initViews; calling
        // initViews any earlier would meet unbound null fields.
        setContentView(R.layout.ask_search_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view at that id, or a
        // ClassCastException surfaces at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static AskSearchActivity_.IntentBuilder_ intent(Context context) {
        return new AskSearchActivity_.IntentBuilder_(context);
    }

    public static AskSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AskSearchActivity_.IntentBuilder_(fragment);
    }

    public static AskSearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AskSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each @ViewById field is looked up by the id of the same name; a view missing from the
        // layout leaves its field null.
        lv_history = ((NoScrollListView) hasViews.internalFindViewById(R.id.lv_history));
        fl_result = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_result));
        tv_cancel = ((TextView) hasViews.internalFindViewById(R.id.tv_cancel));
        iv_del = ((ImageView) hasViews.internalFindViewById(R.id.iv_del));
        nkwl_bookmark = ((TagsFlowLayout) hasViews.internalFindViewById(R.id.nkwl_bookmark));
        btn_clear = ((TextView) hasViews.internalFindViewById(R.id.btn_clear));
        et_search = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        ll_history = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_history));
        ll_tag_key = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_tag_key));
        sc_search = ((ScrollView) hasViews.internalFindViewById(R.id.sc_search));
        // Click handlers are attached only to views that were found. Each one reports the click to
        // the GrowingIO agent and then forwards to the @Click method of the same name.
        if (tv_cancel!= null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskSearchActivity_.this.tv_cancel();
                }

            }
            );
        }
        if (iv_del!= null) {
            iv_del.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskSearchActivity_.this.iv_del();
                }

            }
            );
        }
        if (btn_clear!= null) {
            btn_clear.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskSearchActivity_.this.btn_clear();
                }

            }
            );
        }
        // Runs last, after all fields and listeners are in place, since initViews reads et_search,
        // lv_history and the history views.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AskSearchActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AskSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), AskSearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AskSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence: a support fragment, then a framework fragment, then an Activity context
            // starts the activity for a result. The support fragment call omits lastOptions, and a
            // non-Activity context falls back to startActivity, where no result can come back.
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
