/*
 * Concrete activity that reads intent extras, sets the user_info_activity layout, binds every form
 * view by id, attaches click listeners and then calls initViews. onCreate swaps in a private
 * OnViewChangedNotifier while it registers this activity and runs super.onCreate. It then restores
 * the previous notifier and only afterwards sets the content view. Each setContentView overload
 * fires the private notifier, which calls onViewChanged. The nested IntentBuilder targets this
 * class and starts it from a fragment, an activity or a plain context.
 */
package com.sytalio.forum.ui.register;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.HorizontalImageViewsLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PerfectUserInfoActivity_ extends PerfectUserInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener; setContentView notifies it directly, so it still works
     * after the global notifier has been restored.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so it must happen between
        // this swap and the restore below.
        OnViewChangedNotifier previousNotifer = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifer);
        // Runs after super.onCreate, so initViews (reached through onViewChanged) sees the extras
        // already injected and the base class already created.
        setContentView(R.layout.user_info_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading extras here means userId and userDetailInfo are already set when super.onCreate
        // runs.
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the layout is set lets onViewChanged find the views; the two
        // overloads below behave the same way.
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

    public static PerfectUserInfoActivity_.IntentBuilder intentBuilder(Context context) {
        return new PerfectUserInfoActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        provinceView = ((TextView) hasViews.internalFindViewById(R.id.tv_province));
        cityView = ((TextView) hasViews.internalFindViewById(R.id.tv_city));
        nicknameView = ((EditText) hasViews.internalFindViewById(R.id.et_nickname));
        introView = ((EditText) hasViews.internalFindViewById(R.id.et_intro));
        cityLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_city));
        avatarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_avatar));
        avatarView = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_avatar));
        sexGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_sex));
        girlButton = ((RadioButton) hasViews.internalFindViewById(R.id.rb_girl));
        boyButton = ((RadioButton) hasViews.internalFindViewById(R.id.rb_boy));
        contentScroll = ((ScrollView) hasViews.internalFindViewById(R.id.sl_contents));
        levelLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_level));
        petsLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_pets));
        petsImagesLayout = ((HorizontalImageViewsLayout) hasViews.internalFindViewById(R.id.ll_pets));
        levelView = ((TextView) hasViews.internalFindViewById(R.id.tv_level));
        authLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_auth));
        authView = ((TextView) hasViews.internalFindViewById(R.id.tv_auth));
        // Listeners go only on views the layout actually contains; a missing id leaves its field
        // null.
        if (cityLayout != null) {
            cityLayout.setOnClickListener(new CityClickListener(this));
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new AvatarClickListener(this));
        }
        if (avatarLayout != null) {
            avatarLayout.setOnClickListener(new AvatarLayoutClickListener(this));
        }
        if (levelLayout != null) {
            levelLayout.setOnClickListener(new LevelClickListener(this));
        }
        if (petsLayout != null) {
            petsLayout.setOnClickListener(new PetsClickListener(this));
        }
        if (authLayout != null) {
            authLayout.setOnClickListener(new AuthClickListener(this));
        }
        // Called last so titleBar and the other fields are bound first;
        // PerfectUserInfoActivity.initViews uses titleBar at once, so the layout must contain
        // title_bar.
        initViews();
    }

    /**
     * Only keys present in the extras overwrite the fields; absent keys keep their current values,
     * and a null bundle changes nothing. The key for userDetailInfo is "mUserDetailInfoResp",
     * which is not the field's name.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("userId")) {
                userId = extras_.getString("userId");
            }
            if (extras_.containsKey("mUserDetailInfoResp")) {
                userDetailInfo = ((UserDetailInfoResp) extras_.getSerializable("mUserDetailInfoResp"));
            }
        }
    }

    /**
     * Re-reads the extras so that replacing the intent also refreshes userId and userDetailInfo.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    /**
     * Builder for intents aimed at PerfectUserInfoActivity_; PerfectUserInfoActivity.start obtains
     * one through intentBuilder.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<PerfectUserInfoActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, PerfectUserInfoActivity_.class);
        }

        /**
         * The launch target is chosen in this order: support fragment, framework fragment,
         * activity context, then any other context. Example: with neither fragment set and an
         * application context, startActivity is used and requestCode is dropped, so no result
         * comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    // The overloads that take a Bundle of options exist only from API 16 (Jelly
                    // Bean); older devices launch without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat handles the options bundle across API levels itself, so
                        // no version check is needed here.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned so the caller can chain further calls after the launch.
            return new PostActivityStarter(context);
        }

    }

    /**
     * Same unchecked cast as in the header view: a wrong view type fails where the result is
     * assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
