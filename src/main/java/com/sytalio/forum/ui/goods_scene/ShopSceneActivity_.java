/*
 * Wires up ShopSceneActivity: copies intent extras into mModel and sceneId, binds title_bar once
 * the layout is set, then calls init. In onCreate the instance registers with its own
 * OnViewChangedNotifier and injects the extras before super.onCreate, then sets
 * R.layout.common_fragment_layout. Each setContentView override fires the notifier, so
 * onViewChanged, and with it init, runs after the views exist and the extras are in place. The
 * nested IntentBuilder_ builds the launching Intent with the same extra keys that injectExtras_
 * reads.
 */
package com.sytalio.forum.ui.goods_scene;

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
import com.sytalio.forum.entity.shop.ShopSceneResp;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopSceneActivity_
        extends ShopSceneActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the ones written by IntentBuilder_ and read in injectExtras_.
     */
    public static final String M_MODEL_EXTRA = "mModel";
    public static final String SCENE_ID_EXTRA = "sceneId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate. That way the
        // registration in init_ lands on this activity's notifier, and the previous notifier is
        // restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Even after the static notifier is restored, this call notifies the activity's own
        // notifier directly, which binds title_bar and calls init.
        setContentView(R.layout.common_fragment_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so any later content change rebinds title_bar and
        // calls init again.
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

    public static ShopSceneActivity_.IntentBuilder_ intent(Context context) {
        return new ShopSceneActivity_.IntentBuilder_(context);
    }

    public static ShopSceneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShopSceneActivity_.IntentBuilder_(fragment);
    }

    public static ShopSceneActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShopSceneActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        init();
    }

    private void injectExtras_() {
        // Only keys that are present get copied. A launch with just sceneId leaves mModel null,
        // which makes init fetch the scene.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SCENE_ID_EXTRA)) {
                sceneId = extras_.getInt(SCENE_ID_EXTRA);
            }
            if (extras_.containsKey(M_MODEL_EXTRA)) {
                mModel = ((ShopSceneResp) extras_.getSerializable(M_MODEL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-injects the extras so that a SINGLE_TOP relaunch through onNewIntent updates mModel
        // and sceneId.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ShopSceneActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShopSceneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ShopSceneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShopSceneActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through a support fragment or framework fragment lets that fragment receive
            // the result; the support path does not pass lastOptions. A context that is not an
            // Activity cannot get results, so it falls back to a plain startActivity and
            // requestCode goes unused.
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

        public ShopSceneActivity_.IntentBuilder_ sceneId(int sceneId) {
            // Written under the key injectExtras_ reads with getInt, so the launched activity
            // finds it in its extras.
            return super.extra(SCENE_ID_EXTRA, sceneId);
        }

        public ShopSceneActivity_.IntentBuilder_ mModel(ShopSceneResp mModel) {
            // Stored under the key injectExtras_ reads back with getSerializable and casts to
            // ShopSceneResp.
            return super.extra(M_MODEL_EXTRA, mModel);
        }

    }

}
