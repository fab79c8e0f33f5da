/*
 * Does the view wiring for MineHeaderPetView. Each constructor registers the instance with its own
 * OnViewChangedNotifier. The static build methods then call onFinishInflate, which inflates
 * user_profile_pets_layout into this view and fires the notifier. That callback, onViewChanged,
 * fills the ViewById fields and attaches click listeners that report to VdsAgent before calling
 * ll_pets or ll_no_pet. It finally runs the parent's init, so the RecyclerView is bound before it
 * is configured.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineHeaderPetView_ extends MineHeaderPetView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, since build calls onFinishInflate and the
     * framework also calls it when the view is inflated from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MineHeaderPetView_(Context context) {
        super(context);
        init_();
    }

    public MineHeaderPetView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MineHeaderPetView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Use this instead of the constructor: it triggers the one-time inflation and binding.
     */
    public static MineHeaderPetView build(Context context) {
        MineHeaderPetView_ instance = new MineHeaderPetView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_profile_pets_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super is called on every invocation, whether or not inflation happened this time.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static MineHeaderPetView build(Context context, AttributeSet attrs) {
        MineHeaderPetView_ instance = new MineHeaderPetView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineHeaderPetView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MineHeaderPetView_ instance = new MineHeaderPetView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        ll_have_pet = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_have_pet));
        ll_no_pet = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_no_pet));
        ll_pets = ((ImageView) hasViews.internalFindViewById(R.id.ll_pets));
        rlv_pets = ((RecyclerView) hasViews.internalFindViewById(R.id.rlv_pets));
        {
            View view = hasViews.internalFindViewById(R.id.ll_pets);
            // A layout without this id simply gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this,view);
                        ll_pets();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_no_pet);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this,view);
                        ll_no_pet();
                    }

                });
            }
        }
        // Comes last so init finds rlv_pets already bound.
        init();
    }

}
