/*
 * Binds MessageLooperItemView to the msg_looper_item layout and wires three click targets. The
 * constructors register this object on a private OnViewChangedNotifier. onFinishInflate inflates
 * the layout a single time and fires the notifier. onViewChanged then assigns the message, title
 * and close fields and attaches their listeners. Title and message text lead to different actions
 * even though both are text, so their handlers must not be swapped. Use build() when creating one
 * in code, because it performs the inflation step.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageLooperItemView_
        extends MessageLooperItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stays true after the first inflation so later onFinishInflate calls add no second copy of
     * the layout or its listeners.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageLooperItemView_(Context context) {
        super(context);
        init_();
    }

    public MessageLooperItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MessageLooperItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MessageLooperItemView build(Context context) {
        MessageLooperItemView_ instance = new MessageLooperItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.msg_looper_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this view on its own notifier by swapping it in temporarily, then restores
     * whatever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These casts fail with ClassCastException if the layout's views are not of these types.
        // Missing ids leave the fields null.
        messageText = (TextView) hasViews.internalFindViewById(R.id.tv_message);
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        closeButton = (ImageView) hasViews.internalFindViewById(R.id.iv_close);
        // A tap on the title is reported to GrowingIO's VdsAgent and then runs onActionClicked.
        View tv_title_ = hasViews.internalFindViewById(R.id.tv_title);
        if (tv_title_ != null) {
            tv_title_.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MessageLooperItemView_.this.onActionClicked();
                }
            });
        }
        // A tap on the message body goes to onContentClicked rather than to the title's action.
        View tv_message_ = hasViews.internalFindViewById(R.id.tv_message);
        if (tv_message_ != null) {
            tv_message_.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MessageLooperItemView_.this.onContentClicked();
                }
            });
        }
        // The close icon calls onCloseClicked; like the others, it gets no listener if its id is
        // absent.
        View iv_close_ = hasViews.internalFindViewById(R.id.iv_close);
        if (iv_close_ != null) {
            iv_close_.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MessageLooperItemView_.this.onCloseClicked();
                }
            });
        }
    }
}
