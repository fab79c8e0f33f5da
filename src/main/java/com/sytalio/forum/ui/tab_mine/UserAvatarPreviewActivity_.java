/*
 * Subclass that puts the annotations on UserAvatarPreviewActivity into effect: it copies the
 * profile extra into its field, finds the four views by id, wires the download click and runs
 * initView once the layout is set. onCreate fixes the order: extras are injected before the
 * parent's onCreate, and setContentView runs after it and fires onViewChanged. IntentBuilder_ is
 * the launch side and writes the profile under the same key that injectExtras_ reads.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserAvatarPreviewActivity_
    extends UserAvatarPreviewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The key shared by the builder and injectExtras_; both must use it for the profile to arrive.
     */
    public final static String USER_DETAIL_INFO_RESP_EXTRA = "userDetailInfoResp";
    /**
     * Each instance has its own notifier, so view-change callbacks reach only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in while init_ and the parent's onCreate run, so listener
        // registration lands on this instance; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so initView runs after the extra is
        // injected and after the parent has registered with EventBus.
        setContentView(R.layout.activity_user_avatar);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller picks T, and a wrong type fails with
        // ClassCastException at the caller's assignment.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies listeners, so views are bound again however the layout
     * is set.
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

    public static UserAvatarPreviewActivity_.IntentBuilder_ intent(Context context) {
        return new UserAvatarPreviewActivity_.IntentBuilder_(context);
    }

    public static UserAvatarPreviewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserAvatarPreviewActivity_.IntentBuilder_(fragment);
    }

    public static UserAvatarPreviewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserAvatarPreviewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        iv_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_avatar));
        tv_image_preview_pager = ((TextView) hasViews.internalFindViewById(R.id.tv_image_preview_pager));
        btn_image_preview_download = ((TextView) hasViews.internalFindViewById(R.id.btn_image_preview_download));
        // The click listener is attached only if the layout contains the download view.
        if (btn_image_preview_download!= null) {
            btn_image_preview_download.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserAvatarPreviewActivity_.this.btn_image_preview_download();
                }

            }
            );
        }
        // initView is called only here, after every field lookup.
        initView();
    }

    /**
     * Leaves the field unchanged when the Intent has no extras or lacks the key.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(USER_DETAIL_INFO_RESP_EXTRA)) {
                userDetailInfoResp = ((UserDetailInfoResp)(extras_.getSerializable(USER_DETAIL_INFO_RESP_EXTRA)));
            }
        }
    }

    /**
     * Reads the extra again whenever setIntent replaces the current Intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserAvatarPreviewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserAvatarPreviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserAvatarPreviewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserAvatarPreviewActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in order: support fragment, framework fragment, Activity, then a plain
         * Context. The plain Context cannot return a result, so it starts normally and requestCode
         * is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Stores the profile under the shared key and returns the builder so start() can be
         * chained.
         */
        public UserAvatarPreviewActivity_.IntentBuilder_ userDetailInfoResp(UserDetailInfoResp userDetailInfoResp) {
            return super.extra(USER_DETAIL_INFO_RESP_EXTRA, userDetailInfoResp);
        }

    }

}
