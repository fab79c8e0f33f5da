/*
 * Subclass that inflates school_knowledge_detail_top_layout into KnowledgeDetailTopLayout, binds
 * its ten view fields and then calls initView. Control runs through the constructor, then init_,
 * which registers this instance with its own notifier, then onFinishInflate. onFinishInflate
 * inflates once and fires notifyViewChanged, which lands in onViewChanged. The build methods call
 * onFinishInflate themselves because views created in code never get that call from the framework.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KnowledgeDetailTopLayout_ extends KnowledgeDetailTopLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so a second onFinishInflate, such as the framework's call after XML
     * inflation, skips inflating and rebinding and only reaches the parent.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KnowledgeDetailTopLayout_(Context context) {
        super(context);
        init_();
    }

    public KnowledgeDetailTopLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public KnowledgeDetailTopLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static KnowledgeDetailTopLayout build(Context context) {
        KnowledgeDetailTopLayout_ instance = new KnowledgeDetailTopLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_knowledge_detail_top_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called on every path, whether or not inflation happened, so LinearLayout's own
        // onFinishInflate still runs.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through a temporarily installed notifier that is put back afterwards,
        // which ties the listener to this instance only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast; the caller's target type must match the view in the layout, or a
     * ClassCastException follows.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static KnowledgeDetailTopLayout build(Context context, AttributeSet attrs) {
        KnowledgeDetailTopLayout_ instance = new KnowledgeDetailTopLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static KnowledgeDetailTopLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        KnowledgeDetailTopLayout_ instance = new KnowledgeDetailTopLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        tv_knowledge_des = ((TextView) hasViews.internalFindViewById(R.id.tv_knowledge_des));
        tv_read_more = ((TextView) hasViews.internalFindViewById(R.id.tv_read_more));
        ll_expert = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_expert));
        tv_expert_more = ((TextView) hasViews.internalFindViewById(R.id.tv_expert_more));
        lv_expert = ((NoScrollListView) hasViews.internalFindViewById(R.id.lv_expert));
        tv_ask_title = ((TextView) hasViews.internalFindViewById(R.id.tv_ask_title));
        tv_go_ask = ((TextView) hasViews.internalFindViewById(R.id.tv_go_ask));
        rg_switch_type = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_switch_type));
        rtn_experience = ((RadioButton) hasViews.internalFindViewById(R.id.rtn_experience));
        rtn_goods = ((RadioButton) hasViews.internalFindViewById(R.id.rtn_goods));
        // initView runs last, once every field is assigned, because it sets listeners and an
        // adapter on those views; moving it earlier would dereference null fields.
        initView();
    }

}
