/*
 * Extends ShootingActivity so that its publishType and unique fields are filled from the launching
 * intent's extras, a click on the close view calls iv_close(), and initViews() runs once the
 * layout is set. onCreate registers this object as the view-change listener inside a temporary
 * notifier scope and reads the extras before the parent's onCreate runs. It then sets the shooting
 * layout. Each setContentView variant notifies the listener, which looks up views through
 * internalFindViewById. The nested IntentBuilder_ puts those extras on the intent and starts the
 * activity from a context, a fragment or a support fragment.
 */
package com.sytalio.forum.ui.tab_publish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.photo.choose.bean.PublishType;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShootingActivity_
    extends ShootingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These extra keys must match between the builder's setters and injectExtras_, or a value is
     * written but never read back.
     */
    public final static String UNIQUE_EXTRA = "unique";
    public final static String PUBLISH_TYPE_EXTRA = "publishType";
    /**
     * This instance owns the notifier, and every setContentView override fires it, so
     * onViewChanged runs after each change of content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration inside init_ attaches to it, then
        // restores the previous one after super.onCreate so other objects' registrations stay
        // apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so publishType and unique are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The previous notifier is restored by now, but the override below notifies
        // onViewChangedNotifier_ directly, so the close listener and initViews() are still set up
        // here.
        setContentView(R.layout.shooting_activity);
    }

    @SuppressWarnings("unchecked")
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

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no iv_close the lookup returns null and no listener is attached, but
        // initViews() still runs.
        View view_iv_close = (View) hasViews.internalFindViewById(R.id.iv_close);
        if (view_iv_close!= null) {
            view_iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the GrowingIO agent before handing it to the parent's
                    // iv_close() handler.
                    VdsAgent.onClick(this,view);
                    ShootingActivity_.this.iv_close();
                }

            }
            );
        }
        initViews();
    }

    private void injectExtras_() {
        // Fields keep their current values when there are no extras or a key is absent.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(PUBLISH_TYPE_EXTRA)) {
                this.publishType = ((PublishType) extras_.getSerializable(PUBLISH_TYPE_EXTRA));
            }
            if (extras_.containsKey(UNIQUE_EXTRA)) {
                this.unique = extras_.getBoolean(UNIQUE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so that publishType and unique follow the new intent; the views
        // are not rebound.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShootingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShootingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShootingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ShootingActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, so the result returns to
            // that fragment's onActivityResult; failing both, an Activity context starts for
            // result through ActivityCompat.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ShootingActivity_.IntentBuilder_ publishType(PublishType publishType) {
            // Stores the serializable publish type under the key that injectExtras_ reads.
            return super.extra(PUBLISH_TYPE_EXTRA, publishType);
        }

        public ShootingActivity_.IntentBuilder_ unique(boolean unique) {
            return super.extra(UNIQUE_EXTRA, unique);
        }

    }

}
