/*
 * Subclass that performs the wiring AndroidAnnotations declares on TimeSpikeActivity. It reads the
 * pid and model extras from the intent, binds title_bar, tabs and view_pager once content is set,
 * and then calls initView. onCreate swaps in this activity's own notifier around init_, so the
 * listener registration lands on it. Each setContentView fires that notifier, which calls
 * onViewChanged. IntentBuilder_ writes the same extra keys and starts the activity from a context,
 * a platform fragment or a support fragment.
 */
package com.sytalio.forum.ui.tab_shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.time_spike.BaseTimeSpikeGoodsModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpikeActivity_
  extends TimeSpikeActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * These keys must match between the builder setters and injectExtras_.
   */
  public final static String PID_EXTRA = "pid";
  public final static String BASE_TIME_SPIKE_GOODS_MODEL_EXTRA = "baseTimeSpikeGoodsModel";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored after super.onCreate, so objects created later do not
    // register with this activity.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Content is set last, so the views are bound and initView runs only after the base onCreate
    // has completed.
    setContentView(R.layout.tab_common_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked. A view of the wrong type fails with a ClassCastException at the field
    // assignment in onViewChanged.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies, so setting content again re-binds the three views
    // and reruns initView, including its request.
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

  public static TimeSpikeActivity_.IntentBuilder_ intent(Context context) {
    return new TimeSpikeActivity_.IntentBuilder_(context);
  }

  public static TimeSpikeActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new TimeSpikeActivity_.IntentBuilder_(fragment);
  }

  public static TimeSpikeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new TimeSpikeActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
    tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
    view_pager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
    // initView runs only after all three fields have been assigned.
    initView();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // Missing extras or missing keys leave the fields as they are: 0 and null before any
    // injection.
    if (extras_!= null) {
      if (extras_.containsKey(PID_EXTRA)) {
        pid = ((int) extras_.getInt(PID_EXTRA));
      }
      if (extras_.containsKey(BASE_TIME_SPIKE_GOODS_MODEL_EXTRA)) {
        baseTimeSpikeGoodsModel = ((BaseTimeSpikeGoodsModel) extras_.getSerializable(BASE_TIME_SPIKE_GOODS_MODEL_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent overwrites pid and the model, but initView is not rerun.
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<TimeSpikeActivity_.IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, TimeSpikeActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), TimeSpikeActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), TimeSpikeActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Tries the support fragment first, then the platform fragment, then an Activity context. Any
     * other context falls back to plain startActivity, which ignores requestCode, so no result
     * comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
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

    public TimeSpikeActivity_.IntentBuilder_ pid(int pid) {
      // Stored under PID_EXTRA, which injectExtras_ reads back with getInt.
      return super.extra(PID_EXTRA, pid);
    }

    public TimeSpikeActivity_.IntentBuilder_ baseTimeSpikeGoodsModel(BaseTimeSpikeGoodsModel baseTimeSpikeGoodsModel) {
      // The model is stored as a Serializable, and injectExtras_ casts it back.
      return super.extra(BASE_TIME_SPIKE_GOODS_MODEL_EXTRA, baseTimeSpikeGoodsModel);
    }

  }

}
