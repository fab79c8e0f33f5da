/*
 * Gives RegisterFragment its view. onCreateView uses the superclass's view or inflates
 * user_regist_layout, and onViewCreated fires the fragment's OnViewChangedNotifier. onViewChanged
 * binds every view field, wires the register and protocol clicks, and calls initViews.
 * onDestroyView drops the root and all view references, so they are valid only between
 * onViewCreated and onDestroyView. The notifier swap in onCreate makes init_ register this
 * fragment on its own notifier before the previous one is restored.
 */
package com.gm.login.user.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.login.R;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterFragment_ extends RegisterFragment implements HasViews, OnViewChangedListener {

    /**
     * Root of the inflated layout; findViewById searches only inside it.
     */
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView instead of searching.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.user_regist_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields releases the old view hierarchy while the fragment, still registered
        // on EventBus, stays alive.
        rootView = null;
        phoneEdit = null;
        codeView = null;
        pwdEdit = null;
        errorMessageView = null;
        registerButton = null;
        pwdLayout = null;
        protocolLayout = null;
        agreeCheckBox = null;
        protocolView = null;
        voiceCodeView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists, rather than in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.et_num));
        codeView = ((CodeView) hasViews.internalFindViewById(R.id.ll_code));
        pwdEdit = ((EditText) hasViews.internalFindViewById(R.id.et_pwd));
        errorMessageView = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        registerButton = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        pwdLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_password));
        protocolLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_protocol));
        agreeCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.cb_agree));
        protocolView = ((TextView) hasViews.internalFindViewById(R.id.tv_protocol));
        // voiceCodeView comes from bt_voice and is null if the layout lacks it; setupVoiceCode
        // checks for that.
        voiceCodeView = ((VoiceCodeView) hasViews.internalFindViewById(R.id.bt_voice));
        if (registerButton!= null) {
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onRegisterClick();
                }
            }
            );
        }
        if (protocolView!= null) {
            protocolView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    openAgreement();
                }
            }
            );
        }
        // initViews runs last because it uses registerButton, pwdLayout and codeView without null
        // checks.
        initViews();
    }

}
