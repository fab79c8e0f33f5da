/*
 * Subclass of UserProfileStatusFragment that binds its view fields and wires the login button. In
 * onCreate it swaps in its own notifier so that init_ registers this fragment as a listener. It
 * then restores the previous notifier. onCreateView keeps the root view, and onViewCreated fires
 * the notifier. That calls onViewChanged, which looks up each view by id through
 * internalFindViewById, attaches the click handler and finally calls initViews. onDestroyView
 * drops every reference. builder() returns a FragmentBuilder that instantiates this subclass with
 * the collected arguments.
 */
package com.sytalio.forum.ui.tab_profile;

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

public final class UserProfileStatusFragment_
        extends UserProfileStatusFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The replace/restore pair must surround init_, so that registerOnViewChangedListener
        // attaches this fragment to onViewChangedNotifier_ and the shared static slot ends up as
        // it was.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, every lookup yields null, so fields bound
        // at that time would be null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins. The layout is inflated only when super returns
        // null, with attachToRoot false because the framework adds the view to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.user_profile_status_fragment, container, false);
        }
        return contentView_;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and bound views after teardown stops the fragment from holding the old
        // hierarchy while the fragment instance lives on.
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
        // Runs onViewChanged on this fragment; it relies on contentView_ already being set in
        // onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
    
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fl_unlogin = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_unlogin));
        fl_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        btn_goto_login = ((Button) hasViews.internalFindViewById(R.id.btn_goto_login));
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        ll_head = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_head));
        // internalFindViewById can return null, so the listener is attached only when the button
        // was found.
        if (btn_goto_login != null) {
            btn_goto_login.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is first passed to VdsAgent and then handled by btn_goto_login in
                    // the superclass.
                    VdsAgent.onClick(this, view);
                    btn_goto_login();
                }
            });
        }
        // initViews runs after all fields are assigned, so it can use them.
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, UserProfileStatusFragment> {
        
        @Override
        public UserProfileStatusFragment build() {
            // The builder creates the subclass, not the base type, so the binding above takes
            // effect; args are the arguments collected by FragmentBuilder.
            UserProfileStatusFragment_ fragment_ = new UserProfileStatusFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
