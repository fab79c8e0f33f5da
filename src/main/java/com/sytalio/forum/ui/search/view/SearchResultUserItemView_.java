/*
 * Extends SearchResultUserItemView with inflation of R.layout.search_result_user_item and
 * assignment of its avatar, name, group and follow-button fields. Each instance owns an
 * OnViewChangedNotifier on which its constructors register it. The first onFinishInflate inflates
 * the layout and then notifies, so onViewChanged finds the children by id. build performs that
 * call before returning, which is why getView hands back a row ready for setData.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultUserItemView_
    extends SearchResultUserItemView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Makes inflation happen once: only the first onFinishInflate call adds the user row's
     * children.
     */
    private boolean alreadyInflated_ = false;

    public SearchResultUserItemView_(Context context) {
        super(context);
        init_();
    }

    public SearchResultUserItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchResultUserItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SearchResultUserItemView build(Context context) {
        SearchResultUserItemView_ instance = new SearchResultUserItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_result_user_item, this);
            // The notify step depends on the preceding inflate; run earlier, every lookup in
            // onViewChanged would return null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier it displaces, which is reinstated right after this
        // view registers on its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast defers any type mismatch to the caller's cast, where it raises
        // ClassCastException.
        return (T) findViewById(id);
    }

    public static SearchResultUserItemView build(Context context, AttributeSet attrs) {
        SearchResultUserItemView_ instance = new SearchResultUserItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchResultUserItemView build(Context context, AttributeSet attrs, int defStyle) {
        SearchResultUserItemView_ instance = new SearchResultUserItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        iv_user_avatar = (AvatarImageView) hasViews.internalFindViewById(R.id.iv_user_avatar);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        tv_group = (TextView) hasViews.internalFindViewById(R.id.tv_group);
        // If the layout's lfb is not a LikeFriendButton this cast throws; setData relies on it to
        // toggle the follow state.
        lfb = (LikeFriendButton) hasViews.internalFindViewById(R.id.lfb);
    }
}
