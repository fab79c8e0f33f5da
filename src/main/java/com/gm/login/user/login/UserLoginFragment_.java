/*
 * Inflates the login layout, binds the parent's view fields by id, routes clicks to the parent's
 * actions and then calls initViews. onCreate registers this fragment as a listener on its own
 * notifier. onViewCreated fires that notifier, which calls onViewChanged. onDestroyView drops
 * every view reference so the fragment instance holds no views until the next onCreateView.
 */
package com.gm.login.user.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.login.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLoginFragment_
        extends UserLoginFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped the same way as in the activity, so the listener registered in
        // injectExtras attaches to this fragment's notifier.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public View findViewById(int id) {
        // rootView is null before onCreateView and again after onDestroyView, and lookups in that
        // window return null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The login layout is inflated only when the parent supplies no view. attachToRoot is
        // false because the fragment manager adds the returned view to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_login_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, handleLoginResult finds usernameEdit null and skips saving the username.
        rootView = null;
        usernameEdit = null;
        passwordEdit = null;
        loginButton = null;
        qqLoginLayout = null;
        sinaLoginLayout = null;
        wxLoginLayout = null;
        findPasswordText = null;
    }

    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This notification runs onViewChanged, which binds the fields and wires listeners only
        // after the view exists.
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameEdit = (EditText) hasViews.internalFindViewById(R.id.et_user_login_user_name);
        passwordEdit = (EditText) hasViews.internalFindViewById(R.id.et_user_login_pwd);
        loginButton = (Button) hasViews.internalFindViewById(R.id.btn_login);
        qqLoginLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_user_login_qq);
        sinaLoginLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_user_login_sina);
        wxLoginLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_user_login_wx);
        findPasswordText = (TextView) hasViews.internalFindViewById(R.id.tv_find_password);

        // A listener is attached only if that view is present in the layout, so any missing
        // control is skipped rather than failing.
        if (findPasswordText != null) {
            findPasswordText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserLoginFragment_.this.goToFindPassword();
                }
            });
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserLoginFragment_.this.onLoginClick();
                }
            });
        }
        if (qqLoginLayout != null) {
            qqLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserLoginFragment_.this.startQqLogin();
                }
            });
        }
        if (sinaLoginLayout != null) {
            sinaLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserLoginFragment_.this.startWeiboLogin();
                }
            });
        }
        if (wxLoginLayout != null) {
            wxLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserLoginFragment_.this.startWxLogin();
                }
            });
        }
        // Runs last because it reads usernameEdit and wxLoginLayout, which are bound just above.
        initViews();
    }
}
