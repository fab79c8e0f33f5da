/*
 * Binds views and intent extras for DoleCouponActivity and offers an IntentBuilder to start it.
 * The extras shop_id and goods_id are read into the parent's fields before its onCreate runs, and
 * again whenever setIntent replaces the intent. After the shared fragment-container layout is set,
 * onViewChanged finds the title bar and calls setupViews. The builder writes the same two keys
 * into its intent, so builder and reader must agree on them.
 */
package com.sytalio.forum.ui.coupon;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoleCouponActivity_ extends DoleCouponActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed only while init_ and the parent's onCreate run, so
        // listeners registered then land here; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_commom_fragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading the extras in init_ fills shopId and goods_id before super.onCreate, so the
        // parent already sees them.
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

    public static DoleCouponActivity_.IntentBuilder intentBuilder(Context context) {
        return new DoleCouponActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        setupViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // getIntent now returns newIntent, so its extras overwrite the fields; keys absent from it
        // leave the earlier values in place.
        readExtras();
    }

    private void readExtras() {
        // With no extras at all, both fields keep their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("shop_id")) {
                shopId = extras_.getInt("shop_id");
            }
            if (extras_.containsKey("goods_id")) {
                goods_id = extras_.getString("goods_id");
            }
        }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<DoleCouponActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, DoleCouponActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first available target wins: a support fragment, then a platform fragment, then
            // the context; the support fragment is started without lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Fragment.startActivityForResult with an options bundle exists only from API
                    // 16 (Jelly Bean), so older devices drop lastOptions.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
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

        /**
         * Stored under shop_id, the key readExtras looks for.
         */
        public DoleCouponActivity_.IntentBuilder withShopId(int shopId) {
            return super.extra("shop_id", shopId);
        }

        public DoleCouponActivity_.IntentBuilder withGoodsId(String goodsId) {
            return super.extra("goods_id", goodsId);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
