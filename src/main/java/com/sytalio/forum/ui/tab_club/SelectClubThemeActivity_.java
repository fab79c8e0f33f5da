/*
 * Runtime subclass that the launch methods start. It reads the intent extras into the parent's
 * @Extra fields, finds the title bar and container by id, and then calls initView. It also
 * supplies an intent builder that writes each extra under the key that injectExtras_ reads. The
 * order in onCreate matters: extras are injected before super.onCreate, and views exist only after
 * setContentView. setContentView notifies this class's own listener, which performs the view
 * binding.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.ClubThemeTypeModel;
import com.sytalio.forum.entity.club.ThemeModelResp;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectClubThemeActivity_
        extends SelectClubThemeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each key here is used twice: by the builder to write an extra and by injectExtras_ to read
     * it back, so renaming one side alone breaks delivery.
     */
    public static final String IS_SINGLE_SELECT_EXTRA = "isSingleSelect";

    public static final String CLUB_AND_THEME_MODEL_EXTRA = "clubAndThemeModel";

    public static final String MY_CLUBS_EXTRA = "myClubs";

    public static final String THEME_MODEL_EXTRA = "themeModel";

    public static final String DEFAULT_CLUB_EXTRA = "defaultClub";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A private notifier is installed while init_ runs so the listener it registers belongs to
        // this instance. The previous notifier is then restored so other components are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires notifyViewChanged, which leads to
        // onViewChanged and then initView. Views are therefore bound only at this point.
        setContentView(R.layout.activity_commom_fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the result straight to a typed field; a wrong
        // id/type pair fails at the assignment with ClassCastException.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration must precede super.onCreate, because the listener goes into whichever
        // notifier is current at that moment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so any way of setting the layout rebinds the
        // views and runs initView again.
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

    public static SelectClubThemeActivity_.IntentBuilder_ intent(Context context) {
        return new SelectClubThemeActivity_.IntentBuilder_(context);
    }

    public static SelectClubThemeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectClubThemeActivity_.IntentBuilder_(fragment);
    }

    public static SelectClubThemeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectClubThemeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned before initView because initTitle and initSingle dereference
        // them immediately.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        fl_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        initView();
    }

    /**
     * A field changes only when its key is present, so a missing extra keeps the declared default.
     * For example, isSingleSelect stays true. With no extras bundle at all, every field keeps its
     * default.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(IS_SINGLE_SELECT_EXTRA)) {
                isSingleSelect = extras_.getBoolean(IS_SINGLE_SELECT_EXTRA);
            }
            if (extras_.containsKey(CLUB_AND_THEME_MODEL_EXTRA)) {
                clubAndThemeModel = ((ClubAndThemeModel) extras_.getSerializable(CLUB_AND_THEME_MODEL_EXTRA));
            }
            if (extras_.containsKey(MY_CLUBS_EXTRA)) {
                myClubs = ((ArrayList<ClubThemeTypeModel>) extras_.getSerializable(MY_CLUBS_EXTRA));
            }
            if (extras_.containsKey(THEME_MODEL_EXTRA)) {
                themeModel = ((ThemeModelResp) extras_.getSerializable(THEME_MODEL_EXTRA));
            }
            if (extras_.containsKey(DEFAULT_CLUB_EXTRA)) {
                defaultClub = ((ClubAndThemeModel) extras_.getSerializable(DEFAULT_CLUB_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are re-read when the intent is replaced, but the views are not rebuilt, so the
        // displayed fragment stays as it was.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The builder remembers which kind of host launched it, so a result can be routed back to that
     * fragment rather than to its activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<SelectClubThemeActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectClubThemeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The activity is read from the fragment at construction time, so the fragment must
            // already be attached.
            super(fragment.getActivity(), SelectClubThemeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectClubThemeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Targets are tried in order: support fragment, then framework fragment, then Activity. A
         * non-Activity context falls back to startActivity, which drops requestCode, so no result
         * comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Each setter returns the builder, so calls chain as in launch, for example
         * intent(ctx).themeModel(m).defaultClub(c).start().
         */
        public SelectClubThemeActivity_.IntentBuilder_ isSingleSelect(boolean isSingleSelect) {
            return super.extra(IS_SINGLE_SELECT_EXTRA, isSingleSelect);
        }

        public SelectClubThemeActivity_.IntentBuilder_ clubAndThemeModel(ClubAndThemeModel clubAndThemeModel) {
            return super.extra(CLUB_AND_THEME_MODEL_EXTRA, clubAndThemeModel);
        }

        public SelectClubThemeActivity_.IntentBuilder_ myClubs(ArrayList<ClubThemeTypeModel> myClubs) {
            return super.extra(MY_CLUBS_EXTRA, myClubs);
        }

        public SelectClubThemeActivity_.IntentBuilder_ themeModel(ThemeModelResp themeModel) {
            return super.extra(THEME_MODEL_EXTRA, themeModel);
        }

        public SelectClubThemeActivity_.IntentBuilder_ defaultClub(ClubAndThemeModel defaultClub) {
            return super.extra(DEFAULT_CLUB_EXTRA, defaultClub);
        }
    }
}
