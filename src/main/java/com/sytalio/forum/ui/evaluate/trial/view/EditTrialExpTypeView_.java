/*
 * Lets EditTrialExpTypeView be built in code. build constructs the view and calls onFinishInflate,
 * which inflates edit_trial_exp_item into it once and then has the notifier call onViewChanged.
 * That method binds the four view fields and then runs initView, so the picture strip and text
 * watcher are ready before build returns.
 */
package com.sytalio.forum.ui.evaluate.trial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditTrialExpTypeView_
        extends EditTrialExpTypeView
        implements HasViews, OnViewChangedListener {

    /**
     * Limits inflation to a single time, even when onFinishInflate is called both by build and by
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EditTrialExpTypeView_(Context context) {
        super(context);
        init_();
    }

    public EditTrialExpTypeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EditTrialExpTypeView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EditTrialExpTypeView build(Context context) {
        EditTrialExpTypeView_ instance = new EditTrialExpTypeView_(context);
        // Inflation and field binding happen inside this call; without it the fields would stay
        // null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.edit_trial_exp_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier and restores the shared static notifier
        // afterwards, so views being built elsewhere are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static EditTrialExpTypeView build(Context context, AttributeSet attrs) {
        EditTrialExpTypeView_ instance = new EditTrialExpTypeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EditTrialExpTypeView build(Context context, AttributeSet attrs, int defStyle) {
        EditTrialExpTypeView_ instance = new EditTrialExpTypeView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        edit_comment = (EditText) hasViews.internalFindViewById(R.id.edit_comment);
        tv_check_text_count = (TextView) hasViews.internalFindViewById(R.id.tv_check_text_count);
        spl_send_picture = (SendBottomPictureLayout) hasViews.internalFindViewById(R.id.spl_send_picture);
        // Must come after the lookups above, because initSelectImage and initEditText use these
        // fields.
        initView();
    }
}
