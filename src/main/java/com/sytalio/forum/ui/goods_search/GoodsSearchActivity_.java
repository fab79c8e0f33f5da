/*
 * Subclass of GoodsSearchActivity that adds view binding, click wiring and an intent builder.
 * onCreate makes its own notifier current while the superclass creates, registers this activity
 * and then sets the layout. Each setContentView variant notifies that notifier, which runs
 * onViewChanged to look up every annotated view, attach the click handlers and finally call init.
 * launch in the superclass starts this class because only it performs the binding.
 */
package com.sytalio.forum.ui.goods_search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.search.view.AudioSearchView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsSearchActivity_
    extends GoodsSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around super.onCreate so that registrations made during
        // creation, including init_, land on this activity's notifier; the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies after this, so the views are bound and init has
        // run before onCreate returns.
        setContentView(R.layout.goods_search_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so an id whose view has a different type fails with
        // ClassCastException where the caller casts the result.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is set so the lookups find views; calling
        // setContentView again binds the fields again and reruns init.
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

    /**
     * The three overloads let a context, a platform fragment or a support fragment launch the
     * activity.
     */
    public static GoodsSearchActivity_.IntentBuilder_ intent(Context context) {
        return new GoodsSearchActivity_.IntentBuilder_(context);
    }

    public static GoodsSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GoodsSearchActivity_.IntentBuilder_(fragment);
    }

    public static GoodsSearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GoodsSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_key_history = ((TextView) hasViews.internalFindViewById(R.id.tv_key_history));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        iv_search_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_search_icon));
        et_search_keyword = ((EditText) hasViews.internalFindViewById(R.id.et_search_keyword));
        iv_search_close = ((ImageView) hasViews.internalFindViewById(R.id.iv_search_close));
        ll_back_search = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_back_search));
        tv_cancel = ((TextView) hasViews.internalFindViewById(R.id.tv_cancel));
        lv_history = ((ListView) hasViews.internalFindViewById(R.id.lv_history));
        btn_clear = ((TextView) hasViews.internalFindViewById(R.id.btn_clear));
        ll_search_history = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search_history));
        fl_search = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_search));
        audio_search = ((AudioSearchView) hasViews.internalFindViewById(R.id.audio_search));
        // A layout that lacks one of these views still binds, but that view's click handler is
        // never set.
        if (tv_cancel!= null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsSearchActivity_.this.tv_cancel();
                }
            });
        }
        if (iv_search_close!= null) {
            iv_search_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsSearchActivity_.this.iv_search_close();
                }
            });
        }
        if (iv_back!= null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsSearchActivity_.this.iv_back();
                }
            });
        }
        if (btn_clear!= null) {
            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsSearchActivity_.this.btn_clear();
                }
            });
        }
        // init runs last because it reads fields assigned above.
        init();
    }

    /**
     * startForResult tries the support fragment, then the platform fragment, then an Activity
     * context; any other context falls back to startActivity, where requestCode is dropped and no
     * result returns.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GoodsSearchActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoodsSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment is kept so that results go to its onActivityResult rather than to the
            // host activity's.
            super(fragment.getActivity(), GoodsSearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
