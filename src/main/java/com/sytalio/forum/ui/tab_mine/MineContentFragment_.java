/*
 * Binds views and moves work onto the UI thread for MineContentFragment. onCreate swaps in this
 * instance's notifier so init_ registers the fragment as its listener, and onViewCreated fires
 * that notifier. onViewChanged then looks up the five views by id and calls initView.
 * handleUserData and userLoadFail are posted to the UI thread, and onDestroyView releases the
 * content view and the view fields.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.tab_mine.view.MineContentHeaderLayout;
import com.sytalio.forum.ui.user.views.PerfectUserInfoHeadView_;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The concrete class that getInstance and the builder create.
 */
public final class MineContentFragment_
    extends MineContentFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so the registration in init_
        // attaches only to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the annotated layout when the base class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.mine_content_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the null checks in the base class, such as the one on
        // pull_scroll_view, notice that the view is gone.
        contentView_ = null;
        title_bar = null;
        pull_scroll_view = null;
        mine_header = null;
        ll_perfect_info = null;
        rv_contents = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and calls initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MineContentFragment_.FragmentBuilder_ builder() {
        return new MineContentFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        pull_scroll_view = ((PullToRefreshScrollView) hasViews.internalFindViewById(R.id.pull_scroll_view));
        mine_header = ((MineContentHeaderLayout) hasViews.internalFindViewById(R.id.mine_header));
        ll_perfect_info = ((PerfectUserInfoHeadView_) hasViews.internalFindViewById(R.id.ll_perfect_info));
        rv_contents = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_contents));
        initView();
    }

    @Override
    public void handleUserData(final UserDetailInfoResp userInfo) {
        // Posted with an empty id and no delay, so the base method runs on the UI thread even when
        // the profile callback arrives on another thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MineContentFragment_.super.handleUserData(userInfo);
            }
        }, 0L);
    }

    @Override
    public void userLoadFail() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MineContentFragment_.super.userLoadFail();
            }
        }, 0L);
    }

    /**
     * Builds the subclass and passes along the arguments set on the builder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MineContentFragment_.FragmentBuilder_, MineContentFragment>
    {


        @Override
        public MineContentFragment build() {
            MineContentFragment_ fragment_ = new MineContentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
