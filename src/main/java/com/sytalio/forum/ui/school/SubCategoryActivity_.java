/*
 * Subclass that wires SubCategoryActivity to its layout, intent extras and launch builder. During
 * onCreate its own OnViewChangedNotifier is active, so the activity registers with it and the cid
 * and title extras are read before the base onCreate runs. Setting the layout afterwards fires
 * onViewChanged, which binds the tab layout, title bar, pager and root, then calls initView. The
 * nested builder stores cid and title on the intent and starts the activity from whichever starter
 * is present.
 */
package com.sytalio.forum.ui.school;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import android.os.Build;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubCategoryActivity_ extends SubCategoryActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in viewHelper so init_ registers with this activity's notifier, then restores the
        // previous one after the base onCreate.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Extras go into cid and title before anything in the base onCreate can read them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Setting the layout goes through the override below, which triggers onViewChanged and
        // therefore initView.
        setContentView(R.layout.activity_sub_cagegory);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires only after the layout is attached, so the lookups in onViewChanged
        // can find the views.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static SubCategoryActivity_.SubCategoryActivityBuilder builder(Context context) {
        return new SubCategoryActivity_.SubCategoryActivityBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, back goes to onBackPressed here. The base handler still gets the key.
        if (Build.VERSION.SDK_INT < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews parent) {
        // Only these four fields are bound here. loadingView is made later in initView.
        tabLayout = (TabLayout) parent.internalFindViewById(R.id.tb_category);
        titleBar = (AbTitleBar) parent.internalFindViewById(R.id.title_bar);
        viewPager = (ViewPager) parent.internalFindViewById(R.id.vp_category);
        rootView = (FrameLayout) parent.internalFindViewById(R.id.root);

        // Runs after all four views are assigned, because setupTitleBar and setupPages use them.
        initView();
    }

    private void readIntentExtras() {
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return;
        }
        // Each key is read only if present. With no "title", title stays null and setupTitleBar
        // skips setTitle.
        if (extras_.containsKey("title")) {
            title = extras_.getString("title");
        }
        if (extras_.containsKey("cid")) {
            cid = extras_.getInt("cid");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Updates cid and title from the new intent. initView does not run again, so the request
        // and title bar keep their earlier values.
        readIntentExtras();
    }

    public static class SubCategoryActivityBuilder extends ActivityIntentBuilder<SubCategoryActivityBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SubCategoryActivityBuilder(Context context) {
            super(context, SubCategoryActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starter order: support fragment, platform fragment, activity context, then plain
            // context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                // Goes through ActivityCompat so lastOptions is applied where the platform
                // supports it.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // here.
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public SubCategoryActivityBuilder setTitle(String title) {
            // The "title" and "cid" keys must match the ones readIntentExtras checks.
            return super.extra("title", title);
        }

        public SubCategoryActivityBuilder setCid(int cid) {
            return super.extra("cid", cid);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type throws ClassCastException at the assignment in
        // onViewChanged.
        return (T) findViewById(id);
    }
}
