/*
 * Inflates the club_home_recommend_view layout into this RecommendClubHomeView subclass and binds
 * its two child views. Each constructor registers the object as a listener on its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier. The
 * notifier calls onViewChanged, which looks up tv_club_title and lv_club and attaches the title
 * click handler. The static build methods construct an instance and call onFinishInflate
 * themselves, so a view made in code is already bound when it is returned.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendClubHomeView_
    extends RecommendClubHomeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate is reached again on the same
     * instance, for example after build has already called it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecommendClubHomeView_(Context context) {
        super(context);
        init_();
    }

    public RecommendClubHomeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecommendClubHomeView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Meant for instances created in code. No layout inflater will call onFinishInflate on them,
     * so calling it here is what triggers inflation and view binding.
     */
    public static RecommendClubHomeView build(Context context) {
        RecommendClubHomeView_ instance = new RecommendClubHomeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The root is this view, so the layout's children become direct children of this
            // object.
            inflate(getContext(), R.layout.club_home_recommend_view, this);
            // This must come after inflate, or onViewChanged would find no views.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs on every call, even when the guard skipped inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener acts on whichever notifier is currently installed
        // statically. This instance's notifier is swapped in, the registration is made, and the
        // previous notifier is put back so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller asking for the wrong view type gets a
        // ClassCastException where it assigns the result.
        return ((T) findViewById(id));
    }

    public static RecommendClubHomeView build(Context context, AttributeSet attrs) {
        RecommendClubHomeView_ instance = new RecommendClubHomeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RecommendClubHomeView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RecommendClubHomeView_ instance = new RecommendClubHomeView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields belong to the superclass and stay null if the layout lacks the id.
        tv_club_title = ((TextView) hasViews.internalFindViewById(R.id.tv_club_title));
        lv_club = ((NoScrollListView) hasViews.internalFindViewById(R.id.lv_club));
        // The click handler is attached only when the title view was found.
        if (tv_club_title!= null) {
            tv_club_title.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View _view) {
                    VdsAgent.onClick(this, _view);
                    // Forwards the click to the superclass's tv_club_title() method, after
                    // VdsAgent has been given the event.
                    tv_club_title();
                }

            });
        }
    }

}
