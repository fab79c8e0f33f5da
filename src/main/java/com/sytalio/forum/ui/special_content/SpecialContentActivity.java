/*
 * Shows one special topic. It loads the topic by specialId, fills the header image, title, summary
 * and a list of content views, and adds collect and share controls to the title bar. init runs
 * once the views are bound and starts req; a successful load goes through setData and then
 * refreshTitle. A network or server failure turns the loading overlay into a retry target that
 * calls req again. Over EventBus it handles CollectEvent, mirroring the collect state for this
 * topic, and LoginEvent.LoginSuccess, which reloads the topic.
 */
package com.sytalio.forum.ui.special_content;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.gm.share.ShareDialog;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialContentItemModel;
import com.sytalio.forum.entity.special_content.SpecialContentReq;
import com.sytalio.forum.entity.special_content.SpecialContentResp;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.ui.special_content.view.SpecialCollectView;
import com.sytalio.forum.ui.special_content.view.SpecialContentADView;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_specail_content)
public class SpecialContentActivity extends GMBaseActivity {

    /**
     * Topic id from the launching intent; it is sent as the request id and compared with
     * CollectEvent ids.
     */
    @Extra
    String specialId;

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    SimpleDraweeView iv_special_img;
    @ViewById
    TextView tv_content_title;
    @ViewById
    TextView tv_content_summary;
    @ViewById
    LinearLayout ll_content;

    /**
     * collectView and rightBtn are created on the first refreshTitle and reused on reloads, so
     * repeated loads add no duplicate title-bar controls.
     */
    SpecialCollectView collectView;
    ShareDialog shareDialog;
    LoadingPopView loadingPopView;
    SpecialContentReq specialContentReq;
    /**
     * The last loaded topic. The share button and CollectEvent handling do nothing until it is
     * set.
     */
    SpecialContentResp resp;

    ImageView rightBtn;

    private ReSize reSize;


    /**
     * Starts the activity only when ActivityOnlyOneUtil.isOne allows it; otherwise the call does
     * nothing.
     */
    public static void launch(Context context, String id) {
        if (ActivityOnlyOneUtil.isOne()) {
            SpecialContentActivity_
                    .intent(context)
                    .specialId(id)
                    .start();
        }
    }

    @AfterViews
    void init() {
        // Resize settings for the header image, computed once and used by every setData.
        reSize = ImageSizeUtil.getSquareReSize4(mContext);

        shareDialog = new ShareDialog(this);
        loadingPopView = new LoadingPopView(mContext);
        title_bar.setLeftVisible();
        req();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy, so events still arrive while the
        // screen is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void req() {
        // The overlay is shown only while no request object exists yet, that is on the first call.
        // Later calls leave the overlay as it is.
        if (specialContentReq == null) {
            loadingPopView.showPop(title_bar);
        }

        // A fresh request is built on every call, carrying the current specialId.
        specialContentReq = new SpecialContentReq();
        specialContentReq.id = specialId;
        specialContentReq.httpData(mContext, new GMApiHandler<SpecialContentResp>() {
            @Override
            public void onGMSuccess(SpecialContentResp result) {
                setData(result);
            }

            @Override
            public void onNetFail(ResultModel netErrModel) {
                super.onNetFail(netErrModel);
                // On a network failure the overlay shows its no-network state, and a click on it
                // retries the request.
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        req();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // On a server failure the overlay shows its empty state, which a click also
                // retries.
                loadingPopView.loadEmpty().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        req();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Enables share only once a topic has loaded and the share button exists.
                if (resp != null && rightBtn != null) {
                    rightBtn.setEnabled(true);
                }
            }
        });
    }

    public void setData(final SpecialContentResp resp) {
        this.resp = resp;

        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(this.resp.image)
                .load(iv_special_img);

        tv_content_title.setText(this.resp.title);
        tv_content_summary.setText(this.resp.summary);

        // Clears earlier content so that a reload replaces the items instead of appending to them.
        ll_content.removeAllViews();
        for (SpecialContentItemModel model : resp.content) {
            View view = model.getView(this);
            // Items whose getView returns null are skipped.
            if (view != null) {
                // Items that carry an ad are cast to SpecialContentADView and given the topic
                // title before they are added.
                if (model.ad != null) {
                    SpecialContentADView adView = (SpecialContentADView) view;
                    adView.setUrlTitle(resp.title);
                    ll_content.addView(adView);
                } else {
                    ll_content.addView(view);
                }
            }
        }
        // The overlay is hidden only after the content views are built.
        loadingPopView.gone();

        refreshTitle(resp);
    }

    public void refreshTitle(SpecialContentResp resp) {
        if (collectView == null) {
            collectView = new SpecialCollectView(mContext);
            title_bar.addRightView(collectView);
        }
        // The topic id goes to the collect view as a string; is_collect 1 means collected, and any
        // other value means not collected.
        collectView.initCollect("" + resp.id, resp.is_collect == 1);

        if (rightBtn == null) {
            rightBtn = title_bar.setRightIcon(R.drawable.share_title_bar);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reads the field at click time, so sharing uses the most recently loaded
                    // topic.
                    if (SpecialContentActivity.this.resp != null) {
                        shareDialog.setShareParam(SpecialContentActivity.this.resp.getShare());
                        shareDialog.show();
                        VdsAgent.showDialog((Dialog) shareDialog);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On leaving the screen, closes the share dialog and the loading overlay if they are
        // showing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (loadingPopView != null && loadingPopView.isShowing()) {
            loadingPopView.gone();
        }
    }

    public void onEvent(CollectEvent event) {
        // Acts only on type 24 events for this topic id once a topic has loaded. It keeps
        // resp.is_collect in step so the next refreshTitle shows the same state.
        if (resp != null && event.type == 24
                && specialId.equals(event.id)) {
            if (event.isCollect) {
                resp.is_collect = 1;
            } else {
                resp.is_collect = 0;
            }
            collectView.initCollect(specialId, event.isCollect);
        }
    }

    /**
     * A successful login reloads the topic, and refreshTitle then applies the returned is_collect.
     */
    public void onEvent(LoginEvent.LoginSuccess user) {
        req();
    }
}
