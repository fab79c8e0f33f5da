/*
 * Subclass of JoinPetView that inflates join_pet_view into itself, binds the annotated fields by
 * id, and routes clicks on the delete button and the species field to their handlers. Registration
 * with the view-change notifier happens at construction. Inflation and binding wait for
 * onFinishInflate, which build calls for views made in code and the layout inflater calls for
 * views from XML. The alreadyInflated_ flag limits inflation to a single pass.
 */
package com.sytalio.forum.ui.offline_activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JoinPetView_ extends JoinPetView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public JoinPetView_(Context context) {
        super(context);
        init_();
    }

    public JoinPetView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public JoinPetView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Makes this instance's notifier current only for the registration call, then restores the
     * previous notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Calls onFinishInflate itself, because no inflater does so for a view created in code.
     */
    public static JoinPetView build(Context context) {
        JoinPetView_ instance = new JoinPetView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static JoinPetView build(Context context, AttributeSet attrs) {
        JoinPetView_ instance = new JoinPetView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static JoinPetView build(Context context, AttributeSet attrs, int defStyleAttr) {
        JoinPetView_ instance = new JoinPetView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Stops the layout from being inflated a second time when both build and the inflater call
        // this method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.join_pet_view, this);
            // Runs onViewChanged to assign the fields before the superclass's onFinishInflate
            // runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_title = (LinearLayout) hasViews.internalFindViewById(R.id.ll_title);
        bt_pet_delete = (ImageButton) hasViews.internalFindViewById(R.id.bt_pet_delete);
        et_pet_name = (EditText) hasViews.internalFindViewById(R.id.et_pet_name);
        tv_pet_type = (TextView) hasViews.internalFindViewById(R.id.tv_pet_type);
        v_divider = hasViews.internalFindViewById(R.id.v_divider);

        // Each listener is attached only if its view exists in the layout. Both report the click
        // to VdsAgent before calling the handler.
        if (bt_pet_delete != null) {
            bt_pet_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                        JoinPetView_.this.bt_pet_delete();
                }
            });
        }
        // Clicks go to tv_pet_type, which needs the view's context to be an Activity.
        if (tv_pet_type != null) {
            tv_pet_type.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                        JoinPetView_.this.tv_pet_type();
                }
            });
        }
    }

}
