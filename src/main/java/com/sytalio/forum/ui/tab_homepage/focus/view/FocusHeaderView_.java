package com.sytalio.forum.ui.tab_homepage.focus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.focus_header_layout into the FocusHeaderView it extends and binds focus_user
 * through an OnViewChangedNotifier. Each constructor registers this instance with its own
 * notifier; build then calls onFinishInflate, which inflates once and fires the notifier, so
 * onViewChanged looks up R.id.focus_user. The alreadyInflated_ flag keeps the layout from being
 * added a second time if onFinishInflate runs again, as it does for a view inflated from XML. The
 * three build overloads differ only in which constructor they use.
 */
public final class FocusHeaderView_ extends FocusHeaderView implements HasViews, OnViewChangedListener {
  /**
   * Guards onFinishInflate so inflation and the view-changed notification happen at most once per
   * instance.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  public FocusHeaderView_(final Context context) {
    super(context);
    init_();
  }

  public FocusHeaderView_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public FocusHeaderView_(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  public static FocusHeaderView build(final Context context) {
    final FocusHeaderView_ instance = new FocusHeaderView_(context);
    // A view made in code gets no onFinishInflate from the framework, so it is called here;
    // without it nothing is inflated and focus_user stays null.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Attaches the inflated children to this view before notifying, so onViewChanged can find
      // R.id.focus_user among them.
      inflate(getContext(), R.layout.focus_header_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this instance's notifier only long enough to register, then restores the previous
    // one, so the listener goes to this view's own notifier and the shared current notifier is
    // left as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    // Unchecked cast: T is taken from the assignment target, so a mismatched id and type only
    // fails there with a ClassCastException.
    return (T) findViewById(id);
  }

  public static FocusHeaderView build(final Context context, final AttributeSet attrs) {
    final FocusHeaderView_ instance = new FocusHeaderView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static FocusHeaderView build(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    final FocusHeaderView_ instance = new FocusHeaderView_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(final HasViews hasViews) {
    // Runs when the notifier fires after inflation; this is the only place focus_user gets its
    // value.
    focus_user = ((FocusWellUsersView) hasViews.internalFindViewById(R.id.focus_user));
  }

}
