/*
 * Subclass of MessageHomeFragment that binds the layout's views into the parent's fields and wires
 * up the login button. During onCreate it registers itself with its own OnViewChangedNotifier.
 * onCreateView keeps the root view, and onViewCreated fires the notifier. onViewChanged then looks
 * up each view by id, sets the click listener and calls initView. onDestroyView clears the root
 * and every bound field, and builder() creates instances that carry an argument bundle.
 */
package com.sytalio.forum.ui.tab_message;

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

public final class MessageHomeFragment_ extends MessageHomeFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so that registerOnViewChangedListener adds
        // this fragment to its own notifier rather than to whichever one was active. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. onViewChanged tolerates this
        // because every looked-up field may come back null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the parent class supplies no view. attachToRoot is
        // false because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.message_home_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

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
        // When the layout has no such id, the lookup yields null and no listener is attached.
        if (btn_goto_login != null) {
            btn_goto_login.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MessageHomeFragment_.this.btn_goto_login();
                }
            });
        }
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessageHomeFragment> {

        @Override
        public MessageHomeFragment build() {
            MessageHomeFragment_ fragment_ = new MessageHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
