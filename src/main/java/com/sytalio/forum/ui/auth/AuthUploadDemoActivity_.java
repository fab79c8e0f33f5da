/*
 * Binds views for the upload sample screen and provides a builder that carries the image type.
 * init_ registers this activity for view notifications and reads the "imageType" extra before the
 * parent onCreate runs. setContentView then triggers onViewChanged, which looks up the title bar
 * and three images and calls updateView. setIntent reads the extra again whenever the intent is
 * replaced. The builder launches from a support fragment, a platform fragment, an activity or a
 * plain context, in that order of preference.
 */
package com.sytalio.forum.ui.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthUploadDemoActivity_ extends AuthUploadDemoActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier	annotationHelper	= new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the listener registered in init_ land on this activity's own helper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate. By then imageType has been read, so
        // updateView sees the passed value.
        setContentView(R.layout.activity_auth_upload_demo);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extra is read here, before the parent onCreate, so imageType is set before any view
        // is bound.
        readImageType();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        firstPartImage = (ImageView) hasViews.internalFindViewById(R.id.iv_first_part);
        secondPartImage = (ImageView) hasViews.internalFindViewById(R.id.iv_second_part);
        thirdPartImage = (ImageView) hasViews.internalFindViewById(R.id.iv_third_part);
        // Runs after the four lookups, because updateView uses every one of them.
        updateView();
    }

    public static AuthUploadDemoActivityBuilder builder(Context context) {
        return new AuthUploadDemoActivityBuilder(context);
    }

    public static class AuthUploadDemoActivityBuilder extends ActivityIntentBuilder<AuthUploadDemoActivityBuilder> {

        private Fragment			fragment;

        private android.support.v4.app.Fragment	supportFragment;

        public AuthUploadDemoActivityBuilder(Context context) {
            super(context, AuthUploadDemoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AuthUploadDemoActivityBuilder imageType(int imageType) {
            // The key must match the one that readImageType looks up. For example, imageType(2) is
            // read back as 2, and updateView then shows only the second image.
            return super.extra("imageType", imageType);
        }

    }

    private void readImageType() {
        Bundle args_ = getIntent().getExtras();
        // If the extras or the key are missing, imageType keeps its current value, which is 0 at
        // first.
        if (args_ != null) {
            if (args_.containsKey("imageType")) {
                imageType = args_.getInt("imageType");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after the replacement keeps imageType in step with the new intent's extra.
        super.setIntent(newIntent);
        readImageType();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails where the result is assigned.
        return (T) findViewById(id);
    }
}
