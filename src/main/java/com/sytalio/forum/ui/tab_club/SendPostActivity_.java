/*
 * The activity that is actually launched, extending SendPostActivity to read its extras, bind its
 * views and build launch intents. onCreate installs its own notifier while it registers itself and
 * reads the club and draft extras. It restores the previous notifier and then sets the layout.
 * setContentView then makes viewHelper call onViewChanged, which assigns the view fields and runs
 * setupViews. Because the extras are read before the layout, club and draft are already set when
 * fillForm runs.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.views.SendPostBottomLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendPostActivity_
        extends SendPostActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-activity notifier. Every setContentView override fires it so that onViewChanged runs
     * once the layout exists.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. It is put back after
        // super.onCreate, so only registrations made during injection attach to viewHelper.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set only after registration. This call is what triggers onViewChanged and,
        // through it, setupViews.
        setContentView(R.layout.send_posts_layout);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static SendPostActivity_.IntentBuilder builder(Context context) {
        return new SendPostActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        rootLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_root));
        bottomLayout = ((SendPostBottomLayout) hasViews.internalFindViewById(R.id.send_posts_bottom_layout));
        titleEdit = ((EditText) hasViews.internalFindViewById(R.id.et_send_posts_title));
        contentEdit = ((EditText) hasViews.internalFindViewById(R.id.et_send_posts_content));
        setupViews();
    }

    /**
     * The keys must match those written by withClub and withDraft. An absent key leaves the field
     * unchanged, and a null extras Bundle changes nothing.
     */
    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("clubAndThemeModel")) {
                club = ((ClubAndThemeModel) extras_.getSerializable("clubAndThemeModel"));
            }
            if (extras_.containsKey("postDraftModel")) {
                draft = ((PostDraftModel) extras_.getSerializable("postDraftModel"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<SendPostActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SendPostActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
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
         * Stores the club under "clubAndThemeModel", the key readExtras looks for.
         */
        public SendPostActivity_.IntentBuilder withClub(ClubAndThemeModel club) {
            return (super.extra("clubAndThemeModel", club));
        }

        public SendPostActivity_.IntentBuilder withDraft(PostDraftModel draft) {
            return (super.extra("postDraftModel", draft));
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller expects. A wrong type only fails when
        // the result is used.
        return (T) findViewById(id);
    }
}
