/*
 * Binds views and intent extras for UseCouponActivity, a tabbed screen, and offers an
 * IntentBuilder that starts it with two lists of ShopUseCouponResp. The lists travel as
 * serializable extras under validDatas and invalidDatas. They are read into the parent's fields
 * before its onCreate and again on setIntent. After the tabbed layout is set, onViewChanged finds
 * the title bar, tabs and pager, then calls initView.
 */
package com.sytalio.forum.ui.coupon;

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
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UseCouponActivity_ extends UseCouponActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is installed, listeners registered by init_ or the parent's onCreate
        // attach to it; the old one is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.tab_common_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // validDatas and invalidDatas are filled before super.onCreate, so the parent has them
        // from its first lifecycle call.
        readExtras();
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

    public static UseCouponActivity_.IntentBuilder intentBuilder(Context context) {
        return new UseCouponActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        view_pager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
        initView();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent reloads both lists from it; a key missing from the new intent keeps
        // the old list.
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("validDatas")) {
                // The value under this key is cast to the list type of the field; withValidDatas
                // is the matching writer.
                validDatas = ((ArrayList<ShopUseCouponResp>) extras_.getSerializable("validDatas"));
            }
            if (extras_.containsKey("invalidDatas")) {
                invalidDatas = ((ArrayList<ShopUseCouponResp>) extras_.getSerializable("invalidDatas"));
            }
        }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<UseCouponActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, UseCouponActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is the first available of a support fragment, a platform fragment
            // or the context itself; the support-fragment path is the only one that never passes
            // lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat does its own API-level check for the options bundle, so
                        // none is needed here.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity no result can come back, so the activity is started
                        // plainly and requestCode is ignored; passing options needs API 16.
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public UseCouponActivity_.IntentBuilder withValidDatas(ArrayList<ShopUseCouponResp> validDatas) {
            // ArrayList is Serializable, so the list goes into the intent under the key readExtras
            // reads.
            return super.extra("validDatas", validDatas);
        }

        public UseCouponActivity_.IntentBuilder withInvalidDatas(ArrayList<ShopUseCouponResp> invalidDatas) {
            return super.extra("invalidDatas", invalidDatas);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives the notifier a typed findViewById; an id not in the layout yields null.
        return (T) findViewById(id);
    }
}
