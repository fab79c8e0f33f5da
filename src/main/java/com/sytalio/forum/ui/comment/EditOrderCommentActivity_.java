/*
 * Subclass that binds the parent activity's views and starts it. onCreate registers this instance
 * with its own view notifier. setContentView then triggers onViewChanged, which looks up every
 * @ViewById field, wires the send button and finally runs initViews. IntentBuilder_ builds the
 * launch intent from a Context, a framework Fragment or a support Fragment.
 */
package com.sytalio.forum.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.comment.view.WaitCommentListItemView_;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditOrderCommentActivity_
        extends EditOrderCommentActivity implements HasViews, OnViewChangedListener {

    /**
     * Each instance owns one notifier, so view-change callbacks reach only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so that init_ registers this
        // activity with it. The previous notifier is restored after super.onCreate. During
        // super.onCreate the view fields are still null, because views are bound only when
        // setContentView runs next.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This setContentView call triggers onViewChanged, which fills in the view fields and runs
        // initViews.
        setContentView(R.layout.activity_edit_order_comment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so binding happens whichever overload is
        // used.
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
     * A view missing from the layout leaves its field null. The click wiring checks btn_send for
     * null, but initViews uses its fields without checking.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        btn_send = (Button) hasViews.internalFindViewById(R.id.btn_send);
        wait_comment = (WaitCommentListItemView_) hasViews.internalFindViewById(R.id.wait_comment);
        rb_evaluation = (RatingBar) hasViews.internalFindViewById(R.id.rb_evaluation);
        edit_goods_comment = (EditText) hasViews.internalFindViewById(R.id.edit_goods_comment);
        tv_check_text_count = (TextView) hasViews.internalFindViewById(R.id.tv_check_text_count);
        spl_send_picture = (SendBottomPictureLayout) hasViews.internalFindViewById(R.id.spl_send_picture);
        if (btn_send != null) {
            btn_send.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EditOrderCommentActivity_.this.btn_send();
                }
            });
        }
        // Runs last, because initViews uses title_bar, spl_send_picture, edit_goods_comment and
        // other fields bound just above.
        initViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditOrderCommentActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Builds the intent with the fragment's host activity as the context, and keeps the
            // fragment so a result goes back to it.
            super(fragment.getActivity(), EditOrderCommentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditOrderCommentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
