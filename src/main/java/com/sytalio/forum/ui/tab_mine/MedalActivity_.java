/*
 * Binds MedalActivity to its layout and launch intent. onCreate makes its own
 * OnViewChangedNotifier current, registers itself and reads the intent extras, and only then runs
 * MedalActivity.onCreate. It then restores the previous notifier and sets the layout. Each
 * setContentView override notifies helper, which calls onViewChanged; that looks up the three
 * views and calls initViews, so uid, userInfo and isMine are already filled when initViews uses
 * them. IntentBuilder writes the same extra keys that readExtras reads and decides how the
 * activity is started.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

public final class MedalActivity_
        extends MedalActivity
        implements HasViews, OnViewChangedListener {


    /**
     * The static registerOnViewChangedListener call in initInjections goes to whichever notifier
     * replaceNotifier has made current, and that is helper at that moment.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // helper must be current while initInjections registers this activity. The previous
        // notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This runs after the extras are read, and the setContentView override below triggers
        // onViewChanged and then initViews.
        setContentView(R.layout.activity_medal);
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies helper, so each setContentView call repeats the view lookup and
        // reruns initViews.
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged((HasViews) this);
    }

    /**
     * MedalActivity.start uses this to build its launch intent.
     */
    public static MedalActivity_.IntentBuilder intentBuilder(Context context) {
        return new MedalActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in activity_medal. findViewById returns null for a missing id, and
        // initViews would then fail on the null field.
        titleBar = (AbTitleBar)hasViews.internalFindViewById(R.id.title_bar);
        nsgNormalMedal = (NoScrollGridView)hasViews.internalFindViewById(R.id.nsg_normal_medal);
        nsgSpecialMedal = (NoScrollGridView)hasViews.internalFindViewById(R.id.nsg_special_medal);
        initViews();
    }

    /**
     * Only keys present in the extras overwrite the fields. Absent ones keep MedalActivity's
     * defaults: an empty uid, a null userInfo and false for isMine.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("uid")) {
                uid = extras_.getString("uid");
            }
            if (extras_.containsKey("userDetailInfoResp")) {
                // userInfo travels as a Serializable extra and is cast back to UserDetailInfoResp.
                userInfo = ((UserDetailInfoResp) extras_.getSerializable("userDetailInfoResp"));
            }
            if (extras_.containsKey("isMine")) {
                isMine = extras_.getBoolean("isMine");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, MedalActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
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
            return new PostActivityStarter(context);
        }

        /**
         * These keys must match the ones in readExtras: "uid", "userDetailInfoResp" and "isMine".
         */
        public MedalActivity_.IntentBuilder uid(String uid) {
            return super.extra("uid", uid);
        }

        public MedalActivity_.IntentBuilder userDetailInfo(UserDetailInfoResp userDetailInfo) {
            return super.extra("userDetailInfoResp", userDetailInfo);
        }

        public MedalActivity_.IntentBuilder isMine(boolean isMine) {
            return super.extra("isMine", isMine);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked generic cast lets callers assign the view to any View subtype. A
        // mismatched type fails with a ClassCastException where the result is used.
        return (T) findViewById(id);
    }
}
