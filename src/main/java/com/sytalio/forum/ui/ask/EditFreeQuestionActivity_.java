/*
 * Binds the layout's views for EditFreeQuestionActivity, reads the qstType extra and attaches the
 * question and pet click handlers. onCreate registers this instance with its own view notifier and
 * loads the extras before super.onCreate, then sets the layout. Each setContentView override
 * notifies onViewChanged, which looks up the views, attaches the clicks and calls initView. This
 * order makes initView run only after questionType and the view fields are assigned.
 */
package com.sytalio.forum.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.views.EditQuestionBottomLayout;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditFreeQuestionActivity_ extends EditFreeQuestionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the registration made in
        // init_ lands on this instance's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, and through it initView.
        setContentView(R.layout.activity_edit_free_qst);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        bottomLayout = ((EditQuestionBottomLayout) hasViews.internalFindViewById(R.id.send_bottom_layout));
        petNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_pet));
        petWeightEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_pet_weight));
        questionView = ((TextView) hasViews.internalFindViewById(R.id.tv_question));
        statusListView = ((NoScrollListView) hasViews.internalFindViewById(R.id.lv_status));
        titleEdit = ((EditText) hasViews.internalFindViewById(R.id.et_ask_title));
        titleCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_ask_title_count));
        titleLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ask_title));
        contentEdit = ((EditText) hasViews.internalFindViewById(R.id.et_ask_content));
        contentCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_ask_content_count));
        contentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_ask_content));
        questionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ask_question));
        // The null checks skip views the layout may lack. A click on the question text opens the
        // type picker, and a click on the pet name starts pet selection.
        if (questionView != null) {
            questionView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EditFreeQuestionActivity_.this.showStatusPicker();
                }
            });
        }
        if (petNameView != null) {
            petNameView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EditFreeQuestionActivity_.this.selectPet();
                }
            });
        }
        // Called last, after all the lookups above.
        initView();
    }

    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the qstType extra, questionType keeps its default 0 rather than -1, so the
            // type picker stays hidden and the type is 0.
            if (extras_.containsKey("qstType")) {
                questionType = extras_.getInt("qstType");
            }
        }
    }

    /**
     * Refreshes questionType from the new intent, but the screen set up by initView is not
     * rebuilt.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
