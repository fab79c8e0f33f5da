/*
 * Subclass of AskPhoneAdviceActivity that reads the bindPhone extra, sets the ask_phone_advice
 * layout, binds views and clicks, and provides the intent builder used by start(). In onCreate it
 * swaps in its own notifier, registers itself and reads extras, runs super.onCreate and restores
 * the old notifier. It then calls setContentView, whose override notifies listeners so that
 * onViewChanged binds the fields and ends with showIntro. Extras are read before that, so
 * bindPhone is already set when showIntro formats the description.
 */
package com.sytalio.forum.ui.ask;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskPhoneAdviceActivity_
  extends AskPhoneAdviceActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Receives this activity's registration; each setContentView override fires it.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
  
  /**
   * Entry point used by AskPhoneAdviceActivity.start to build the launch intent.
   */
  public static IntentBuilder_ builder(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registration must happen while this notifier is current, because
    // registerOnViewChangedListener adds to the current one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the old notifier is restored; the override below still notifies this activity's
    // own helper.
    setContentView(R.layout.ask_phone_advice);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    // Every overload notifies after setting content, so replacing the content rebinds all fields.
    super.setContentView(layoutResId);
    this.injectionHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injectionHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.injectionHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent intent)
  {
    // Refreshes bindPhone from a new intent; it does not rerun showIntro, so the shown text keeps
    // the old number.
    super.setIntent(intent);
    readExtras();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Binds every view by id; btnLayout gets no listener, and a missing id leaves its field null.
    this.reminderText = ((TextView)hasViews.internalFindViewById(R.id.tv_des_title));
    this.titleBar = ((AbTitleBar)hasViews.internalFindViewById(R.id.title_bar));
    this.possessText = ((TextView)hasViews.internalFindViewById(R.id.tv_change_phone));
    this.editPhone = ((EditText)hasViews.internalFindViewById(R.id.edit_phone));
    this.codeEditText = ((EditText)hasViews.internalFindViewById(R.id.edit_code));
    this.btnGetCode = ((Button)hasViews.internalFindViewById(R.id.btn_get_code));
    this.inputLayout = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_input));
    this.submitText = ((TextView)hasViews.internalFindViewById(R.id.tv_submit));
    this.cancelText = ((TextView)hasViews.internalFindViewById(R.id.tv_cancel));
    this.btnLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_btn));
    if (this.possessText != null) {
      this.possessText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @Instrumented
        public void onClick(View view)
        {
          // Each click reports to VdsAgent, then calls the matching parent action.
          VdsAgent.onClick(this, view);
          AskPhoneAdviceActivity_.this.changePhone();
        }
      });
    }
    if (this.btnGetCode != null) {
      this.btnGetCode.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          AskPhoneAdviceActivity_.this.getCode();
        }
      });
    }
    if (this.submitText != null) {
      this.submitText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          AskPhoneAdviceActivity_.this.submit();
        }
      });
    }
    if (this.cancelText != null) {
      this.cancelText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          AskPhoneAdviceActivity_.this.close();
        }
      });
    }
    // Last, because showIntro uses titleBar, reminderText, inputLayout and possessText bound
    // above.
    showIntro();
  }
  
  private void readExtras()
  {
    Bundle extras = getIntent().getExtras();
    // With no extras or no bindPhone key the field keeps its default empty string.
    if (extras != null) {
      if (extras.containsKey("bindPhone")) {
        this.bindPhone = extras.getString("bindPhone");
      }
    }
  }
  
  private void registerInjector(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs during onCreate, before any view binding, so showIntro later sees the passed number.
    readExtras();
  }
  
  /**
   * Builds the intent for this activity and starts it from a support fragment, a framework
   * fragment or a context.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, AskPhoneAdviceActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Prefers the support fragment, then the framework fragment, then an Activity context; any
      // other context can't receive a result, so it just starts the activity. The SDK 16 checks
      // decide whether the options bundle can be passed.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        if (Build.VERSION.SDK_INT >= 16) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        } else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if (Build.VERSION.SDK_INT >= 16) {
        this.context.startActivity(this.intent, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
    
    public IntentBuilder_ bindPhone(String bindPhone)
    {
      // Stored under the same key that readExtras looks for.
      return super.extra("bindPhone", bindPhone);
    }
  }

    /**
     * Unchecked cast: a wrong requested type fails at the caller with ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
