/*
 * Reads an AskQstReq argument from the launching Intent for the ask-type selection screen and
 * connects the layout's views to handlers in SelectAskTypeActivity. In onCreate the extras are
 * injected before the parent's onCreate runs. setContentView then inflates the layout and, through
 * the notifier, calls onViewChanged. onViewChanged looks up the title bar, the three type items
 * and the commit text, attaches click handlers and finally calls init(). IntentBuilder_ builds the
 * launching Intent from a Context or from either kind of Fragment, and it stores the AskQstReq
 * under the key that injectExtras_ reads.
 */
package com.sytalio.forum.ui.ask.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.AskQstReq;
import com.sytalio.forum.ui.ask.edit.view.SelectAskTypeItemView_;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectAskTypeActivity_
  extends SelectAskTypeActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Key of the AskQstReq extra. IntentBuilder_.askQstReq writes the literal "askQstReq", so the
   * writer and the reader agree only while this value stays the same.
   */
  public final static String ASK_QST_REQ_EXTRA = "askQstReq";
  /**
   * init_ registers this activity as a listener here, and every setContentView overload tells it
   * that views can now be looked up.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier current while init_ registers the listener, so the
    // registration lands on onViewChangedNotifier_; the previous notifier is restored after
    // super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so askQstReq is already set when the parent's onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Leads to onViewChanged, so the view fields are filled and init() has run by the end of
    // onCreate.
    setContentView(R.layout.activity_select_ask_type);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast to the caller's type; gives null when the id is not in the current layout.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies only after the content is in place, so each later setContentView
    // looks up the views again and calls init() again.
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

  /**
   * Static entry points: chain askQstReq(...) and then start or startForResult.
   */
  public static SelectAskTypeActivity_.IntentBuilder_ intent(Context context) {
    return new SelectAskTypeActivity_.IntentBuilder_(context);
  }

  public static SelectAskTypeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new SelectAskTypeActivity_.IntentBuilder_(fragment);
  }

  public static SelectAskTypeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new SelectAskTypeActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
    select_medical = ((SelectAskTypeItemView_) hasViews.internalFindViewById(R.id.select_medical));
    select_curing = ((SelectAskTypeItemView_) hasViews.internalFindViewById(R.id.select_curing));
    select_train = ((SelectAskTypeItemView_) hasViews.internalFindViewById(R.id.select_train));
    tv_commit = ((TextView) hasViews.internalFindViewById(R.id.tv_commit));
    // A listener is attached only to a view the layout contains; a missing id leaves the field
    // null and that click unhandled.
    if (select_medical!= null) {
      select_medical.setOnClickListener(new View.OnClickListener() {


        @Override
        @Instrumented
        public void onClick(View view) {
          // Passes the click to VdsAgent before forwarding it to the parent's select_medical
          // handler; the other three listeners follow the same pattern.
          VdsAgent.onClick(this, view);
          SelectAskTypeActivity_.this.select_medical();
        }

      }
      );
    }
    if (select_curing!= null) {
      select_curing.setOnClickListener(new View.OnClickListener() {


        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          SelectAskTypeActivity_.this.select_curing();
        }

      }
      );
    }
    if (select_train!= null) {
      select_train.setOnClickListener(new View.OnClickListener() {


        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          SelectAskTypeActivity_.this.select_train();
        }

      }
      );
    }
    if (tv_commit!= null) {
      tv_commit.setOnClickListener(new View.OnClickListener() {


        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          SelectAskTypeActivity_.this.tv_commit();
        }

      }
      );
    }
    // Called last, after every view field has been assigned.
    init();
  }

  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    // Without extras or without the key, askQstReq keeps its previous value.
    if (extras_!= null) {
      if (extras_.containsKey(ASK_QST_REQ_EXTRA)) {
        askQstReq = ((AskQstReq) extras_.getSerializable(ASK_QST_REQ_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reads the extras again, so askQstReq follows an Intent supplied later through setIntent.
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SelectAskTypeActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SelectAskTypeActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SelectAskTypeActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SelectAskTypeActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Chooses the launcher in this order: support Fragment, framework Fragment, an Activity
      // context, then any other Context. The last case uses plain startActivity, so no result
      // returns and requestCode is unused; the support Fragment path does not pass lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public SelectAskTypeActivity_.IntentBuilder_ askQstReq(AskQstReq askQstReq) {
      return ((SelectAskTypeActivity_.IntentBuilder_) super.extra("askQstReq", askQstReq));
    }

  }

}
