/*
 * Companion subclass that carries out the annotations on CritiqueDetailActivity. It copies the
 * commentId extra into the field, finds each annotated view after the layout is set and then calls
 * init. It also offers IntentBuilder_ for starting the screen from a Context or either kind of
 * Fragment. Binding goes through an OnViewChangedNotifier: onCreate registers this activity as its
 * listener, and every setContentView variant fires it.
 */
package com.sytalio.forum.ui.evaluate.critique;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.evaluate.trial.view.EvaluateScoreView_;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.views.AuthImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CritiqueDetailActivity_ extends CritiqueDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key written by IntentBuilder_.commentId and read by injectExtras_.
     */
    public static final String COMMENT_ID_EXTRA = "commentId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so this activity
        // registers on its own notifier; the previous one is restored afterwards. Extras are
        // injected before setContentView runs last, so init sees both commentId and the bound
        // views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_critique_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to must match the view found for that id, or
        // a ClassCastException follows at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The superclass ignores layoutResID and sets the detail layout; the notifier then calls
        // onViewChanged.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        iv_user_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_avatar));
        tv_user_name = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        aiv_auth = ((AuthImageView) hasViews.internalFindViewById(R.id.aiv_auth));
        ll_user = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_user));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        like_friend = ((LikeFriendButton) hasViews.internalFindViewById(R.id.like_friend));
        tv_goods_name = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_name));
        score_view = ((EvaluateScoreView_) hasViews.internalFindViewById(R.id.score_view));
        tv_comment = ((TextView) hasViews.internalFindViewById(R.id.tv_comment));
        gv_image = ((GridView) hasViews.internalFindViewById(R.id.gv_image));
        // init is called only after every field has been assigned. Each further setContentView
        // call repeats the binding and init, which sends a new detail request.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // When the bundle or the key is missing, commentId keeps its current value.
            if (extras_.containsKey(COMMENT_ID_EXTRA)) {
                commentId = extras_.getInt(COMMENT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extra into the field only; no request is made here.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CritiqueDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CritiqueDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CritiqueDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path order: support fragment first, then platform fragment, then an Activity
            // context. The support fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is just started and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ commentId(int commentId) {
            return super.extra(COMMENT_ID_EXTRA, commentId);
        }

    }

}
