/*
 * Subclass of PrivacySettingActivity that fills in its view fields once a layout is set, and
 * builds intents that start it. onCreate installs its own notifier, registers the activity as a
 * listener on it, runs the parent onCreate, puts the previous notifier back, and then sets
 * activity_privacy_setting. Each setContentView overload then notifies, which runs onViewChanged:
 * it looks up the title bar, nine switch buttons and the scroll view by id, then calls initView.
 * The nested builder picks a launch route based on what it was built from.
 */
package com.sytalio.forum.ui.tab_mine.privacy;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacySettingActivity_ extends PrivacySettingActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is swapped in first so that the registration in init_ lands
        // on it. The previous notifier is restored after super.onCreate, so registrations made
        // elsewhere are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // While the parent onCreate runs, the view fields are still null. They are only assigned
        // once setContentView below triggers onViewChanged.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_privacy_setting);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast returns the view as whatever subtype the caller assigns it to. A
        // wrong type fails with a ClassCastException at that assignment, and an id that is not in
        // the layout yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the parent call means the views already exist when onViewChanged looks
        // them up. The other two overloads follow the same order.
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

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // A field stays null if the layout lacks that id. initView runs only after all eleven
        // fields have been assigned.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        my_publish_post = ((SwitchButton) hasViews.internalFindViewById(R.id.my_publish_post));
        my_publish_diary = ((SwitchButton) hasViews.internalFindViewById(R.id.my_publish_diary));
        my_publish_video = ((SwitchButton) hasViews.internalFindViewById(R.id.my_publish_video));
        my_publish_pet_content = ((SwitchButton) hasViews.internalFindViewById(R.id.my_publish_pet_content));
        my_publish_free_ask = ((SwitchButton) hasViews.internalFindViewById(R.id.my_publish_free_ask));
        my_join_club = ((SwitchButton) hasViews.internalFindViewById(R.id.my_join_club));
        my_listen_charge_ask = ((SwitchButton) hasViews.internalFindViewById(R.id.my_listen_charge_ask));
        my_praise = ((SwitchButton) hasViews.internalFindViewById(R.id.my_praise));
        my_comment = ((SwitchButton) hasViews.internalFindViewById(R.id.my_comment));
        sl_root = ((ScrollView) hasViews.internalFindViewById(R.id.sl_root));
        initView();
    }

    /**
     * Builds the launch intent for PrivacySettingActivity_ from a Context or from either fragment
     * type. The fragment constructors take their context from fragment.getActivity().
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PrivacySettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PrivacySettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PrivacySettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routes are tried in this order: support fragment, then framework fragment, then an
            // Activity context. The support fragment route does not pass lastOptions. A context
            // that is not an Activity falls back to startActivity, so no result comes back for
            // requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
