/*
 * Subclass of AskMineHomeFragment that supplies the fragment's root view, binds its TextViews and
 * panels, and routes their clicks to the parent's actions. In onCreate it registers itself as a
 * view-change listener on its own notifier. onCreateView keeps the root so findViewById can search
 * it. onViewCreated then fires that notifier, which runs onViewChanged to fill the fields, attach
 * click listeners and call refreshLoginState. onDestroyView drops the root and every bound field,
 * so nothing holds views from a torn-down hierarchy.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskMineHomeFragment_
  extends AskMineHomeFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listener registered during onCreate; notifying it in onViewCreated is what triggers
   * onViewChanged.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
  private View rootView;
  
  public View findViewById(int id)
  {
    // Before onCreateView or after onDestroyView the root is null, so any lookup then yields null
    // instead of throwing.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // registerOnViewChangedListener adds to whichever notifier is current, so this one is swapped
    // in around the registration and the previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The parent class may build its own view; the layout is inflated only when it returns null,
    // with attachToRoot false because the fragment manager attaches it.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.ask_mine_home_fragment, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Cleared after super.onDestroyView so the next onCreateView and onViewChanged start from
    // fresh lookups.
    this.rootView = null;
    this.answerCountView = null;
    this.askCountView = null;
    this.followCountView = null;
    this.expertView = null;
    this.loginPromptView = null;
    this.loggedInPanel = null;
    this.extraCountView = null;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.injectionHelper.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Field names don't follow the ids: answerCountView is tv_my_paid_ask and extraCountView is
    // btn_login, whose click calls login(); a missing id leaves the field null and its listener
    // unset.
    this.answerCountView = ((TextView)hasViews.internalFindViewById(R.id.tv_my_paid_ask));
    this.askCountView = ((TextView)hasViews.internalFindViewById(R.id.tv_my_free_ask));
    this.followCountView = ((TextView)hasViews.internalFindViewById(R.id.tv_my_listen));
    this.expertView = ((TextView)hasViews.internalFindViewById(R.id.tv_ask_from_me));
    this.loginPromptView = hasViews.internalFindViewById(R.id.ll_no_login);
    this.loggedInPanel = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_have_login));
    this.extraCountView = ((TextView)hasViews.internalFindViewById(R.id.btn_login));
    if (this.extraCountView != null) {
      this.extraCountView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @Instrumented
        public void onClick(View view)
        {
          // Each click reports to VdsAgent first, then calls the parent's action for that view.
          VdsAgent.onClick(this, view);
          AskMineHomeFragment_.this.login();
        }
      });
    }
    if (this.answerCountView != null) {
      this.answerCountView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          AskMineHomeFragment_.this.openAnsweredList();
        }
      });
    }
    if (this.askCountView != null) {
      this.askCountView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          AskMineHomeFragment_.this.openAskList();
        }
      });
    }
    if (this.followCountView != null) {
      this.followCountView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          AskMineHomeFragment_.this.openFollowList();
        }
      });
    }
    if (this.expertView != null) {
      this.expertView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          AskMineHomeFragment_.this.openExpertList();
        }
      });
    }
    // Runs only after all fields are bound, so the login state can be applied to the views.
    refreshLoginState();
  }
  
  private void registerInjector(Bundle savedInstanceState)
  {
    // The saved state is not used here; registration alone is needed.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException at the caller,
     * not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
