/*
 * Subclass that inflates select_ask_type_item into itself and binds each @ViewById field of
 * SelectAskTypeItemView by id. Each constructor registers this view as a listener on its own
 * notifier. onFinishInflate inflates once and notifies that notifier, which runs onViewChanged to
 * assign the fields and call the parent's init. The static build methods construct the view and
 * call onFinishInflate so the views exist before first use.
 */
package com.sytalio.forum.ui.ask.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectAskTypeItemView_
    extends SelectAskTypeItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation, since onFinishInflate can be called both by build and by
     * the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectAskTypeItemView_(Context context) {
        super(context);
        init_();
    }

    public SelectAskTypeItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public SelectAskTypeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Prefer build over the constructors in code, because a constructor alone leaves every view
     * field null until onFinishInflate runs.
     */
    public static SelectAskTypeItemView build(Context context) {
        SelectAskTypeItemView_ instance = new SelectAskTypeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static SelectAskTypeItemView build(Context context, AttributeSet attrs) {
        SelectAskTypeItemView_ instance = new SelectAskTypeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SelectAskTypeItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SelectAskTypeItemView_ instance = new SelectAskTypeItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as the root, so the layout's views become children that
            // findViewById can reach.
            inflate(getContext(), R.layout.select_ask_type_item, this);
            // Calls onViewChanged on each listener registered with this notifier, which is this
            // view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps this view's notifier in only while registering, then restores the previous one, so the
     * registration lands on onViewChangedNotifier_ without changing whichever notifier was
     * current.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the type the caller expects must match the view's real class,
        // or a ClassCastException follows at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.iv_medical_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_medical_icon));
        this.tv_medical_title = ((TextView) hasViews.internalFindViewById(R.id.tv_medical_title));
        this.tv_medical_prompt = ((TextView) hasViews.internalFindViewById(R.id.tv_medical_prompt));
        this.tv_medical_des = ((TextView) hasViews.internalFindViewById(R.id.tv_medical_des));
        this.iv_select_type = ((ImageView) hasViews.internalFindViewById(R.id.iv_select_type));
        this.view_dash_divider = hasViews.internalFindViewById(R.id.view_dash_divider);
        this.tv_pet_status_first = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_status_first));
        this.tv_pet_status_first_time = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_status_first_time));
        this.rb_pet_first_status_yes = ((RadioButton) hasViews.internalFindViewById(R.id.rb_pet_first_status_yes));
        this.rb_pet_first_status_no = ((RadioButton) hasViews.internalFindViewById(R.id.rb_pet_first_status_no));
        this.rb_pet_first_status_unsureness = ((RadioButton) hasViews.internalFindViewById(R.id.rb_pet_first_status_unsureness));
        this.rg_pet_first_status = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_pet_first_status));
        this.tv_pet_status_second = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_status_second));
        this.tv_pet_status_second_time = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_status_second_time));
        this.rb_pet_second_status_yes = ((RadioButton) hasViews.internalFindViewById(R.id.rb_pet_second_status_yes));
        this.rb_pet_second_status_no = ((RadioButton) hasViews.internalFindViewById(R.id.rb_pet_second_status_no));
        this.rb_pet_second_status_unsureness = ((RadioButton) hasViews.internalFindViewById(R.id.rb_pet_second_status_unsureness));
        this.rg_pet_second_status = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_pet_second_status));
        this.ll_status = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_status));
        init();
    }

}
