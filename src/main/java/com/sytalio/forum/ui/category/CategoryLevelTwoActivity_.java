/*
 * Subclass that binds views and extras for CategoryLevelTwoActivity and builds the intents that
 * start it. onCreate reads the intent extras into tabIndex, shopTopModel and levels.
 * setContentView then fires the registered notifier, whose onViewChanged finds title_bar and tabs
 * and calls init. IntentBuilder_ stores the three extras under the key constants and starts the
 * activity from a Context, a platform Fragment or a support Fragment.
 */
package com.sytalio.forum.ui.category;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.ThirdLevelModel;
import com.sytalio.forum.entity.shop_home.ShopTopModel;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 分类二级菜单
 */
public final class CategoryLevelTwoActivity_
        extends CategoryLevelTwoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by injectExtras_ and IntentBuilder_, so the writing side and the
     * reading side must use the same strings.
     */
    public static final String TAB_INDEX_EXTRA = "tabIndex";
    public static final String SHOP_TOP_MODEL_EXTRA = "shopTopModel";
    public static final String LEVELS_EXTRA = "levels";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current while init_ and super.onCreate run, so
        // listeners registered then attach to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView comes last, after extras are injected, so init already sees tabIndex,
        // shopTopModel and levels.
        setContentView(R.layout.activity_shop_category);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's T decides the view type returned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the fields are set before any base-class setup
        // runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so onViewChanged and init run again each time
        // content is set.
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

    public static CategoryLevelTwoActivity_.IntentBuilder_ intent(Context context) {
        return new CategoryLevelTwoActivity_.IntentBuilder_(context);
    }

    public static CategoryLevelTwoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CategoryLevelTwoActivity_.IntentBuilder_(fragment);
    }

    public static CategoryLevelTwoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CategoryLevelTwoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id on each notification, so init always works on the views of the
        // current content.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is read only if present, so a missing extra leaves the field's default.
            // That means tabIndex 0, shopTopModel null, and levels as the empty list from its
            // declaration, which is what launch(Context) produces.
            if (extras_.containsKey(TAB_INDEX_EXTRA)) {
                tabIndex = extras_.getInt(TAB_INDEX_EXTRA);
            }
            if (extras_.containsKey(SHOP_TOP_MODEL_EXTRA)) {
                shopTopModel = ((ShopTopModel) extras_.getSerializable(SHOP_TOP_MODEL_EXTRA));
            }
            if (extras_.containsKey(LEVELS_EXTRA)) {
                levels = ((ArrayList<ThirdLevelModel>) extras_.getSerializable(LEVELS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces the extras held in the fields, but init does not run again here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CategoryLevelTwoActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CategoryLevelTwoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CategoryLevelTwoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CategoryLevelTwoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Tries the support Fragment first, then the platform Fragment, then an Activity
            // context for a result. A plain Context can only start the activity, so the
            // requestCode is dropped in that case.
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

        public CategoryLevelTwoActivity_.IntentBuilder_ tabIndex(int tabIndex) {
            // Each setter writes one extra under its key constant and returns the builder for
            // chaining.
            return super.extra(TAB_INDEX_EXTRA, tabIndex);
        }

        public CategoryLevelTwoActivity_.IntentBuilder_ shopTopModel(ShopTopModel shopTopModel) {
            return super.extra(SHOP_TOP_MODEL_EXTRA, shopTopModel);
        }

        public CategoryLevelTwoActivity_.IntentBuilder_ levels(ArrayList<ThirdLevelModel> levels) {
            return super.extra(LEVELS_EXTRA, levels);
        }

    }

}
