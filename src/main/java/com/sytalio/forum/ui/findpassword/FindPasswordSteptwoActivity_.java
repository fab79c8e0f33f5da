/*
 * The activity that FindPasswordSteptwoActivity.start launches. init_ reads the key, code and
 * phone extras before super.onCreate. The code layout is then set, and onViewChanged binds the
 * fields, wires the resend and next buttons and calls initViews. initViews uses phone for its hint
 * and starts the countdown. setIntent re-reads the extras when the Intent is replaced. The nested
 * Builder writes the extras under the same three names readExtras reads.
 */
package com.sytalio.forum.ui.findpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.CodeButton;
import com.gm.lib.views.titlebar.AbTitleBar;

import android.os.Build;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordSteptwoActivity_ extends FindPasswordSteptwoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Gets view-changed calls only from listeners registered while this was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current routes the registration in init_ to it. The previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        // readExtras runs inside init_, before any view code. That order matters because initViews
        // builds the phone hint from the phone field.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, which starts the countdown
        // through initViews.
        setContentView(R.layout.find_code_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after super.setContentView, once views can be found by id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Any Intent given to setIntent refreshes key, code and phone. Extras missing from it
        // leave the old values in place.
        readExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base);
        codeButton = (CodeButton) hasViews.internalFindViewById(R.id.btn_code);
        nextButton = (Button) hasViews.internalFindViewById(R.id.btn_ok);
        messageView = (TextView) hasViews.internalFindViewById(R.id.tv_message);
        errorView = (TextView) hasViews.internalFindViewById(R.id.tv_error_message);
        codeEdit = (EditText) hasViews.internalFindViewById(R.id.et_code);
        // The resend listener is attached to codeButton only if the layout has it. The same
        // button's countdown is started by initViews.
        if (codeButton != null) {
            codeButton.setOnClickListener(new ResendCodeClickListener(
                    this));
        }
        // The next button gets its listener only when present.
        if (nextButton != null) {
            nextButton.setOnClickListener(new StepTwoNextClickListener(
                    this));
        }
        // initViews dereferences nextButton, titleBar, messageView and codeButton, so it must
        // follow the binding above.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, back presses do not reach onBackPressed by default. This branch
        // forwards the first, non-repeated one.
        if (Build.VERSION.SDK_INT < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void readExtras() {
        // A null Bundle, meaning no extras at all, leaves all three fields at their empty
        // defaults.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is read only if present, so a missing extra keeps the field's current value
            // rather than setting it to null.
            if (extras_.containsKey("mKey")) {
                key = extras_.getString("mKey");
            }
            if (extras_.containsKey("mCode")) {
                code = extras_.getString("mCode");
            }
            if (extras_.containsKey("mPhone")) {
                phone = extras_.getString("mPhone");
            }
        }
    }

    public static FindPasswordSteptwoActivity_.Builder builder(Context context) {
        return new FindPasswordSteptwoActivity_.Builder(context);
    }

    public static class Builder extends
            ActivityIntentBuilder<FindPasswordSteptwoActivity_.Builder> {

        public Builder(Context context) {
            super(context, FindPasswordSteptwoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                // Only an Activity can get a result back, so requestCode applies to this branch
                // alone.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // 非 Activity 的 context 收不到结果，直接启动
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public FindPasswordSteptwoActivity_.Builder setKey(String mKey) {
            // The mKey name must match readExtras.
            return super.extra("mKey", mKey);
        }

        public FindPasswordSteptwoActivity_.Builder setCode(String mCode) {
            // Stored under mCode, which readExtras reads into the code field used for resends.
            return super.extra("mCode", mCode);
        }

        public FindPasswordSteptwoActivity_.Builder setPhone(String mPhone) {
            // Stored under mPhone, which feeds both the hint text and every request from this
            // step.
            return super.extra("mPhone", mPhone);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If the requested type differs from the real view, the failure
        // shows up at the assignment.
        return (T) findViewById(id);
    }
}
