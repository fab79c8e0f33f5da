/*
 * Binds the perfect_info_activity layout into the inherited view fields, attaches the click
 * listeners and then calls initView. onCreate puts this instance's notifier in place while init_
 * registers the listener, restores the previous notifier, and then sets the content view. Each
 * setContentView override fires the notifier, which runs onViewChanged. The order matters because
 * initView reads titleBar and tv_birth, so it has to run after the lookups.
 */
package com.sytalio.forum.ui.register;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import android.os.Build;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PerfectInfoActivity_ extends PerfectInfoActivity implements HasViews, OnViewChangedListener {

   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Swapping in onViewChangedNotifier_ makes the registration in init_ land on this instance;
      // the previous notifier is put back after super.onCreate.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Runs after super.onCreate, so the EventBus registration there happens before any view
      // exists; the override below then binds the views and runs initView.
      setContentView(R.layout.perfect_info_activity);
   }

   private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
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

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
         case KeyEvent.KEYCODE_BACK:
            // Forwards to onBackPressed only below ECLAIR and only on the first press; on newer
            // platforms super.onKeyDown reaches onBackPressed itself.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR)&&(event.getRepeatCount() == 0)) {
               onBackPressed();
            }
            break;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      ll_pet_type = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pet_type));
      rb_perfect_info_girl = ((RadioButton) hasViews.internalFindViewById(R.id.rb_perfect_info_girl));
      titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
      tv_birth = ((TextView) hasViews.internalFindViewById(R.id.tv_birth));
      ll_pet_race = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pet_race));
      et_perfect_info_nickname = ((EditText) hasViews.internalFindViewById(R.id.et_perfect_info_nickname));
      tv_pet_race = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_race));
      tv_pet_type = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_type));
      rb_perfect_info_boy = ((RadioButton) hasViews.internalFindViewById(R.id.rb_perfect_info_boy));
      btn_ok = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
      rb_pet_info_girl = ((RadioButton) hasViews.internalFindViewById(R.id.rb_pet_info_girl));
      rg_pet_info_sex = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_pet_info_sex));
      rb_pet_info_boy = ((RadioButton) hasViews.internalFindViewById(R.id.rb_pet_info_boy));
      rg_perfect_info_sex = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_perfect_info_sex));
      tv_birth_key = ((TextView) hasViews.internalFindViewById(R.id.tv_birth_key));
      rl_birth = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_birth));
      tv_error_message = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
      iv_select_user_avatar = ((ImageView) hasViews.internalFindViewById(R.id.iv_select_user_avatar));
      // Each listener is attached only if its view exists in the layout, so a missing id leaves
      // that control without a listener instead of throwing.
      if (iv_select_user_avatar != null) {
         iv_select_user_avatar.setOnClickListener(new AvatarClickListener(this));
      }
      if (rl_birth != null) {
         rl_birth.setOnClickListener(new BirthClickListener(this));
      }
      if (ll_pet_type != null) {
         ll_pet_type.setOnClickListener(new PetTypeClickListener(this));
      }
      if (btn_ok != null) {
         btn_ok.setOnClickListener(new OkClickListener(this));
      }
      if (ll_pet_race != null) {
         ll_pet_race.setOnClickListener(new PetRaceClickListener(this));
      }
      // Runs last, after every field above has been assigned.
      initView();
   }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the widget type is wrong, the ClassCastException is thrown at the
        // caller's cast.
        return (T) findViewById(id);
    }
}
