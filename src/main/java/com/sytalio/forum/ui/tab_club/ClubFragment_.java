/*
 * Subclass of ClubFragment that inflates R.layout.club_fragment and binds its @ViewById fields.
 * onCreate registers this object with its own OnViewChangedNotifier, onViewCreated then notifies
 * it, and onViewChanged looks up each view by id in the inflated content view before calling
 * ClubFragment.init. onDestroyView clears the content view and every bound field, so code that
 * runs later sees null views. FragmentBuilder_ creates instances carrying arguments.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.view.ClubCountView;
import com.sytalio.forum.ui.tab_club.view.ClubNoticeView;
import com.sytalio.forum.ui.tab_club.view.MyClubHomeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubFragment_
    extends ClubFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers with it, then restores the previous
        // one so other objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates club_fragment when the parent class supplies no view; attachToRoot is false
        // because the fragment manager attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.club_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound views is what lets the null checks in ClubFragment detect a destroyed
        // view.
        contentView_ = null;
        title_bar = null;
        v_notice = null;
        v_my_club = null;
        v_club_count = null;
        ll_recommend_club = null;
        pull_scroll_view = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is bound before init runs, since init uses title_bar and pull_scroll_view at
        // once.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        v_notice = ((ClubNoticeView) hasViews.internalFindViewById(R.id.v_notice));
        v_my_club = ((MyClubHomeView) hasViews.internalFindViewById(R.id.v_my_club));
        v_club_count = ((ClubCountView) hasViews.internalFindViewById(R.id.v_club_count));
        ll_recommend_club = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_recommend_club));
        pull_scroll_view = ((PullToRefreshScrollView) hasViews.internalFindViewById(R.id.pull_scroll_view));
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubFragment>
    {


        @Override
        public ClubFragment build() {
            // The builder also produces the binding subclass and passes along the arguments it has
            // collected.
            ClubFragment_ fragment_ = new ClubFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
