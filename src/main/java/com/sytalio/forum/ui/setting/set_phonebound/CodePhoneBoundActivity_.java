/*
 * Subclass of CodePhoneBoundActivity that wires it up through the AndroidAnnotations API. It reads
 * intent extras into the parent's fields, inflates register_pwd_layout, binds views by id,
 * attaches click listeners and then calls initViews. Control runs onCreate, then init_ (listener
 * registration and readExtras), then super.onCreate, then setContentView, then onViewChanged, then
 * initViews, so the fields are set before any view code reads them. Builder builds the launching
 * Intent and stores phone, needPassword and replaceMark under the keys readExtras looks up.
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

public final class CodePhoneBoundActivity_
    extends CodePhoneBoundActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; all three setContentView overloads fire it, and firing it
     * calls onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one, so the registration
        // inside init_ lands on it. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the view fields are assigned only from
        // this point on.
        setContentView(R.layout.register_pwd_layout);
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
     * Re-reads the extras of the new intent into the fields. initViews is not called again, so
     * text already on screen keeps the earlier values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Each key is copied only if present, so a missing extra leaves the field at its default
     * (empty string or false). A key that is present but mapped to a null string does set the
     * field to null.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mPhone")) {
                phone = extras_.getString("mPhone");
            }
            if (extras_.containsKey("mIsNeedPassword")) {
                needPassword = extras_.getBoolean("mIsNeedPassword");
            }
            if (extras_.containsKey("mReplaceMark")) {
                replaceMark = extras_.getString("mReplaceMark");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerView = hasViews.internalFindViewById(R.id.divider);
        pwdEditText = ((EditText) hasViews.internalFindViewById(R.id.et_pwd));
        codeEditText = ((EditText) hasViews.internalFindViewById(R.id.et_code));
        messageText = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base));
        okButton = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        codeButton = ((CodeButton) hasViews.internalFindViewById(R.id.btn_code));
        // The null checks mean a layout without btn_ok or btn_code simply gets no listener there.
        // initViews below runs regardless and calls methods on okButton and codeButton, so the
        // layout has to provide both.
        if (okButton!= null) {
            okButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CodePhoneBoundActivity_.this.onOkClicked();
                }

            }
            );
        }
        if (codeButton!= null) {
            codeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CodePhoneBoundActivity_.this.onCodeClicked();
                }

            }
            );
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not route back presses to onBackPressed. This branch
        // does it for a first, unrepeated back key press, and is skipped on later levels.
        if ((Build.VERSION.SDK_INT < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static CodePhoneBoundActivity_.Builder builder(Context context) {
        return new CodePhoneBoundActivity_.Builder(context);
    }

    public static class Builder
        extends ActivityIntentBuilder<CodePhoneBoundActivity_.Builder>
    {


        public Builder(Context context) {
            super(context, CodePhoneBoundActivity_.class);
        }

        /**
         * The result path is taken only for an Activity context, because startActivityForResult
         * needs an Activity.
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
         * Each builder setter stores its value under the key that readExtras reads; for example,
         * phone() uses "mPhone". The keys must stay the same on both sides, or the field keeps its
         * default.
         */
        public CodePhoneBoundActivity_.Builder phone(String phone) {
            return super.extra("mPhone", phone);
        }

        public CodePhoneBoundActivity_.Builder needPassword(boolean isNeedPassword) {
            return super.extra("mIsNeedPassword", isNeedPassword);
        }

        public CodePhoneBoundActivity_.Builder replaceMark(String replaceMark) {
            return super.extra("mReplaceMark", replaceMark);
        }

    }

    /**
     * The cast to T is unchecked. A view of the wrong class fails at the caller's explicit cast in
     * onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
