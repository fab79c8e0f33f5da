/*
 * Subclass that feeds the fragment its arguments, inflates its layout and binds its views.
 * onCreate registers this object with a notifier and reads the "resp" and "type" arguments.
 * onViewCreated then fires onViewChanged, which looks up each view, wires the button click to
 * startEditAuth and calls initView. The builder writes the same keys that readArguments reads.
 * onDestroyView drops every view reference while the fragment itself may live on.
 */
package com.sytalio.forum.ui.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.auth.AuthConditionResp;
import com.sytalio.forum.ui.auth.view.LineGridView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoAuthFragment_ extends GoAuthFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes helper the current notifier so the registration inside initFromBundle attaches
        // this fragment to its own helper; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(helper);
        initFromBundle(savedInstanceState);
        // Arguments are read before super.onCreate, so condition and type are already set when the
        // parent registers its event handlers.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, in which case every lookup in
     * onViewChanged yields null.
     */
    public View findViewById(int id) {
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent returns null unless it builds a view itself; the layout is then inflated with
        // attachToRoot false, because the fragment manager attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_go_auth, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view fields lets the view be collected while the fragment stays alive, for
        // example on a back stack; updateAuthButton checks authButton for this reason.
        rootView = null;
        refreshView = null;
        rootLayout = null;
        canAuthIcon = null;
        canAuthText = null;
        authItemGrid = null;
        authButton = null;
    }

    private void initFromBundle(Bundle savedInstanceState) {
	    OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View binding waits until here, because findViewById needs rootView to exist.
        helper.notifyViewChanged(this);
    }

    public static GoAuthFragmentBuilder builder() {
        return new GoAuthFragmentBuilder();
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        refreshView = (PullToRefreshScrollView) finder.internalFindViewById(R.id.pull_scroll_view);
        rootLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_root);
        canAuthIcon = (ImageView) finder.internalFindViewById(R.id.iv_can_auth);
        canAuthText = (TextView) finder.internalFindViewById(R.id.tv_can_auth);
        authItemGrid = (LineGridView) finder.internalFindViewById(R.id.gv_auth_item);
        authButton = (Button) finder.internalFindViewById(R.id.btn_auth);

        // The click is wired only when the layout contains the button.
        if (authButton != null) {
            authButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    GoAuthFragment_.this.startEditAuth();
                }
            });
        }

        // Runs last, so initView sees every view already assigned.
        initView();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A missing key leaves the default: condition stays null and type stays 0.
            if (args_.containsKey("resp")) {
                condition = ((AuthConditionResp) (args_.getSerializable("resp")));
            }
            if (args_.containsKey("type")) {
                type = args_.getInt("type");
            }
        }
    }

    public static class GoAuthFragmentBuilder extends FragmentBuilder<GoAuthFragmentBuilder, GoAuthFragment> {

        @Override
        public GoAuthFragment build() {
            GoAuthFragment_ fragment_ = new GoAuthFragment_();
            // The builder's accumulated bundle becomes the fragment arguments, which readArguments
            // later reads.
            fragment_.setArguments(args);
            return fragment_;
        }

        public GoAuthFragmentBuilder setCondition(AuthConditionResp resp) {
            args.putSerializable("resp", resp);
            return this;
        }

        public GoAuthFragmentBuilder setType(int type) {
            args.putInt("type", type);
            return this;
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong view type fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }
}
