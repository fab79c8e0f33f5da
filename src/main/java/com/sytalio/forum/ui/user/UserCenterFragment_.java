/*
 * Extends UserCenterFragment to supply its content view, bind its title bar, buttons, layouts and
 * text views by id, and forward clicks to the parent's same-named methods. In onCreate, init_
 * registers the fragment with this instance's own notifier. In onViewCreated, that notifier calls
 * onViewChanged, which does the lookups, attaches listeners and then calls initViews.
 * onDestroyView clears the stored view and every bound field so they are rebound with the next
 * view. FragmentBuilder_ creates instances of this subclass with the builder's arguments.
 */
package com.sytalio.forum.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserCenterFragment_
    extends UserCenterFragment
    implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so the registration in
        // init_ lands on it; the previous notifier is put back after super.onCreate so outer code
        // keeps its own.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a view and after onDestroyView clears it;
        // the cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view, and the layout is inflated only when
        // it returns null; attachToRoot is false because the fragment manager adds the returned
        // view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.user_center_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view and every bound field releases the old view tree while the fragment
        // instance lives on; onViewChanged binds them again when a new view is created.
        contentView_ = null;
        title_bar = null;
        btn_follow = null;
        btn_send_msg = null;
        ll_advice_service = null;
        fl_bottom = null;
        ll_bottom = null;
        tv_advice_count = null;
        tv_advice_price = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the notifier registered in init_, which calls onViewChanged here, so the lookups
        // run only after super.onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserCenterFragment_.FragmentBuilder_ builder() {
        return new UserCenterFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        btn_follow = ((Button) hasViews.internalFindViewById(R.id.btn_follow));
        btn_send_msg = ((Button) hasViews.internalFindViewById(R.id.btn_send_msg));
        ll_advice_service = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_advice_service));
        fl_bottom = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_bottom));
        ll_bottom = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom));
        tv_advice_count = ((TextView) hasViews.internalFindViewById(R.id.tv_advice_count));
        tv_advice_price = ((TextView) hasViews.internalFindViewById(R.id.tv_advice_price));
        // Ids missing from the layout come back null, so a listener is attached only to views that
        // were found.
        if (btn_follow!= null) {
            btn_follow.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the analytics agent before forwarding it to the
                    // parent's handler.
                    VdsAgent.onClick(this, view);
                    UserCenterFragment_.this.btn_follow();
                }

            }
            );
        }
        if (btn_send_msg!= null) {
            btn_send_msg.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserCenterFragment_.this.btn_send_msg();
                }

            }
            );
        }
        if (ll_advice_service!= null) {
            ll_advice_service.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserCenterFragment_.this.ll_advice_service();
                }

            }
            );
        }
        // initViews runs last, so the parent's setup sees every field bound and every listener
        // attached.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<UserCenterFragment_.FragmentBuilder_, UserCenterFragment> {


        @Override
        public UserCenterFragment build() {
            // Returns this subclass so that the lifecycle overrides above run; args holds whatever
            // arguments were set on the builder.
            UserCenterFragment_ fragment_ = new UserCenterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
