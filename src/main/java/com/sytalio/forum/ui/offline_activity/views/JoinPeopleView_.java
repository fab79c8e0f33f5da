/*
 * Subclass of JoinPeopleView that inflates join_people_view into itself, binds the annotated
 * fields by id, and wires the delete button's click to bt_people_delete. Construction only
 * registers this instance for view-change notification. The binding itself happens in
 * onFinishInflate, which the build methods call directly and which Android's layout inflater calls
 * when the view comes from XML. The alreadyInflated_ flag keeps the layout from being inflated
 * twice when both paths run.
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

public final class JoinPeopleView_ extends JoinPeopleView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public JoinPeopleView_(Context context) {
        super(context);
        init_();
    }

    public JoinPeopleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public JoinPeopleView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Makes this instance's notifier current only for the registration call, so the registration
     * goes to it. The previous notifier is then restored, so other views being built are not
     * affected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * A view created in code gets no onFinishInflate call from the framework, so it is called here
     * before returning.
     */
    public static JoinPeopleView build(Context context) {
        JoinPeopleView_ instance = new JoinPeopleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static JoinPeopleView build(Context context, AttributeSet attrs) {
        JoinPeopleView_ instance = new JoinPeopleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static JoinPeopleView build(Context context, AttributeSet attrs, int defStyleAttr) {
        JoinPeopleView_ instance = new JoinPeopleView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding happen once; later calls only reach the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.join_people_view, this);
            // Triggers onViewChanged, which assigns the fields that the base class methods read.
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
        bt_people_delete = (ImageButton) hasViews.internalFindViewById(R.id.bt_people_delete);
        et_people_name = (EditText) hasViews.internalFindViewById(R.id.et_people_name);
        et_people_id = (EditText) hasViews.internalFindViewById(R.id.et_people_id);
        et_people_phone = (EditText) hasViews.internalFindViewById(R.id.et_people_phone);
        tv_tips = (TextView) hasViews.internalFindViewById(R.id.tv_tips);
        v_divider = hasViews.internalFindViewById(R.id.v_divider);

        // A layout without the delete button leaves this field null, which showDelete and
        // hideDelete check for. The click is reported to VdsAgent before the handler runs.
        if (bt_people_delete != null) {
            bt_people_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                        JoinPeopleView_.this.bt_people_delete();
                }
            });
        }
    }

}
