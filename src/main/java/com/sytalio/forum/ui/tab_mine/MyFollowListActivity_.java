/*
 * Adds view binding and intent-extra injection to `MyFollowListActivity`. In `onCreate`, this
 * instance's notifier is made current, the activity registers itself as a listener, and the extras
 * are copied into fields, all before `super.onCreate`; then the earlier notifier is put back.
 * Setting the layout fires `onViewChanged`, which looks up the title bar, pager and tabs and then
 * calls `initContent`. So `initContent` always sees the extras already loaded. `IntentBuilder_`
 * writes the extras under the same keys that `injectExtras_` reads back.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFollowListActivity_
    extends MyFollowListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity has its own notifier. Only listeners registered while it was current receive
     * its view-changed calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes `registerOnViewChangedListener` in `prepareCreate`
        // attach to this instance. Putting the previous one back afterwards leaves other objects'
        // notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prepareCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the extras are injected, so the binding and `initContent` that
        // it triggers see the final `userDetailInfo` and `typeId`.
        setContentView(R.layout.like_fans_activity);
    }

    private void prepareCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every `setContentView` overload notifies after setting the layout. Each call therefore
        // looks the views up again and runs `initContent` again.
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

    public static MyFollowListActivity_.IntentBuilder_ builder(Context context) {
        return new MyFollowListActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_like_fans));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vp_like_fans));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        initContent();
    }

    private void injectExtras_() {
        // With no extras at all, the fields keep their defaults: `userDetailInfo` stays null,
        // which makes `initContent` finish, and `typeId` stays 0.
        Bundle extras_ = super.getIntent().getExtras();
        if (extras_!= null) {
            // This key has to match the one used in `setUserDetailInfo`, or the value is never
            // read back.
            if (extras_.containsKey("userDetailInfoResp")) {
                super.userDetailInfo = ((UserDetailInfoResp) extras_.getSerializable("userDetailInfoResp"));
            }
            if (extras_.containsKey("typeId")) {
                super.typeId = extras_.getInt("typeId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are injected again so the fields follow the new intent. The views are not rebound
        // here, and `initContent` is not called again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder< MyFollowListActivity_.IntentBuilder_ >
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, MyFollowListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Launch options are passed only on Jelly Bean and later, because the older
                    // calls take no options argument.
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
            // The `PostActivityStarter` is returned for every launch path.
            return new PostActivityStarter(context);
        }

        public MyFollowListActivity_.IntentBuilder_ setUserDetailInfo(UserDetailInfoResp userDetailInfo) {
            // This stores the user info under "userDetailInfoResp", the key `injectExtras_` reads
            // into `userDetailInfo`.
            return super.extra("userDetailInfoResp", userDetailInfo);
        }

        public MyFollowListActivity_.IntentBuilder_ setTypeId(int typeId) {
            // This stores the index under "typeId", which becomes the starting tab.
            return super.extra("typeId", typeId);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If an id refers to a view of the wrong type, the
        // `ClassCastException` happens where the result is assigned, in `onViewChanged`.
        return (T) findViewById(id);
    }
}
