/*
 * Wires the address-list activity to its views and intent extras through AndroidAnnotations.
 * onCreate registers this class with a private notifier, copies the "type" and "addressId" extras
 * into the superclass fields, runs the superclass onCreate, and then sets the shared fragment
 * layout. Each setContentView overload then fires the notifier, which calls onViewChanged to look
 * up title_bar and run setupViews. IntentBuilder creates the launching Intent, carrying the same
 * two extras under the keys that loadExtras reads.
 */
package com.sytalio.forum.ui.address;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressListActivity_
        extends AddressListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance, it collects the view-changed listener registered during onCreate and
     * fires it on each setContentView call.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes helper the current notifier so that the registration in initInjection goes to it.
        // The previous notifier is put back after super.onCreate so that other classes are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so setupViews runs only once the superclass has finished
        // creating and title_bar has been found.
        setContentView(R.layout.activity_commom_fragment);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    public static AddressListActivity_.IntentBuilder builder(Context context) {
        return new AddressListActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on every setContentView call, so both the title_bar lookup and setupViews are
        // repeated if the content view is replaced.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        setupViews();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Extras missing from the intent leave type and addressId at their current values, which
        // are 0 on first creation.
        if (extras_ != null) {
            if (extras_.containsKey("type")) {
                type = extras_.getInt("type");
            }
            if (extras_.containsKey("addressId")) {
                addressId = extras_.getInt("addressId");
            }
        }
    }

    /**
     * Reads the extras again so that a replacement intent updates type and addressId.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<AddressListActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AddressListActivity_.class);
        }

        /**
         * Chooses the starter in a fixed order: the support fragment, then the framework fragment,
         * then an Activity context. Any other context can only use startActivity, which returns no
         * result. lastOptions is passed only on Jelly Bean and later.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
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
            return new PostActivityStarter(context);
        }

        /**
         * Sets the extra under the key "type", which loadExtras reads back.
         */
        public AddressListActivity_.IntentBuilder type(int type) {
            return super.extra("type", type);
        }

        public AddressListActivity_.IntentBuilder addressId(int addressId) {
            return super.extra("addressId", addressId);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
