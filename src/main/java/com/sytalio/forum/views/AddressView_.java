/*
 * Turns AddressView into a view that fills itself from address_layout, binds the inherited
 * child-view fields and wires their clicks to the inherited handlers. Each constructor calls
 * init_, which registers this view with its own notifier. onFinishInflate inflates the layout into
 * this view, and the notifier then calls onViewChanged, which looks up the views, attaches the
 * listeners and finally calls init(). For views made in code, the build factories call
 * onFinishInflate themselves. For views inflated from XML, the framework makes that call.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressView_
    extends AddressView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation. Without it, a view built in code and later given another
     * onFinishInflate call would add a second copy of the layout and bind its views again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier owned by this instance. init_ registers this view with it, and onFinishInflate
     * fires it once the layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressView_(Context context) {
        super(context);
        init_();
    }

    public AddressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddressView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views made in code never get onFinishInflate from an inflater, so the call is made here. The
     * caller then gets a view whose fields and listeners are already set.
     */
    public static AddressView build(Context context, AttributeSet attrs, int defStyle) {
        AddressView_ instance = new AddressView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children under this view. That is why
            // internalFindViewById can find them with a plain findViewById.
            inflate(getContext(), R.layout.address_layout, this);
            // Calls onViewChanged(this) on the listener registered in init_, which binds fields
            // before the superclass step below runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. Swapping in this
        // instance's notifier, registering, and then restoring the previous one ties the
        // registration to this view only and leaves the outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static AddressView build(Context context, AttributeSet attrs) {
        AddressView_ instance = new AddressView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressView build(Context context) {
        AddressView_ instance = new AddressView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout gives null here, and the matching listener below is then
        // skipped.
        rl_address_add = hasViews.internalFindViewById(R.id.rl_address_add);
        rl_address_choose = hasViews.internalFindViewById(R.id.rl_address_choose);
        tv_name = hasViews.internalFindViewById(R.id.tv_name);
        tv_tel = hasViews.internalFindViewById(R.id.tv_tel);
        tv_address = hasViews.internalFindViewById(R.id.tv_address);
        global_view = hasViews.internalFindViewById(R.id.global_view);
        edit_card_view = hasViews.internalFindViewById(R.id.edit_card_view);
        update_card_view = hasViews.internalFindViewById(R.id.update_card_view);
        iv_clear = hasViews.internalFindViewById(R.id.iv_clear);
        tv_save = hasViews.internalFindViewById(R.id.tv_save);
        tv_card = hasViews.internalFindViewById(R.id.tv_card);
        tv_update = hasViews.internalFindViewById(R.id.tv_update);
        edit_card = hasViews.internalFindViewById(R.id.edit_card);
        if (rl_address_add!= null) {
            // Both the add row and the choose row lead to the same onAddressClick handler.
            rl_address_add.setOnClickListener(new OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each listener hands the click to VdsAgent before calling the view's own
                    // handler.
                    VdsAgent.onClick(this, view);
                    onAddressClick();
                }

            }
            );
        }
        if (rl_address_choose!= null) {
            rl_address_choose.setOnClickListener(new OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onAddressClick();
                }

            }
            );
        }
        if (iv_clear!= null) {
            iv_clear.setOnClickListener(new OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    iv_clear();
                }

            }
            );
        }
        if (tv_save!= null) {
            tv_save.setOnClickListener(new OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_save();
                }

            }
            );
        }
        if (tv_update!= null) {
            tv_update.setOnClickListener(new OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_update();
                }

            }
            );
        }
        // Runs last, so init can rely on every field and click listener above being set.
        init();
    }

}
