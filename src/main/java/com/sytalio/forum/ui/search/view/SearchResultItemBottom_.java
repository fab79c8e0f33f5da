/*
 * Extends SearchResultItemBottom with inflation of R.layout.search_result_item_bottom and
 * assignment of tv_name, tv_views_count, tv_comment_count and tv_page_type. Each constructor
 * registers the view on its own OnViewChangedNotifier. onFinishInflate then inflates once and
 * notifies, so onViewChanged fills the fields. A build factory returns a ready instance by calling
 * onFinishInflate itself; when the footer is inflated from XML inside another row's layout, the
 * framework makes that call.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultItemBottom_
      extends SearchResultItemBottom
      implements HasViews, OnViewChangedListener
{

   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
   /**
    * Keeps repeated onFinishInflate calls from inflating the footer layout a second time.
    */
   private boolean alreadyInflated_ = false;

   public SearchResultItemBottom_(Context context) {
      super(context);
      init_();
   }

   public SearchResultItemBottom_(Context context, AttributeSet attrs) {
      super(context, attrs);
      init_();
   }

   public SearchResultItemBottom_(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init_();
   }

   public static SearchResultItemBottom build(Context context) {
      SearchResultItemBottom_ instance = new SearchResultItemBottom_(context);
      instance.onFinishInflate();
      return instance;
   }

   @Override
   public void onFinishInflate() {
      if (!alreadyInflated_) {
         alreadyInflated_ = true;
         inflate(getContext(), R.layout.search_result_item_bottom, this);
         // The fields are assigned only here, after inflation; until then every method of
         // SearchResultItemBottom would dereference null.
         onViewChangedNotifier_.notifyViewChanged(this);
      }
      super.onFinishInflate();
   }

   private void init_() {
      // Points the static notifier slot at this view's notifier only while registering, then
      // restores whatever was there.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   public <T extends View> T internalFindViewById(int id) {
      // Returns null when the id is absent; the cast to the requested type is unchecked.
      return (T) findViewById(id);
   }

   public static SearchResultItemBottom build(Context context, AttributeSet attrs) {
      SearchResultItemBottom_ instance = new SearchResultItemBottom_(context, attrs);
      instance.onFinishInflate();
      return instance;
   }

   public static SearchResultItemBottom build(Context context, AttributeSet attrs, int defStyle) {
      SearchResultItemBottom_ instance = new SearchResultItemBottom_(context, attrs, defStyle);
      instance.onFinishInflate();
      return instance;
   }

   public void onViewChanged(HasViews hasViews) {
      tv_name = (TextView) hasViews.internalFindViewById(R.id.tv_name);
      tv_views_count = (TextView) hasViews.internalFindViewById(R.id.tv_views_count);
      tv_comment_count = (TextView) hasViews.internalFindViewById(R.id.tv_comment_count);
      tv_page_type = (TextView) hasViews.internalFindViewById(R.id.tv_page_type);
   }
}
