/*
 * Launchable subclass of the comment screen that reads its intent extras and binds its views
 * before the screen's own setup runs. onCreate installs this instance's OnViewChangedNotifier,
 * registers itself and reads the extras, runs the parent onCreate, then inflates the layout. Each
 * setContentView override fires the notifier, which calls onViewChanged to look up the views, wire
 * the commit button and call initViews. The nested Builder writes extras under the same keys that
 * injectExtras_ reads, so both must change together.
 */
package com.sytalio.forum.ui.ask;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangedQuestionCommentActivity_
    extends ChangedQuestionCommentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per screen, so view-changed callbacks reach only this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is restored after the
        // parent onCreate; registration in init_ therefore goes to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating only after the extras are read means initViews, reached through onViewChanged,
        // already sees isCommented and answerId.
        setContentView(R.layout.changed_question_comment_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the view tree is attached lets the lookups in onViewChanged find the
        // views.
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

    public static ChangedQuestionCommentActivity_ .Builder builder(Context context) {
        return new ChangedQuestionCommentActivity_ .Builder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field gets the view with the matching id in the inflated layout; an id not present
        // yields null.
        titleBar = ((AbTitleBar) finder.internalFindViewById(R.id.title_bar));
        ratingBar = ((RatingBar) finder.internalFindViewById(R.id.rb_comment_total));
        commentEdit = ((EditText) finder.internalFindViewById(R.id.et_comment));
        commentNumText = ((TextView) finder.internalFindViewById(R.id.tv_comment_num));
        commitButton = ((Button) finder.internalFindViewById(R.id.bt_commit));
        commentLayout = ((LinearLayout) finder.internalFindViewById(R.id.ll_comment));
        commentContentText = ((TextView) finder.internalFindViewById(R.id.tv_comment_content));
        commentContentLayout = ((LinearLayout) finder.internalFindViewById(R.id.ll_comment_content));
        // The button is null-checked before a listener is attached; the other fields are assigned
        // as looked up.
        if (commitButton!= null) {
            commitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is reported to the GrowingIO agent before being forwarded to
                    // onCommitClick.
                    VdsAgent.onClick(this, view);
                    onCommitClick();
                }
            }
            );
        }
        // Called last, so initViews can rely on every view field assigned above.
        initViews();
    }

    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            // The keys must match the ones used in Builder; a missing key leaves the field at its
            // default, false or 0.
            if (extras.containsKey("mIsCommented")) {
                isCommented = extras.getBoolean("mIsCommented");
            }
            if (extras.containsKey("mAnswerId")) {
                answerId = extras.getInt("mAnswerId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the fields follow the replacement intent.
        super.setIntent(newIntent);
        injectExtras_();
    }


    /**
     * Builds the launch intent with the extras this screen reads.
     */
    public static class Builder
        extends ActivityIntentBuilder<ChangedQuestionCommentActivity_ .Builder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, ChangedQuestionCommentActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in order: support fragment, framework fragment, Activity
            // context, and finally a plain startActivity, where the request code is not used.
            // Launch options are passed only on API 16 or later, except through ActivityCompat.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ChangedQuestionCommentActivity_ .Builder setCommented(boolean commented) {
            // Same key that injectExtras_ reads into isCommented.
            return super.extra("mIsCommented", commented);
        }

        public ChangedQuestionCommentActivity_ .Builder setAnswerId(int answerId) {
            // Same key that injectExtras_ reads into answerId.
            return super.extra("mAnswerId", answerId);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected view type; a wrong type fails when the result is
        // used.
        return (T) findViewById(id);
    }
}
