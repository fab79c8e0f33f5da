/*
 * Subclass of MedalActivity that reads its extras, binds its views and offers a chained intent
 * builder for starting it. In onCreate the extras are injected before super.onCreate, so the
 * EventBus registration and everything after it see uid, userDetailInfoResp and isMine.
 * setContentView then notifies onViewChanged, which binds the three views and calls init.
 * setIntent injects the extras again, so values in a new intent overwrite the fields.
 */
package com.sytalio.forum.ui.tab_mine.medal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MedalActivity_ extends MedalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each extra key equals its field name; the builder writes under these strings and
     * injectExtras_ reads under the same ones.
     */
    public final static String UID_EXTRA = "uid";
    public final static String USER_DETAIL_INFO_RESP_EXTRA = "userDetailInfoResp";
    public final static String IS_MINE_EXTRA = "isMine";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while init_ registers the listener; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, and with it init, after the base
        // onCreate has finished.
        setContentView(R.layout.activity_medal);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the content is set, so each call binds the
        // views and runs init again.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    /**
     * init comes last so it sees the bound views; a repeated call creates new adapters and sends
     * the request again.
     */
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        nsg_normal_medal = ((NoScrollGridView) hasViews.internalFindViewById(R.id.nsg_normal_medal));
        nsg_special_medal = ((NoScrollGridView) hasViews.internalFindViewById(R.id.nsg_special_medal));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // A key that is absent leaves its field unchanged, so on first creation the declared
        // defaults stand: an empty uid, a null userDetailInfoResp and isMine false.
        if (extras_!= null) {
            if (extras_.containsKey(UID_EXTRA)) {
                uid = extras_.getString(UID_EXTRA);
            }
            if (extras_.containsKey(USER_DETAIL_INFO_RESP_EXTRA)) {
                userDetailInfoResp = ((UserDetailInfoResp) extras_.getSerializable(USER_DETAIL_INFO_RESP_EXTRA));
            }
            if (extras_.containsKey(IS_MINE_EXTRA)) {
                isMine = extras_.getBoolean(IS_MINE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MedalActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MedalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MedalActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routes through the support fragment first, then the framework fragment, then an
            // Activity context; a context that is not an Activity can only start the activity, so
            // no result comes back in that case.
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

        /**
         * Each setter stores its value under the matching key and returns the builder for
         * chaining.
         */
        public MedalActivity_.IntentBuilder_ uid(String uid) {
            return ((MedalActivity_.IntentBuilder_) super.extra(UID_EXTRA, uid));
        }

        public MedalActivity_.IntentBuilder_ userDetailInfoResp(UserDetailInfoResp userDetailInfoResp) {
            return ((MedalActivity_.IntentBuilder_) super.extra(USER_DETAIL_INFO_RESP_EXTRA, userDetailInfoResp));
        }

        public MedalActivity_.IntentBuilder_ isMine(boolean isMine) {
            return ((MedalActivity_.IntentBuilder_) super.extra(IS_MINE_EXTRA, isMine));
        }

    }

}
