/*
 * Subclass that gives RegisterFragment its layout and wires up its views. onCreate makes this
 * instance's OnViewChangedNotifier the current one while the superclass creates itself, and
 * registers this fragment as its listener. onCreateView inflates register_num_layout unless the
 * superclass already returned a view. onViewCreated then fires the notifier. That makes
 * onViewChanged look up each widget, attach the submit and agreement tap handlers and finish with
 * updateViews.
 */
package com.sytalio.forum.ui.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterFragment_
    extends RegisterFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one, which is put
        // back after super.onCreate so an outer registration scope is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // This registers with whatever notifier is current, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.register_num_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_error_message = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        cb_agree = ((CheckBox) hasViews.internalFindViewById(R.id.cb_agree));
        btn_ok = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        et_num = ((EditText) hasViews.internalFindViewById(R.id.et_num));
        tv_protocol = ((TextView) hasViews.internalFindViewById(R.id.tv_protocol));
        tv_prize = ((TextView) hasViews.internalFindViewById(R.id.tv_prize));
        // Each listener is attached only if the view exists in the layout.
        if (btn_ok!= null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterFragment_.this.onSubmitClicked();
                }

            });
        }
        if (tv_protocol!= null) {
            tv_protocol.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterFragment_.this.openAgreement();
                }

            });
        }
        // updateViews must come after the lookups above because it uses tv_prize, et_num and
        // cb_agree.
        updateViews();
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes later findViewById calls return null once the view is gone.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
