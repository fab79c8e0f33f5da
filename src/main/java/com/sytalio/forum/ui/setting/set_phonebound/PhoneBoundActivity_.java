/*
 * Subclass of PhoneBoundActivity that fills the phone field from the intent, sets
 * bound_change_layout, binds the title bar, change button and phone text, and then calls
 * initViews. Extras are read in init_ before super.onCreate, and the layout is set afterwards, so
 * showPhone formats the final phone value. Builder puts the phone under "mPhone" to match
 * readExtras.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.gm.lib.views.titlebar.AbTitleBar;

import android.os.Build;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneBoundActivity_
    extends PhoneBoundActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current. This instance's notifier is
        // therefore swapped in first, and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which assigns the view fields and runs
        // initViews.
        setContentView(R.layout.bound_change_layout);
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
     * Replacing the intent updates phone but leaves boundPhoneText as it is already shown.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * The field keeps its empty default when the extras or the key are absent.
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
     * The title bar is found under the titlebar id here, not titlebar_base as on the code screens.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar));
        changeButton = ((Button) hasViews.internalFindViewById(R.id.btn_bound_change));
        boundPhoneText = ((TextView) hasViews.internalFindViewById(R.id.tv_bound_phone));
        // Only the change button gets a listener. initViews runs even if that button is missing,
        // but it does need titleBar and boundPhoneText.
        if (changeButton!= null) {
            changeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhoneBoundActivity_.this.onChangeClicked();
                }

            }
            );
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key by hand only on API levels below 5, and ignores repeats.
        if ((Build.VERSION.SDK_INT < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static PhoneBoundActivity_.Builder builder(Context context) {
        return new PhoneBoundActivity_.Builder(context);
    }

    public static class Builder
        extends ActivityIntentBuilder<PhoneBoundActivity_.Builder>
    {


        public Builder(Context context) {
            super(context, PhoneBoundActivity_.class);
        }

        /**
         * Uses ActivityCompat for Activity contexts so that the result can come back to the
         * caller.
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
         * The value goes into the "mPhone" extra that readExtras reads.
         */
        public PhoneBoundActivity_.Builder phone(String phone) {
            return super.extra("mPhone", phone);
        }

    }

    /**
     * The generic return type lets callers pick the view type; the cast itself is not checked
     * here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
