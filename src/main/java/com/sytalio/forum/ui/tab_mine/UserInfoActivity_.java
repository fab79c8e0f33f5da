/*
 * Injects intent extras into UserInfoActivity and binds its layout views before the parent's own
 * logic uses them. onCreate makes this activity's notifier the current one, registers itself and
 * reads the extras, runs the parent's onCreate, restores the previous notifier, then sets the
 * layout. Each setContentView variant fires the notifier, which calls onViewChanged to look up the
 * views, attach click handlers and finally call initViews. The nested IntentBuilder_ builds the
 * launching Intent with the two extras and starts the activity from a Context, a platform fragment
 * or a support fragment.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoActivity_
    extends UserInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder methods below use these same literal strings, so a key change must be made in
     * both places.
     */
    public final static String USER_ID_EXTRA = "userId";
    public final static String M_USER_DETAIL_INFO_RESP_EXTRA = "mUserDetailInfoResp";
    /**
     * Per-instance notifier; setContentView always fires this one, whatever notifier is current at
     * that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current is what lets the registration in init_ reach it; the
        // previous one is kept so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees userId
        // and mUserDetailInfoResp.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before setContentView, but binding still happens
        // because setContentView notifies onViewChangedNotifier_ directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs through the override below, so views are bound and initViews runs only after
        // super.onCreate has finished.
        setContentView(R.layout.user_info_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller expects the wrong view type, the ClassCastException
        // surfaces where the result is used.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every variant notifies only after the content is in place, so the lookups in
        // onViewChanged find the new views; setting content again rebinds all fields and
        // listeners.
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

    /**
     * Callers chain userId(...) and mUserDetailInfoResp(...) on the returned builder and then
     * launch it, for example with startForResult.
     */
    public static UserInfoActivity_ .IntentBuilder_ intent(Context context) {
        return new UserInfoActivity_ .IntentBuilder_(context);
    }

    public static UserInfoActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new UserInfoActivity_ .IntentBuilder_(fragment);
    }

    public static UserInfoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserInfoActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; only the five clickable views are
        // null-checked before listeners are attached.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_province = ((TextView) hasViews.internalFindViewById(R.id.tv_province));
        tv_city = ((TextView) hasViews.internalFindViewById(R.id.tv_city));
        et_nickname = ((EditText) hasViews.internalFindViewById(R.id.et_nickname));
        et_intro = ((EditText) hasViews.internalFindViewById(R.id.et_intro));
        rl_city = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_city));
        rl_avatar = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_avatar));
        iv_avatar = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_avatar));
        rg_sex = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_sex));
        rb_girl = ((RadioButton) hasViews.internalFindViewById(R.id.rb_girl));
        rb_boy = ((RadioButton) hasViews.internalFindViewById(R.id.rb_boy));
        sl_contents = ((ScrollView) hasViews.internalFindViewById(R.id.sl_contents));
        rl_level = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_level));
        tv_level = ((TextView) hasViews.internalFindViewById(R.id.tv_level));
        rl_auth = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_auth));
        tv_auth = ((TextView) hasViews.internalFindViewById(R.id.tv_auth));
        iv_auth = ((ImageView) hasViews.internalFindViewById(R.id.iv_auth));
        rl_user_id = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_user_id));
        rl_register_time = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_register_time));
        et_register_time = ((TextView) hasViews.internalFindViewById(R.id.et_register_time));
        et_user_id = ((EditText) hasViews.internalFindViewById(R.id.et_user_id));
        if (rl_city!= null) {
            rl_city.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // VdsAgent is told about the click first, then the parent's handler runs.
                    VdsAgent.onClick(this, view);
                    UserInfoActivity_.this.rl_city();
                }

            }
            );
        }
        if (iv_avatar!= null) {
            iv_avatar.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserInfoActivity_.this.iv_avatar();
                }

            }
            );
        }
        // The avatar row and the avatar image both go to iv_avatar(), so a tap anywhere on that
        // row has the same effect.
        if (rl_avatar!= null) {
            rl_avatar.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserInfoActivity_.this.iv_avatar();
                }

            }
            );
        }
        if (rl_level!= null) {
            rl_level.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserInfoActivity_.this.rl_level();
                }

            }
            );
        }
        if (rl_auth!= null) {
            rl_auth.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserInfoActivity_.this.rl_auth();
                }

            }
            );
        }
        // Called last so initViews sees every view field assigned and every listener attached.
        initViews();
    }

    private void injectExtras_() {
        // With no extras bundle both fields keep their current values; a missing key likewise
        // leaves its field unchanged instead of setting it to null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = ((String) extras_.getString(USER_ID_EXTRA));
            }
            if (extras_.containsKey(M_USER_DETAIL_INFO_RESP_EXTRA)) {
                // If a different Serializable type was stored under this key, this cast throws
                // ClassCastException.
                mUserDetailInfoResp = ((UserDetailInfoResp) extras_.getSerializable(M_USER_DETAIL_INFO_RESP_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again for the new intent; a new intent that carries only userId keeps
        // the earlier mUserDetailInfoResp.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserInfoActivity_ .IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these, and startForResult uses them to decide who
         * launches the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), UserInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then platform fragment, then an Activity
            // context, so the result reaches that fragment's or activity's onActivityResult; a
            // non-Activity context falls back to startActivity, which discards requestCode, so no
            // result comes back.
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
            // The returned starter wraps the same context, so callers can keep chaining after the
            // launch.
            return new PostActivityStarter(context);
        }

        public UserInfoActivity_ .IntentBuilder_ userId(String userId) {
            // Stored under the same key that injectExtras_ reads through USER_ID_EXTRA.
            return super.extra("userId", userId);
        }

        public UserInfoActivity_ .IntentBuilder_ mUserDetailInfoResp(UserDetailInfoResp mUserDetailInfoResp) {
            // Stored as a Serializable extra, which matches the getSerializable read in
            // injectExtras_.
            return super.extra("mUserDetailInfoResp", mUserDetailInfoResp);
        }

    }

}
