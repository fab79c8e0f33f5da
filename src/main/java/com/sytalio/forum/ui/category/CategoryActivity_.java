/*
 * Subclass that binds CategoryActivity's views and click handlers and supplies an intent builder
 * for starting it. During onCreate this activity registers as a listener on its own notifier. Each
 * setContentView override then fires that notifier, which calls onViewChanged. onViewChanged looks
 * up the fields, attaches listeners, and finally calls init. IntentBuilder_ chooses how to start
 * the activity based on the fragment or context it was created from.
 */
package com.sytalio.forum.ui.category;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.sytalio.forum.R;
import com.sytalio.forum.views.ForbidenScrollViewPager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryActivity_ extends CategoryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is static state, so it is swapped in around registration and super.onCreate
        // and then restored, which keeps other activities' registrations apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers the overridden setContentView, which binds the views
        // before onCreate returns.
        setContentView(R.layout.activity_category);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView variants notify, so the fields are bound whichever form of layout
     * setting is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * A view whose id is absent from the layout is left null and gets no listener. Each listener
     * reports the click to VdsAgent before calling the matching handler. init is called last
     * because it uses vpg_category and rbtn_category.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_back_category = ((ImageView) hasViews.internalFindViewById(R.id.iv_back_category));
        ll_back_search = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_back_search));
        rbtn_category = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_category));
        rbtn_brand = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_brand));
        vpg_category = ((ForbidenScrollViewPager) hasViews.internalFindViewById(R.id.vpg_category));
        if (iv_back_category!= null) {
            iv_back_category.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    iv_back_category();
                }

            }
            );
        }
        if (ll_back_search!= null) {
            ll_back_search.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ll_back_search();
                }

            }
            );
        }
        if (rbtn_category!= null) {
            rbtn_category.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    rbtn_category();
                }

            }
            );
        }
        if (rbtn_brand!= null) {
            rbtn_brand.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    rbtn_brand();
                }

            }
            );
        }
        init();
    }

    /**
     * Holds at most one of the two fragment kinds, depending on which constructor built it. Either
     * one decides where the result is delivered.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CategoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, because its activity is used as the context.
            super(fragment.getActivity(), CategoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CategoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. Any other context falls back to startActivity, which uses no request code,
            // so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
