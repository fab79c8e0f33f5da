/*
 * Subclass that inflates mine_header_common_layout into the header, fills its view fields and
 * wires each tappable view to the matching handler in MineCommonHeaderLayout. Every constructor
 * registers the instance with its own OnViewChangedNotifier. onFinishInflate then inflates once
 * and fires that notifier, which calls onViewChanged to look up views and attach listeners. The
 * static build methods call onFinishInflate themselves, because a view created in code never gets
 * that callback from the framework, while views inflated from XML get it automatically.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineCommonHeaderLayout_
        extends MineCommonHeaderLayout
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation. onFinishInflate is public and can be called more than
     * once, and inflating again would add a second copy of the children.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier holding this view as its listener; init_ registers it and
     * onFinishInflate fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MineCommonHeaderLayout_(Context context) {
        super(context);
        init_();
    }

    public MineCommonHeaderLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Each constructor runs the parent's init first and then init_, so mContext and the resize
     * hint exist before any view is bound.
     */
    public MineCommonHeaderLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Builds and immediately inflates, so the returned header has its views bound and setData can
     * be called right away.
     */
    public static MineCommonHeaderLayout build(Context context) {
        MineCommonHeaderLayout_ instance = new MineCommonHeaderLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children are inflated with this view as parent, then the notifier calls
            // onViewChanged to bind them. super.onFinishInflate runs after either branch.
            inflate(getContext(), R.layout.mine_header_common_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current at the time. So this
        // view's notifier is swapped in, the view is registered on it, and the previous notifier
        // is put back so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T follows the caller. A view whose class differs from the field's type
        // fails at the explicit casts in onViewChanged.
        return (T) findViewById(id);
    }

    /**
     * The other two build overloads do the same, passing attributes and a default style through.
     */
    public static MineCommonHeaderLayout build(Context context, AttributeSet attrs) {
        MineCommonHeaderLayout_ instance = new MineCommonHeaderLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineCommonHeaderLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        MineCommonHeaderLayout_ instance = new MineCommonHeaderLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each @ViewById field of the parent is assigned here. An id missing from the layout
        // leaves its field null, and until this runs all of them are null.
        iv_user_bg = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_bg);
        iv_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_avatar);
        iv_frame = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_frame);
        view_bg_bottom = (ImageView) hasViews.internalFindViewById(R.id.view_bg_bottom);
        iv_avatar_auth = (ImageView) hasViews.internalFindViewById(R.id.iv_avatar_auth);
        iv_user_bg_cover = (ImageView) hasViews.internalFindViewById(R.id.iv_user_bg_cover);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        iv_sex = (ImageView) hasViews.internalFindViewById(R.id.iv_sex);
        tv_level = (TextView) hasViews.internalFindViewById(R.id.tv_level);
        tv_focus_count = (TextView) hasViews.internalFindViewById(R.id.tv_focus_count);
        tv_fans_count = (TextView) hasViews.internalFindViewById(R.id.tv_fans_count);
        tv_introduce = (TextView) hasViews.internalFindViewById(R.id.tv_introduce);
        ll_auth = (LinearLayout) hasViews.internalFindViewById(R.id.ll_auth);
        tv_auth_info = (TextView) hasViews.internalFindViewById(R.id.tv_auth_info);
        ll_introduce = (LinearLayout) hasViews.internalFindViewById(R.id.ll_introduce);
        medal_container = (MedalListView) hasViews.internalFindViewById(R.id.medal_container);
        ll_container = (LinearLayout) hasViews.internalFindViewById(R.id.ll_container);
        ll_focus = (LinearLayout) hasViews.internalFindViewById(R.id.ll_focus);
        ll_fans = (LinearLayout) hasViews.internalFindViewById(R.id.ll_fans);
        tv_auth_tag = (TextView) hasViews.internalFindViewById(R.id.tv_auth_tag);
        {
            // Each block attaches a click listener only if the view exists. The listener first
            // passes the click to VdsAgent and then calls the parent handler of the same name,
            // which does its own null and ownership checks.
            View view = hasViews.internalFindViewById(R.id.tv_level);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        MineCommonHeaderLayout_.this.tv_level();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_user_name);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        MineCommonHeaderLayout_.this.tv_user_name();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_focus);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        MineCommonHeaderLayout_.this.ll_focus();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_fans);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        MineCommonHeaderLayout_.this.ll_fans();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_avatar);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        MineCommonHeaderLayout_.this.iv_avatar();
                    }
                });
            }
        }
        {
            // This listener is always attached, but setData disables ll_container unless isMine
            // was true. So after setData the handler is reached only on the own profile.
            View view = hasViews.internalFindViewById(R.id.ll_container);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        MineCommonHeaderLayout_.this.ll_container();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_auth_tag);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        MineCommonHeaderLayout_.this.tv_auth_tag();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_introduce);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        MineCommonHeaderLayout_.this.ll_introduce();
                    }
                });
            }
        }
    }

}
