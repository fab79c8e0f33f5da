/*
 * Concrete activity opened for the search screen. It inflates search_activity, looks up each view
 * by id into the parent's fields, attaches click handlers to the cancel, delete and clear views,
 * and then calls initViews. Binding goes through an OnViewChangedNotifier: onCreate makes this
 * instance's notifier current while super.onCreate runs, so the registration in injectExtras_ adds
 * the activity as its listener, and each setContentView variant then calls onViewChanged. The
 * previous notifier is put back right after super.onCreate.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskSearchActivity_
    extends AskSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in injectExtras_ register on viewHelper;
        // the previous notifier is returned here and restored after super.onCreate.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set after the restore, yet the override below still notifies viewHelper,
        // which already holds this activity, so onViewChanged runs once the layout is in place.
        setContentView(R.layout.search_activity);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content-view change runs onViewChanged again, so a second setContentView would bind
        // the views and call initViews again.
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back as null, and the click wiring below skips
        // those.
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
        // The cancel view's click goes to handleSearchOrCancel, which reads the button label to
        // choose between closing and searching.
        if (tv_cancel!= null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskSearchActivity_.this.handleSearchOrCancel();
                }

            });
        }
        if (iv_del!= null) {
            iv_del.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskSearchActivity_.this.clearInput();
                }

            });
        }
        if (btn_clear!= null) {
            btn_clear.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskSearchActivity_.this.confirmClearHistory();
                }

            });
        }
        // initViews runs only after every field is assigned and the click handlers are attached,
        // because it uses ll_tag_key, nkwl_bookmark, lv_history, et_search and btn_clear.
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's target type decides T, so an id whose view is of another type fails with
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }
}
