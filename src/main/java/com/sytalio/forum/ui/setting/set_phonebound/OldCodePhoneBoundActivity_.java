/*
 * Subclass of OldCodePhoneBoundActivity that reads the phone from the intent, inflates
 * find_code_layout, binds its views, attaches listeners for the code and next buttons and then
 * calls initViews. init_ and readExtras run before super.onCreate, so the phone is in place before
 * setContentView fires onViewChanged and initViews formats it into the message. The Builder writes
 * the phone under "mPhone", the key readExtras expects.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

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

public final class OldCodePhoneBoundActivity_
    extends OldCodePhoneBoundActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous static notifier is kept so it can be restored afterwards. In between, init_
        // registers this activity with this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call runs notifyViewChanged, which leads to onViewChanged and then initViews.
        setContentView(R.layout.find_code_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Only the phone field is refreshed. messageText is not redrawn, because initViews is not
     * called here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Without an "mPhone" extra, the field stays the empty string.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mPhone")) {
                phone = extras_.getString("mPhone");
            }
        }
    }

    /**
     * nextButton is bound to the btn_ok id, and initViews replaces that button's label with the
     * next-step text.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        codeButton = ((CodeButton) hasViews.internalFindViewById(R.id.btn_code));
        nextButton = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        messageText = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base));
        codeEditText = ((EditText) hasViews.internalFindViewById(R.id.et_code));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        // Missing buttons are skipped when attaching listeners. initViews still calls methods on
        // codeButton and nextButton, so the layout has to contain both.
        if (codeButton!= null) {
            codeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OldCodePhoneBoundActivity_.this.onCodeClicked();
                }

            }
            );
        }
        if (nextButton!= null) {
            nextButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OldCodePhoneBoundActivity_.this.onNextClicked();
                }

            }
            );
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back-key branch applies only below API 5; on later levels the platform calls
        // onBackPressed itself.
        if ((Build.VERSION.SDK_INT < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static OldCodePhoneBoundActivity_.Builder builder(Context context) {
        return new OldCodePhoneBoundActivity_.Builder(context);
    }

    public static class Builder
        extends ActivityIntentBuilder<OldCodePhoneBoundActivity_.Builder>
    {


        public Builder(Context context) {
            super(context, OldCodePhoneBoundActivity_.class);
        }

        /**
         * Activity contexts go through ActivityCompat so that the request code is tied to the
         * launch and the result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // 非 Activity 的 context 收不到结果，直接启动
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored as "mPhone". Renaming the key on only one side would leave phone empty on the new
         * screen.
         */
        public OldCodePhoneBoundActivity_.Builder phone(String phone) {
            return super.extra("mPhone", phone);
        }

    }

    /**
     * Returns findViewById cast to whatever type the caller asks for, with no check.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
