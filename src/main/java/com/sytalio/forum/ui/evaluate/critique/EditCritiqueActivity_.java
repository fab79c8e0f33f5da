/*
 * Subclass that does the wiring asked for by the annotations on EditCritiqueActivity. During
 * onCreate it reads the eID extra, and then setting the layout triggers onViewChanged. That method
 * binds the six views, hooks up the submit click and calls initView. The nested IntentBuilder_
 * builds the launch intent from a context or from either kind of fragment, and picks how to start
 * it.
 */
package com.sytalio.forum.ui.evaluate.critique;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.evaluate.trial.view.EditEvaluateHeaderView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditCritiqueActivity_
    extends EditCritiqueActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key for the evaluation id, equal to the field name eID.
     */
    public final static String E_ID_EXTRA = "eID";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Order matters here. Swapping in this instance's notifier makes registerOnViewChangedListener
     * in init_ attach to it, and extras are read before the base onCreate. The previous notifier
     * is then restored, and only after that is the layout set, which fires onViewChanged and so
     * runs initView with eID already known.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.edit_goods_critique);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies after the base call, so views are looked up in the
     * layout just set.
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

    public static EditCritiqueActivity_.IntentBuilder_ intent(Context context) {
        return new EditCritiqueActivity_.IntentBuilder_(context);
    }

    public static EditCritiqueActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EditCritiqueActivity_.IntentBuilder_(fragment);
    }

    public static EditCritiqueActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EditCritiqueActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        evaluate_rate = ((EditEvaluateHeaderView) hasViews.internalFindViewById(R.id.evaluate_rate));
        edit_comment = ((EditText) hasViews.internalFindViewById(R.id.edit_comment));
        tv_check_text_count = ((TextView) hasViews.internalFindViewById(R.id.tv_check_text_count));
        spl_send_picture = ((SendBottomPictureLayout) hasViews.internalFindViewById(R.id.spl_send_picture));
        tv_submit = ((TextView) hasViews.internalFindViewById(R.id.tv_submit));
        if (tv_submit != null) {
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EditCritiqueActivity_.this.tv_submit();
                }
            });
        }
        initView();
    }

    /**
     * Sets eID only when extras exist and contain the key; otherwise eID keeps its current value,
     * 0 on a fresh instance.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(E_ID_EXTRA)) {
                eID = extras_.getInt(E_ID_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras from the new intent so eID follows it.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditCritiqueActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditCritiqueActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EditCritiqueActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditCritiqueActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context;
         * any other context gets plain startActivity, where requestCode is not used. The returned
         * PostActivityStarter wraps the same context.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the id under E_ID_EXTRA, the key that injectExtras_ reads back.
         */
        public EditCritiqueActivity_.IntentBuilder_ eID(int eID) {
            return super.extra(E_ID_EXTRA, eID);
        }

    }

}
