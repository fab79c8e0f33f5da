package com.sytalio.forum.ui.ask.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.SwitchButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that binds the fields and click handlers of MyAskActivity. This is the class
 * that launch() starts.
 */
public final class MyAskActivity_ extends MyAskActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current only while init_ and super.onCreate run. That
        // way the registration in init_ lands on it, and the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires onViewChanged, which binds the views and then calls
        // init(). Views are therefore usable only after this line.
        setContentView(R.layout.activity_my_ask);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView variant notifies the listener. Setting content again re-binds all
     * fields and re-runs init(), which sends req() again.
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

    public static MyAskActivity_.IntentBuilder_ intent(Context context) {
        return new MyAskActivity_.IntentBuilder_(context);
    }

    public static MyAskActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyAskActivity_.IntentBuilder_(fragment);
    }

    public static MyAskActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyAskActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id in the current content view. An id missing from the layout
        // leaves its field null.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        iv_ask_me_dot = ((ImageView) hasViews.internalFindViewById(R.id.iv_ask_me_dot));
        ll_ask_me = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ask_me));
        iv_ask_me_got_order_dot = ((ImageView) hasViews.internalFindViewById(R.id.iv_ask_me_got_order_dot));
        ll_ask_me_got_order = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ask_me_got_order));
        iv_my_charge_ask_dot = ((ImageView) hasViews.internalFindViewById(R.id.iv_my_charge_ask_dot));
        ll_my_charge_ask = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_my_charge_ask));
        iv_free_ask_dot = ((ImageView) hasViews.internalFindViewById(R.id.iv_free_ask_dot));
        ll_my_free_ask = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_my_free_ask));
        tv_listen_num = ((TextView) hasViews.internalFindViewById(R.id.tv_listen_num));
        ll_my_listen = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_my_listen));
        ll_allow_dispatch = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_allow_dispatch));
        allow_dispatch = ((SwitchButton) hasViews.internalFindViewById(R.id.allow_dispatch));
        // Click listeners are attached only to rows that exist. The switch gets no click listener
        // here; its change listener is set in init().
        if (ll_ask_me != null) {
            ll_ask_me.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to VdsAgent first, then delegates to the annotated
                    // handler.
                    VdsAgent.onClick(this, view);
                    MyAskActivity_.this.ll_ask_me();
                }
            });
        }
        if (ll_ask_me_got_order != null) {
            ll_ask_me_got_order.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MyAskActivity_.this.ll_ask_me_got_order();
                }
            });
        }
        if (ll_my_charge_ask != null) {
            ll_my_charge_ask.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MyAskActivity_.this.ll_my_charge_ask();
                }
            });
        }
        if (ll_my_free_ask != null) {
            ll_my_free_ask.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MyAskActivity_.this.ll_my_free_ask();
                }
            });
        }
        if (ll_my_listen != null) {
            ll_my_listen.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MyAskActivity_.this.ll_my_listen();
                }
            });
        }
        // init() runs last because it uses title_bar and allow_dispatch, which are bound above.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder < MyAskActivity_.IntentBuilder_ > {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyAskActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() returns null for a fragment that is not attached, so the builder would
            // get a null context.
            super(fragment.getActivity(), MyAskActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyAskActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is the support fragment, then the framework fragment, then an
            // Activity context. The support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the activity is started
                        // without the request code and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
