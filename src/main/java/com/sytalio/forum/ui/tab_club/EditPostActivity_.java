/*
 * Opens the post editor activity with its inputs carried as intent extras, and hooks view setup
 * into its lifecycle. Before the parent onCreate runs, the extras are copied into the inherited
 * fields. After the layout is set, each setContentView call fires this instance's notifier, which
 * runs onViewChanged: that binds title_bar and calls initView. IntentBuilder_ writes the extras
 * under the same six keys that injectExtras_ reads back, and it also picks which component starts
 * the activity for a result.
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

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.PostDraftModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditPostActivity_
  extends EditPostActivity
  implements HasViews, OnViewChangedListener
{
  
  /**
   * IntentBuilder_ writes extras under these six keys and injectExtras_ reads them back, so
   * renaming a key on one side only makes its value silently disappear.
   */
  public final static String DEFAULT_THEME_EXTRA = "defaultTheme";
  public final static String POST_DRAFT_MODEL_EXTRA = "postDraftModel";
  public final static String TITLE_EXTRA = "title";
  public final static String CONTENT_EXTRA = "content";
  public final static String IS_CLUB_EXTRA = "isClub";
  public final static String TID_EXTRA = "tid";
  /**
   * Each activity instance has its own notifier, so view-changed callbacks reach only this
   * activity's onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the registerOnViewChangedListener call in init_ attach to this instance's
    // notifier; restoring the previous notifier afterwards leaves any outer notifier as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are injected before super.onCreate, so the parent's onCreate already sees
    // defaultTheme, title, tid and the other fields filled in.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate; the override below then notifies, and onViewChanged
    // binds title_bar and runs initView.
    setContentView(R.layout.activity_commom_fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked: T is whatever the caller expects, a wrong type fails with
    // ClassCastException at the caller, and an id missing from the layout gives null.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notifier fires only after the view is attached, so the lookups in onViewChanged can find
    // R.id.title_bar.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static EditPostActivity_.IntentBuilder_ intent(Context context) {
    return new EditPostActivity_.IntentBuilder_(context);
  }

  public static EditPostActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new EditPostActivity_.IntentBuilder_(fragment);
  }

  public static EditPostActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new EditPostActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // title_bar is assigned before initView so initView can use it.
    title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
    initView();
  }

  private void injectExtras_() {
    // With no extras at all, every field keeps its declared default.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // Each containsKey check leaves a field untouched when its key is absent, so a missing tid
      // does not reset tid to 0.
      if (extras_.containsKey(DEFAULT_THEME_EXTRA)) {
        defaultTheme = ((ClubAndThemeModel) extras_.getSerializable(DEFAULT_THEME_EXTRA));
      }
      if (extras_.containsKey(POST_DRAFT_MODEL_EXTRA)) {
        postDraftModel = ((PostDraftModel) extras_.getSerializable(POST_DRAFT_MODEL_EXTRA));
      }
      if (extras_.containsKey(TITLE_EXTRA)) {
        title = extras_.getString(TITLE_EXTRA);
      }
      if (extras_.containsKey(CONTENT_EXTRA)) {
        content = extras_.getString(CONTENT_EXTRA);
      }
      if (extras_.containsKey(IS_CLUB_EXTRA)) {
        isClub = extras_.getBoolean(IS_CLUB_EXTRA);
      }
      if (extras_.containsKey(TID_EXTRA)) {
        tid = extras_.getInt(TID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Only keys present in the new intent overwrite fields; values taken from the earlier intent
    // survive for the rest.
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<EditPostActivity_.IntentBuilder_>
  {

    /**
     * Which of the two is set depends on the constructor used, and startForResult relies on that
     * to choose where the result is delivered.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, EditPostActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The context is the fragment's host activity, so the fragment must be attached when the
      // builder is created.
      super(fragment.getActivity(), EditPostActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), EditPostActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The order is support fragment, then framework fragment, then an Activity context, then any
      // other context; the support fragment call does not pass lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so requestCode is unused
            // here and the activity is only started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Each setter stores its value under the key injectExtras_ reads: models as Serializable,
     * isClub as a boolean, tid as an int.
     */
    public EditPostActivity_.IntentBuilder_ defaultTheme(ClubAndThemeModel defaultTheme) {
      return ((EditPostActivity_.IntentBuilder_) super.extra(DEFAULT_THEME_EXTRA, defaultTheme));
    }

    public EditPostActivity_.IntentBuilder_ postDraftModel(PostDraftModel postDraftModel) {
      return ((EditPostActivity_.IntentBuilder_) super.extra(POST_DRAFT_MODEL_EXTRA, postDraftModel));
    }

    public EditPostActivity_.IntentBuilder_ title(String title) {
      return ((EditPostActivity_.IntentBuilder_) super.extra(TITLE_EXTRA, title));
    }

    public EditPostActivity_.IntentBuilder_ content(String content) {
      return ((EditPostActivity_.IntentBuilder_) super.extra(CONTENT_EXTRA, content));
    }

    public EditPostActivity_.IntentBuilder_ isClub(boolean isClub) {
      return ((EditPostActivity_.IntentBuilder_) super.extra(IS_CLUB_EXTRA, isClub));
    }

    public EditPostActivity_.IntentBuilder_ tid(int tid) {
      return ((EditPostActivity_.IntentBuilder_) super.extra(TID_EXTRA, tid));
    }

  }

}
