/*
 * Binds the evaluation detail screen's views and its "eId" extra onto EvaluateDetailActivity, and
 * provides a builder to launch it. onCreate makes this activity's own notifier the current one,
 * registers itself with it and reads the extra, then runs super.onCreate and restores the previous
 * notifier before setting the layout. Each setContentView overload fires the notifier, which calls
 * back onViewChanged. That callback looks up the views, attaches the two click handlers and
 * finally calls init(). IntentBuilder_ stores eId under the same key and starts the activity from
 * a Context, a platform Fragment or a support Fragment.
 */
package com.sytalio.forum.ui.evaluate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_detail.view.VerticalViewPager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateDetailActivity_
  extends EvaluateDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Same key that injectExtras_ reads and IntentBuilder_.eId writes; the literal is repeated
   * there, so all three must change together.
   */
  public static final String E_ID_EXTRA = "eId";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle bundle)
  {
    // The swap makes registerOnViewChangedListener inside init_ attach to onViewChangedNotifier_.
    // Restoring the previous notifier afterwards keeps other components' registrations away from
    // this activity.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Extras are injected before super.onCreate, so eId is already set when the parent's onCreate
    // runs. View fields are still unbound at that point.
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored; the overridden setContentView fires onViewChanged, so
    // view binding and init() happen here.
    setContentView(R.layout.activity_evaluate_detail);
  }
  
  /**
   * The cast is unchecked, so a view of the wrong type only fails at the caller's assignment with
   * a ClassCastException.
   */
  public <T extends View> T internalFindViewById(int id)
  {
    return (T) findViewById(id);
  }
  
  private void init_(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }
  
  /**
   * Every overload notifies, so setting content again re-finds all views and runs init() a second
   * time.
   */
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  /**
   * A view id missing from the layout leaves its field null, and click listeners are attached only
   * to views that were found. init() comes last, so it sees every field assigned.
   */
  public void onViewChanged(HasViews hasViews)
  {
    this.title_bar = ((AbTitleBar)hasViews.internalFindViewById(R.id.title_bar));
    this.fl_container = ((FrameLayout)hasViews.internalFindViewById(R.id.fl_container));
    this.tv_critique = ((TextView)hasViews.internalFindViewById(R.id.tv_critique));
    this.tv_collect = ((TextView)hasViews.internalFindViewById(R.id.tv_collect));
    this.tv_action = ((TextView)hasViews.internalFindViewById(R.id.tv_action));
    this.tv_time = ((TextView)hasViews.internalFindViewById(R.id.tv_time));
    this.ll_action = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_action));
    this.ll_bottom = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_bottom));
    this.vvp_goods = ((VerticalViewPager)hasViews.internalFindViewById(R.id.vvp_goods));
    if (this.tv_critique != null) {
      this.tv_critique.setOnClickListener(new View.OnClickListener()
      {
        @Instrumented
        public void onClick(View view)
        {
          // VdsAgent receives the click before the activity's own handler runs.
          VdsAgent.onClick(this, view);
          EvaluateDetailActivity_.this.tv_critique();
        }
      });
    }
    if (this.tv_collect != null) {
      this.tv_collect.setOnClickListener(new View.OnClickListener()
      {
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          EvaluateDetailActivity_.this.tv_collect();
        }
      });
    }
    init();
  }
  
  private void injectExtras_()
  {
    // getExtras() is null when the intent carries no extras; in that case, or when the key is
    // absent, eId keeps whatever value it already had.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("eId")) {
        this.eId = extras.getInt("eId");
      }
    }
  }
  
  /**
   * A replaced intent re-reads eId, but views are not re-bound and init() is not called again.
   */
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    injectExtras_();
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context)
    {
      super(context, EvaluateDetailActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), EvaluateDetailActivity_.class);
      this.fragment_ = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), EvaluateDetailActivity_.class);
      this.fragmentSupport_ = fragment;
    }
    
    /**
     * The launch target is chosen in this order: support fragment, platform fragment, Activity
     * context, then any other Context. A builder made from a non-Activity Context therefore uses
     * plain startActivity, which ignores requestCode, so no result comes back.
     */
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.fragmentSupport_ != null) {
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment_ != null) {
        this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
    
    /**
     * Puts the int under "eId", the key injectExtras_ reads back in the started activity.
     */
    public IntentBuilder_ eId(int eId)
    {
      return (IntentBuilder_)super.extra("eId", eId);
    }
  }
}
