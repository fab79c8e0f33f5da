/*
 * Subclass of EditPostFragment that wires its argument and views through AndroidAnnotations. The
 * postDraftModel argument is read before the parent's onCreate. The fragment's send_posts_fragment
 * layout is inflated when the parent supplies no view. After the view is created, the four view
 * fields are bound and initView is called, and onDestroyView clears them again. FragmentBuilder_
 * stores the draft under the same argument key it is read from.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.ui.tab_club.view.RichEditBottomLayout;
import com.onegravity.rteditor.RTEditText;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditPostFragment_
  extends EditPostFragment
  implements HasViews, OnViewChangedListener
{
  
  public final static String POST_DRAFT_MODEL_ARG = "postDraftModel";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the listener registered in init_ attach to this fragment's notifier; the
    // previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, since contentView_ is null then.
    return (T)(contentView_ == null?null:contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's view is used if it returns one; otherwise the layout is inflated with
    // attachToRoot false, because the framework attaches the returned view itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.send_posts_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // All view references are dropped here, which is why the delayed runnable in setListener
    // checks for null.
    contentView_ = null;
    rl_root = null;
    send_posts_bottom_layout = null;
    et_send_posts_title = null;
    et_send_posts_content = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This fires onViewChanged, so initView runs again each time the view is recreated.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static EditPostFragment_.FragmentBuilder_ builder() {
    return new EditPostFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    rl_root = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_root));
    send_posts_bottom_layout = ((RichEditBottomLayout) hasViews.internalFindViewById(R.id.send_posts_bottom_layout));
    et_send_posts_title = ((EditText) hasViews.internalFindViewById(R.id.et_send_posts_title));
    et_send_posts_content = ((RTEditText) hasViews.internalFindViewById(R.id.et_send_posts_content));
    initView();
  }

  private void injectFragmentArguments_() {
    // Without arguments, or without the key, postDraftModel keeps its null default.
    Bundle args_ = getArguments();
    if (args_!= null) {
      if (args_.containsKey(POST_DRAFT_MODEL_ARG)) {
        postDraftModel = ((PostDraftModel) args_.getSerializable(POST_DRAFT_MODEL_ARG));
      }
    }
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<EditPostFragment_.FragmentBuilder_, EditPostFragment>
  {


    @Override
    public EditPostFragment build() {
      // Each build makes a new fragment that receives the builder's args bundle.
      EditPostFragment_ fragment_ = new EditPostFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public EditPostFragment_.FragmentBuilder_ postDraftModel(PostDraftModel postDraftModel) {
      // Stored under POST_DRAFT_MODEL_ARG, the key that injectFragmentArguments_ reads back.
      args.putSerializable(POST_DRAFT_MODEL_ARG, postDraftModel);
      return this;
    }

  }

}
