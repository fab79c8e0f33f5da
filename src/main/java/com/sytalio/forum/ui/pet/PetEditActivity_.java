/*
 * Adds extra delivery, view binding and click wiring to PetEditActivity, and offers a fluent
 * builder for the Intent that opens it. The four extras are copied from the launching Intent into
 * the inherited fields before the base onCreate runs, so base code can already read them. Showing
 * the layout makes the notifier call onViewChanged. That method looks up the views, hooks the four
 * clickable ones to the base class's handlers and then calls initViews. Callers build the Intent
 * through intent(...), chain isAdd, isMine, mPetResp or petID, and start it; the builder writes
 * under the same keys that injectExtras_ reads.
 */
package com.sytalio.forum.ui.pet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetEditActivity_ extends PetEditActivity implements HasViews, OnViewChangedListener {
  public static final String IS_ADD_EXTRA = "isAdd";
  public static final String IS_MINE_EXTRA = "isMine";
  public static final String M_PET_RESP_EXTRA = "mPetResp";
  public static final String PET_ID_EXTRA = "petID";
  /**
   * Notifier owned by this activity; the setContentView overrides fire it, and it holds the
   * listener registered in init_.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one so the registration in init_ lands on it; the
    // previous notifier is restored once the base onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so the extras are already in the fields while the base class's
    // onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here triggers onViewChanged through the overridden setContentView, so
    // this class binds no view fields until this line, including during super.onCreate.
    setContentView(R.layout.pet_add_layout);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The unchecked cast lets callers assign the result to any View subtype; if the id belongs to
    // a view of another type, the failure shows up as a ClassCastException where the result is
    // assigned.
    return (T)findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies after the view tree is in place, so any way of setting
    // content rebinds the fields and rewires the click listeners.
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
    // No cast is needed here because the generic return type is inferred from the field's type.
    title_bar = hasViews.internalFindViewById(R.id.title_bar);
    iv_pet_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_pet_avatar);
    et_pet_create_name = (EditText) hasViews.internalFindViewById(R.id.et_pet_create_name);
    rb_boy = (RadioButton) hasViews.internalFindViewById(R.id.rb_boy);
    rb_girl = (RadioButton) hasViews.internalFindViewById(R.id.rb_girl);
    rg_sex = (RadioGroup) hasViews.internalFindViewById(R.id.rg_sex);
    et_pet_add_birthday = (TextView) hasViews.internalFindViewById(R.id.et_pet_add_birthday);
    tv_pet_type = (TextView) hasViews.internalFindViewById(R.id.tv_pet_type);
    tv_pet_save = (TextView) hasViews.internalFindViewById(R.id.tv_pet_save);
    // Each clickable view is looked up again and wired only if it exists, so a layout lacking one
    // of these ids just skips that handler instead of crashing.
    View view_iv_pet_avatar = (View) hasViews.internalFindViewById(R.id.iv_pet_avatar);
    if (view_iv_pet_avatar!= null) {
      view_iv_pet_avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
          // Reports the click to the GrowingIO agent before delegating to the base class's
          // handler.
          VdsAgent.onClick(this, view);
          PetEditActivity_.this.iv_pet_avatar();
        }
      }
      );
    }
    View view_tv_pet_type = (View) hasViews.internalFindViewById(R.id.tv_pet_type);
    if (view_tv_pet_type!= null) {
      view_tv_pet_type.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          PetEditActivity_.this.tv_pet_type();
        }
      }
      );
    }
    View view_et_pet_add_birthday = (View) hasViews.internalFindViewById(R.id.et_pet_add_birthday);
    if (view_et_pet_add_birthday!= null) {
      view_et_pet_add_birthday.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          PetEditActivity_.this.et_pet_add_birthday();
        }
      }
      );
    }
    View view_tv_pet_save = (View) hasViews.internalFindViewById(R.id.tv_pet_save);
    if (view_tv_pet_save!= null) {
      view_tv_pet_save.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          PetEditActivity_.this.tv_pet_save();
        }
      }
      );
    }
    // Called last so initViews sees every bound field and listener.
    initViews();
  }

  private void injectExtras_() {
    // With no extras at all, every field keeps the value the base class gives it.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // Each key is read only if present, so a missing key keeps the field's existing value rather
      // than forcing false or null.
      if (extras_.containsKey(IS_ADD_EXTRA)) {
        isAdd = (boolean) extras_.getBoolean(IS_ADD_EXTRA);
      }
      if (extras_.containsKey(IS_MINE_EXTRA)) {
        isMine = (boolean) extras_.getBoolean(IS_MINE_EXTRA);
      }
      if (extras_.containsKey(M_PET_RESP_EXTRA)) {
        mPetResp = (PetResp) extras_.getSerializable(M_PET_RESP_EXTRA);
      }
      if (extras_.containsKey(PET_ID_EXTRA)) {
        petID = (String) extras_.getString(PET_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    // Re-reads the extras whenever setIntent is called, so the fields follow the newest Intent.
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<PetEditActivity_.IntentBuilder_> {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PetEditActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment must already be
      // attached; getActivity returns null otherwise.
      super(fragment.getActivity(), PetEditActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PetEditActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Prefers the support fragment, then the platform fragment, so the result is delivered to
      // that fragment's onActivityResult; the support path does not pass lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          // An Activity context still receives a result; any other context starts the screen with
          // no request code, so nothing comes back.
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public PetEditActivity_.IntentBuilder_ isAdd(boolean isAdd) {
      // Each setter writes under the key that injectExtras_ reads; renaming one side without the
      // other silently drops the value.
      return super.extra(IS_ADD_EXTRA, isAdd);
    }

    public PetEditActivity_.IntentBuilder_ isMine(boolean isMine) {
      return super.extra(IS_MINE_EXTRA, isMine);
    }

    public PetEditActivity_.IntentBuilder_ mPetResp(PetResp mPetResp) {
      return super.extra(M_PET_RESP_EXTRA, mPetResp);
    }

    public PetEditActivity_.IntentBuilder_ petID(String petID) {
      return super.extra(PET_ID_EXTRA, petID);
    }
  }
}
