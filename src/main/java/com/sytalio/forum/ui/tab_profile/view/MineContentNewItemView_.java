/*
 * Builds the menu row from code or XML. Constructors register the instance with its own notifier,
 * and onFinishInflate inflates the row layout once and fires that notifier. onViewChanged binds
 * the name and icon views and then calls the parent's @AfterViews method. The build factories call
 * onFinishInflate themselves, so rows created in code are fully bound and clickable when returned.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineContentNewItemView_
    extends MineContentNewItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MineContentNewItemView_(Context context) {
        super(context);
        init_();
    }

    public MineContentNewItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MineContentNewItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MineContentNewItemView build(Context context) {
        MineContentNewItemView_ instance = new MineContentNewItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflate when both a build factory and the framework reach
        // onFinishInflate, which would duplicate the children and install a second click listener.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.mine_content_new_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the static current notifier, so this instance's notifier is made
        // current for the call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MineContentNewItemView build(Context context, AttributeSet attrs) {
        MineContentNewItemView_ instance = new MineContentNewItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineContentNewItemView build(Context context, AttributeSet attrs, int defStyle) {
        MineContentNewItemView_ instance = new MineContentNewItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        iv_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_icon));
        // initView is called only after both lookups, which is what the @AfterViews annotation on
        // it requires. Its click listener is installed on this row, so it does not depend on
        // tv_name or iv_icon being found.
        initView();
    }

}
