/*
 * Android activity subclass that sets up the charge-ask detail screen. It reads the question id
 * and answer status from the launching intent, inflates the layout, and then binds view fields and
 * click handlers once the content view is set. onCreate installs its own OnViewChangedNotifier
 * while the parent's onCreate runs. Every setContentView overload fires that notifier, which calls
 * back onViewChanged. The nested IntentBuilder writes the same extra keys that the extras loader
 * reads.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.views.input.AskChargeInputLayout;
import com.sytalio.forum.views.AudioRecordLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChargeAskDetailActivity_
    extends ChargeAskDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current static notifier
     * receive its view-changed callbacks.
     */
    private final OnViewChangedNotifier hierarchyNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerAndLoadExtras registers with whichever notifier is current, so ours is installed
        // first and the previous one is restored after super.onCreate; without the restore, this
        // activity's notifier would stay current for whatever registers next.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(hierarchyNotifier);
        registerAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the parent's onCreate runs before any view
        // field is bound; this call triggers onViewChanged.
        setContentView(R.layout.activity_charge_ask_activity);
    }

    private void registerAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initTitleBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change reruns onViewChanged, which rebinds fields and
        // listeners against the new hierarchy.
        hierarchyNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        hierarchyNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        hierarchyNotifier.notifyViewChanged(this);
    }

    public static ChargeAskDetailActivity_.IntentBuilder intent(Context context) {
        return new ChargeAskDetailActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type, so a view of another type at that id fails here
        // with ClassCastException; an id absent from the layout leaves the field null.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        containerLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        bottomLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_bottom_layout));
        statusText = ((TextView) hasViews.internalFindViewById(R.id.tv_listen));
        expertActionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_audio));
        audioRecordLayout = ((AudioRecordLayout) hasViews.internalFindViewById(R.id.v_record));
        inputLayout = ((AskChargeInputLayout) hasViews.internalFindViewById(R.id.image_text_input));
        hintText = ((TextView) hasViews.internalFindViewById(R.id.tv_stop_ask));
        // The null checks let a layout without these ids skip the click wiring.
        if (statusText != null) {
            statusText.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is passed to the VdsAgent hook first, then delegated to the
                    // activity's method.
                    VdsAgent.onClick(this, view);
                    ChargeAskDetailActivity_.this.openAskDetail();
                }

            }
            );
        }
        if (hintText != null) {
            hintText.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ChargeAskDetailActivity_.this.onFinishClick();
                }

            }
            );
        }
        // initViews runs last, so it can rely on every field above being bound.
        initViews();
    }

    /**
     * Reads intent extras and does not touch the title bar. Keys must match those written by
     * IntentBuilder.questionId and ansStatus; an absent key leaves qstId or userStatus at its
     * current value.
     */
    private void initTitleBar() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mQuestionId")) {
                qstId = extras_.getInt("mQuestionId");
            }
            if (extras_.containsKey("mAnsStatus")) {
                userStatus = extras_.getInt("mAnsStatus");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps qstId and userStatus in step with the replacement intent.
        initTitleBar();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder< ChargeAskDetailActivity_.IntentBuilder >
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ChargeAskDetailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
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

        public ChargeAskDetailActivity_.IntentBuilder questionId(int questionId) {
            // This key mirrors the one read in initTitleBar; changing one without the other leaves
            // qstId unset.
            return super.extra("mQuestionId", questionId);
        }

        public ChargeAskDetailActivity_.IntentBuilder ansStatus(int ansStatus) {
            return super.extra("mAnsStatus", ansStatus);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the view class, and the type is only
        // checked at assignment.
        return (T) findViewById(id);
    }
}
