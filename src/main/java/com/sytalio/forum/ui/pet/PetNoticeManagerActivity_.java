/*
 * Delivers the two extras into PetNoticeManagerActivity, binds its title bar and list, and
 * provides the Intent builder that launch uses. Extras are read before the base onCreate runs.
 * Showing the layout then calls onViewChanged, which binds the views and calls init, so init runs
 * only after both views are bound. The builder's petResps and resp setters write under the same
 * keys that injectExtras_ reads.
 */
package com.sytalio.forum.ui.pet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetNoticeManagerActivity_ extends PetNoticeManagerActivity implements HasViews, OnViewChangedListener {
  /**
   * Keys shared by the builder and injectExtras_; a key missing from the Intent leaves the field's
   * initializer, or null, in place.
   */
  public static final String PET_RESPS_EXTRA = "petResps";
  public static final String RESP_EXTRA = "resp";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps the current notifier for this activity's own while init_ registers the listener, then
    // restores the previous one after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after super.onCreate, so the base class's EventBus registration happens before init
    // builds the list.
    setContentView(R.layout.activity_notice_manager);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies after the content is set, so any new content view rebinds the fields
    // and reruns init.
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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(android.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title_bar = hasViews.internalFindViewById(R.id.title_bar);
    lvContent = (PullToRefreshListView) hasViews.internalFindViewById(R.id.lvContent);
    // init is the base class's @AfterViews method; calling it here is what makes it run after
    // lvContent and title_bar are bound.
    init();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(PET_RESPS_EXTRA)) {
        // Unchecked cast: the extra must be a serializable ArrayList of PetResp.
        petResps = (ArrayList<PetResp>) extras_.getSerializable(PET_RESPS_EXTRA);
      }
      if (extras_.containsKey(RESP_EXTRA)) {
        resp = (PetResp) extras_.getSerializable(RESP_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent intent) {
    // Replacing the Intent re-reads both extras, though init does not run again.
    super.setIntent(intent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<PetNoticeManagerActivity_.IntentBuilder_> {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PetNoticeManagerActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), PetNoticeManagerActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PetNoticeManagerActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment first, then the platform fragment, then an Activity context;
      // any other context starts the screen with no request code and gets no result.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public PetNoticeManagerActivity_.IntentBuilder_ petResps(ArrayList<PetResp> petResps) {
      return super.extra(PET_RESPS_EXTRA, petResps);
    }

    /**
     * resp may be null; the base class then selects the first pet.
     */
    public PetNoticeManagerActivity_.IntentBuilder_ resp(PetResp resp) {
      return super.extra(RESP_EXTRA, resp);
    }
  }
}
