/*
 * Subclass of ChargeAskDetailContentView that fills itself with the charge_ask_detail_content
 * layout and binds the nine view fields the parent declares. Each constructor registers this
 * instance with its own OnViewChangedNotifier. The first onFinishInflate inflates the layout and
 * fires that notifier, which calls onViewChanged to look each view up by id. The static build
 * methods construct the view and call onFinishInflate at once, so a view made in code is bound
 * before it is returned; a view inflated from XML gets the same call from the framework.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChargeAskDetailContentView_
    extends ChargeAskDetailContentView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so a repeated onFinishInflate call does not add the layout's children a
     * second time.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds only this instance as listener, so notifyViewChanged binds this view and no other.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChargeAskDetailContentView_(Context context) {
        super(context);
        init_();
    }

    public ChargeAskDetailContentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ChargeAskDetailContentView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly because nothing else would for a view created with new;
     * without it every bound field stays null.
     */
    public static ChargeAskDetailContentView build(Context context) {
        ChargeAskDetailContentView_ instance = new ChargeAskDetailContentView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding happen once; super.onFinishInflate below still runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.charge_ask_detail_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough for the static register call to
        // attach to it, then restores the previous one so other views under construction keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type is not checked here, and a missing id returns
        // null.
        return (T) findViewById(id);
    }

    public static ChargeAskDetailContentView build(Context context, AttributeSet attrs) {
        ChargeAskDetailContentView_ instance = new ChargeAskDetailContentView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ChargeAskDetailContentView build(Context context, AttributeSet attrs, int defStyle) {
        ChargeAskDetailContentView_ instance = new ChargeAskDetailContentView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the layout has no view with that id; each cast throws
        // ClassCastException if the view found has another type.
        this.tv_detail_title = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_title));
        this.sdv_user_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_user_avatar));
        this.tv_user_nickname = ((TextView) hasViews.internalFindViewById(R.id.tv_user_nickname));
        this.tv_level = ((TextView) hasViews.internalFindViewById(R.id.tv_level));
        this.tv_pet_status = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_status));
        this.tv_content = ((TextView) hasViews.internalFindViewById(R.id.tv_content));
        this.gv_image = ((NoScrollGridView) hasViews.internalFindViewById(R.id.gv_image));
        this.tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        this.tv_listen_num = ((TextView) hasViews.internalFindViewById(R.id.tv_listen_num));
    }

}
