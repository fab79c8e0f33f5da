/*
 * Extends the post-editing fragment to read a PostDraftModel from its arguments, keep its root
 * view and bind the editor's view fields. onCreate registers this fragment on its own notifier and
 * injects the arguments before the parent onCreate runs. onCreateView keeps the root view,
 * inflating the post layout only when the parent returns none. onViewCreated then fires the
 * notifier, whose onViewChanged looks up every field and calls initView. onDestroyView clears the
 * root and all bound fields, so they are null between view destruction and the next onViewCreated.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.ui.mentions.edit.MentionEditText;
import com.sytalio.forum.ui.tab_club.view.NewRichEditBottomLayout;
import com.onegravity.rteditor.RTEditText;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewEditPostFragment_
    extends NewEditPostFragment
    implements HasViews, OnViewChangedListener
{

    public final static String POST_DRAFT_MODEL_ARG = "postDraftModel";
    /**
     * Null before onCreateView and after onDestroyView; internalFindViewById returns null for
     * every id while it is null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this fragment's notifier while it is the current one; the
        // displaced notifier is restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return (null);
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence. The default layout is inflated only when the parent
        // returns null, and attachToRoot is false so the fragment manager adds it to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.send_posts_fragment_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared only after the parent's onDestroyView, so the parent can still use
        // them during that call.
        super.onDestroyView();
        contentView_ = null;
        rl_root = null;
        send_posts_bottom_layout = null;
        et_send_posts_title = null;
        et_send_content = null;
        et_send_posts_content = null;
        iv_title_layout = null;
        rcy_image = null;
        add_title = null;
        tv_user_location = null;
        show_location = null;
        theme_layout = null;
        add_theme = null;
        theme_hinit = null;
        horizontalScrollView = null;
        linearLayout = null;
        tv_empty_text = null;
        publish_text_num = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so binding and initView follow the parent's own
        // handling, with contentView_ already set by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NewEditPostFragment_.FragmentBuilder_ builder() {
        return new NewEditPostFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rl_root = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_root));
        send_posts_bottom_layout = ((NewRichEditBottomLayout) hasViews.internalFindViewById(R.id.send_posts_bottom_layout));
        et_send_posts_title = ((EditText) hasViews.internalFindViewById(R.id.et_send_posts_title));
        et_send_content = ((MentionEditText) hasViews.internalFindViewById(R.id.et_send_content));
        et_send_posts_content = ((RTEditText) hasViews.internalFindViewById(R.id.et_send_posts_content));
        iv_title_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.iv_title_layout));
        rcy_image = ((RecyclerView) hasViews.internalFindViewById(R.id.rcy_image));
        add_title = ((TextView) hasViews.internalFindViewById(R.id.add_title));
        tv_user_location = ((LinearLayout) hasViews.internalFindViewById(R.id.tv_user_location));
        show_location = ((TextView) hasViews.internalFindViewById(R.id.show_location));
        theme_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.theme_layout));
        add_theme = ((TextView) hasViews.internalFindViewById(R.id.add_theme));
        theme_hinit = ((TextView) hasViews.internalFindViewById(R.id.theme_hinit));
        horizontalScrollView = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.horizontalScrollView));
        linearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linearLayout));
        tv_empty_text = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_text));
        publish_text_num = ((TextView) hasViews.internalFindViewById(R.id.publish_text_num));
        // initView runs only once every field has been looked up; an id missing from the layout
        // leaves its field null.
        initView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ == null) {
            return ;
        }
        // An absent key leaves postDraftModel unchanged.
        if (args_.containsKey("postDraftModel")) {
            postDraftModel = ((PostDraftModel)(PostDraftModel) args_.getSerializable("postDraftModel"));
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NewEditPostFragment_.FragmentBuilder_, NewEditPostFragment>
    {


        @Override
        public NewEditPostFragment build() {
            NewEditPostFragment_ fragment_ = new NewEditPostFragment_();
            // The arguments are attached before the fragment is returned, so
            // injectFragmentArguments_ finds them when onCreate runs.
            fragment_.setArguments(args);
            return fragment_;
        }

        public NewEditPostFragment_.FragmentBuilder_ postDraftModel(PostDraftModel postDraftModel) {
            // A null draft still stores the key, so injection then finds it present and assigns
            // null.
            args.putSerializable("postDraftModel", postDraftModel);
            return this;
        }

    }

}
