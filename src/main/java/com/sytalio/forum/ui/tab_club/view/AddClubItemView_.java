/*
 * Subclass of AddClubItemView that inflates club_add_list_item into itself and binds the @ViewById
 * fields. Each constructor registers the instance with its own notifier. The first onFinishInflate
 * then inflates the layout and notifies, which calls onViewChanged to look up each child by id.
 * The build methods run construction and onFinishInflate together, so a view they return has all
 * of its fields set.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddClubItemView_
    extends AddClubItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, since onFinishInflate can be reached both through
     * build and through the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddClubItemView_(Context context) {
        super(context);
        init_();
    }

    public AddClubItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddClubItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AddClubItemView build(Context context) {
        AddClubItemView_ instance = new AddClubItemView_(context);
        // A view created in code gets no onFinishInflate from the framework, so it is called here
        // to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    public static AddClubItemView build(Context context, AttributeSet attrs) {
        AddClubItemView_ instance = new AddClubItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddClubItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AddClubItemView_ instance = new AddClubItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds; later calls go straight to the parent's
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.club_add_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Puts this instance's notifier into the static slot so the registration lands on it. The
        // previous notifier is then restored, so an enclosing registration already in progress is
        // left intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller that asks for the wrong view type fails with ClassCastException
        // where it uses the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null.
        iv_club_item_theme_logo = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_club_item_theme_logo));
        tv_club_item_title = ((TextView) hasViews.internalFindViewById(R.id.tv_club_item_title));
        tv_club_nickname = ((TextView) hasViews.internalFindViewById(R.id.tv_club_nickname));
        tv_club_time = ((TextView) hasViews.internalFindViewById(R.id.tv_club_time));
        tv_club_hot_post = ((TextView) hasViews.internalFindViewById(R.id.tv_club_hot_post));
        tv_club_words = ((TextView) hasViews.internalFindViewById(R.id.tv_club_words));
        likebtn_club_item = ((HomeLikeClubButton) hasViews.internalFindViewById(R.id.likebtn_club_item));
    }

}
