/*
 * Extends SearchResultPostItemView so it can inflate R.layout.search_result_post_item into itself
 * and assign its four view fields. The constructors register the view with a private
 * OnViewChangedNotifier. The first onFinishInflate inflates and fires it, and the resulting
 * onViewChanged call resolves the children by id. The build factories, used by getView, call
 * onFinishInflate before returning, so setData can run on the result at once.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultPostItemView_
      extends SearchResultPostItemView
      implements HasViews, OnViewChangedListener
{

   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
   /**
    * True after the first onFinishInflate, so the post layout is never added twice to the same
    * view.
    */
   private boolean alreadyInflated_ = false;

   public SearchResultPostItemView_(Context context) {
      super(context);
      init_();
   }

   public SearchResultPostItemView_(Context context, AttributeSet attrs) {
      super(context, attrs);
      init_();
   }

   public SearchResultPostItemView_(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init_();
   }

   public static SearchResultPostItemView build(Context context) {
      SearchResultPostItemView_ instance = new SearchResultPostItemView_(context);
      instance.onFinishInflate();
      return instance;
   }

   @Override
   public void onFinishInflate() {
      if (!alreadyInflated_) {
         alreadyInflated_ = true;
         inflate(getContext(), R.layout.search_result_post_item, this);
         // Fires only after inflate has attached the children, since onViewChanged needs them to
         // be findable.
         onViewChangedNotifier_.notifyViewChanged(this);
      }
      super.onFinishInflate();
   }

   private void init_() {
      // Registers against this view's own notifier by installing it briefly in the static slot and
      // then restoring the previous notifier.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   public <T extends View> T internalFindViewById(int id) {
      return (T) findViewById(id);
   }

   public static SearchResultPostItemView build(Context context, AttributeSet attrs) {
      SearchResultPostItemView_ instance = new SearchResultPostItemView_(context, attrs);
      instance.onFinishInflate();
      return instance;
   }

   public static SearchResultPostItemView build(Context context, AttributeSet attrs, int defStyle) {
      SearchResultPostItemView_ instance = new SearchResultPostItemView_(context, attrs, defStyle);
      instance.onFinishInflate();
      return instance;
   }

   public void onViewChanged(HasViews hasViews) {
      tv_post_subject = (TextView) hasViews.internalFindViewById(R.id.tv_post_subject);
      v_des = (TagsTextView) hasViews.internalFindViewById(R.id.v_des);
      fl_image_container = (CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container);
      // Any SearchResultItemBottom subclass passes this cast, but the footer's own TextViews get
      // bound only when it is a SearchResultItemBottom_.
      ll_bottom = (SearchResultItemBottom) hasViews.internalFindViewById(R.id.ll_bottom);
   }
}
