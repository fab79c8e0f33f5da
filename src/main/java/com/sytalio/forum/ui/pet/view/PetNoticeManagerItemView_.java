/*
 * Inflates activity_pet_notice_manager_item into a PetNoticeManagerItemView, binds its seven view
 * fields and wires four click listeners to the base class's handlers. Each constructor registers
 * the view with its own OnViewChangedNotifier. onFinishInflate inflates the layout once and fires
 * that notifier, which calls onViewChanged. The build methods call onFinishInflate themselves,
 * since a view made in code is not inflated from XML. The fields are safe for setData only after
 * that.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetNoticeManagerItemView_ extends PetNoticeManagerItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so later calls from build or the framework skip inflating
     * and binding again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PetNoticeManagerItemView_(Context context) {
        super(context);
        init_();
    }

    public PetNoticeManagerItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PetNoticeManagerItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PetNoticeManagerItemView build(Context context) {
        PetNoticeManagerItemView_ instance = new PetNoticeManagerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.activity_pet_notice_manager_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current. This view's notifier is installed
        // only for the registration and then the old one is restored, so the listener lands on
        // this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a mismatch shows up as a ClassCastException at the explicit
        // casts in onViewChanged.
        return (T) findViewById(id);
    }

    public static PetNoticeManagerItemView build(Context context, AttributeSet attrs) {
        PetNoticeManagerItemView_ instance = new PetNoticeManagerItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PetNoticeManagerItemView build(Context context, AttributeSet attrs, int defStyle) {
        PetNoticeManagerItemView_ instance = new PetNoticeManagerItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_pet_notice_txt = (TextView) hasViews.internalFindViewById(R.id.tv_pet_notice_txt);
        tv_pet_notice_time = (TextView) hasViews.internalFindViewById(R.id.tv_pet_notice_time);
        iv_facial_prompt = (ImageView) hasViews.internalFindViewById(R.id.iv_facial_prompt);
        tv_facial_update = (TextView) hasViews.internalFindViewById(R.id.tv_facial_update);
        tv_facial_add = (TextView) hasViews.internalFindViewById(R.id.tv_facial_add);
        tv_facial_delete = (TextView) hasViews.internalFindViewById(R.id.tv_facial_delete);
        ll_history_add_manage = (LinearLayout) hasViews.internalFindViewById(R.id.ll_history_add_manage);
        // Each listener is attached only if its view exists in the layout. ll_history_add_manage,
        // tv_pet_notice_txt and tv_pet_notice_time get no listener.
        if (iv_facial_prompt != null) {
            iv_facial_prompt.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each listener reports the click to VdsAgent, then calls the matching
                    // base-class method, which reads the data stored by setData.
                    VdsAgent.onClick(this, view);
                    PetNoticeManagerItemView_.this.iv_facial_prompt();
                }
            });
        }
        if (tv_facial_update != null) {
            tv_facial_update.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The handler for tv_facial_update chooses manage or add from the item's
                    // status.
                    PetNoticeManagerItemView_.this.tv_facial_update();
                }
            });
        }
        if (tv_facial_delete != null) {
            tv_facial_delete.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    PetNoticeManagerItemView_.this.tv_facial_delete();
                }
            });
        }
        if (tv_facial_add != null) {
            tv_facial_add.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The standalone add button goes straight to addNoticeActivity, skipping the
                    // status test.
                    PetNoticeManagerItemView_.this.tv_facial_add();
                }
            });
        }
    }

}
