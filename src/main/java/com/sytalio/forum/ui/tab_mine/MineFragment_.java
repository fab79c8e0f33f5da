/*
 * Generated subclass that does the view binding for MineFragment. During onCreate it makes its own
 * notifier current, so that the listener registered in init_ lands on it. After onViewCreated, the
 * notifier calls onViewChanged, which looks up each view, wires the login button, and then runs
 * init and initViews. View lookups go through contentView_, which exists only between onCreateView
 * and onDestroyView.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_ extends MineFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only while init_ registers the listener, then restores
        // the previous notifier so other components keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. That is why onViewChanged
        // checks btn_goto_login for null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Uses the parent's view if it supplies one. Otherwise it inflates mine_fragment without
        // attaching it, because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.mine_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is gone, since the fragment object can outlive
        // its view.
        contentView_ = null;
        fl_unlogin = null;
        fl_container = null;
        btn_goto_login = null;
        title_bar = null;
        ll_head = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after super has run, so all the views exist when onViewChanged looks them
        // up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder creates a MineFragment_ and attaches the collected arguments to it.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fl_unlogin = (FrameLayout) hasViews.internalFindViewById(R.id.fl_unlogin);
        fl_container = (FrameLayout) hasViews.internalFindViewById(R.id.fl_container);
        btn_goto_login = (Button) hasViews.internalFindViewById(R.id.btn_goto_login);
        title_bar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        ll_head = (LinearLayout) hasViews.internalFindViewById(R.id.ll_head);
        if (btn_goto_login != null) {
            btn_goto_login.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View view) {
                    // Reports the click to VdsAgent before delegating to the annotated handler.
                    VdsAgent.onClick(this, view);
                    MineFragment_.this.btn_goto_login();
                }
            });
        }
        // Runs init and then initViews each time a view is created, so the panel state is checked
        // again after every view recreation.
        init();
        initViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MineFragment> {

        @Override
        public MineFragment build() {
            MineFragment_ fragment_ = new MineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
