/*
 * Shows one offline event: after the views are bound, it fetches the event's content by id, loads
 * the returned URL into the web view, feeds the pictures to the banner gallery and sets the join
 * button from the event status. A loading popup anchored to the title bar covers the screen until
 * the request answers, and turns into an error or no-network state if it fails. Sharing opens only
 * after data has arrived, because the share parameters come from the response. Pressing join
 * re-checks the event status and, if the user is logged in, opens the apply screen. The screen
 * listens on EventBus and closes itself when an order-success event is posted.
 */
package com.sytalio.forum.ui.offline_activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.hybird.util.WebViewCommonSettingUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.share.ShareDialog;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.OfflineActivityContentReq;
import com.sytalio.forum.entity.offline_activity.OfflineActivityContentResp;
import com.sytalio.forum.entity.offline_activity.OfflineActivityDetailResp;
import com.sytalio.forum.event.OfflineActivityOrderEvent;
import com.sytalio.forum.ui.goods_detail.view.ExtendedWebView;
import com.sytalio.forum.ui.offline_activity.adapter.OfflineDetailImageAdapter;
import com.sytalio.forum.ui.offline_activity.util.CheckActivityStatusUtil;
import com.sytalio.forum.views.BannerGallery;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 线下活动详情
 */
@EActivity(R.layout.offline_activities_details_activity)
public class OfflineActivitiesDetailsActivity extends GMBaseActivity {

    /**
     * Bundle key for the int event id, read into mId by getBundleData; if the key is missing,
     * Bundle.getInt gives 0.
     */
    public static final String KEY_ID = "KEY_ID";//活动id
    /**
     * Bundle key for the from-order flag; if it is missing, getBoolean gives false and the join
     * button stays visible.
     */
    public static final String KEY_IS_ORDER = "KEY_IS_ORDER";//是否是订单页面过来的，默认不是

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    Button bt_join;// 立即参与按钮
    @ViewById
    BannerGallery bg_oa_image;// 详情顶部图片
    @ViewById
    ExtendedWebView wb_content;// 详情内容
    /**
     * Created in getAdvertisementGallery, which init runs before getData, so setContent always
     * finds it set when the response arrives.
     */
    OfflineDetailImageAdapter adapter;
    /**
     * Stays null until the content request succeeds; the share button checks it before opening the
     * dialog.
     */
    OfflineActivityContentResp mData;
    /**
     * One request object reused for the screen; getData writes the id into it just before sending.
     */
    private OfflineActivityContentReq contentReq = new OfflineActivityContentReq();
    LoadingPopView loadingPopView;
    ShareDialog shareDialog;
    /**
     * Button labels indexed by the event status in setContent; they are used only when the
     * resource array has exactly 5 entries.
     */
    String[] statusStr;//报名状态
    private int mId;

    /**
     * Shortcut for opening the detail from anywhere other than an order, so the join button is
     * shown.
     */
    public static void launch(Context context, int id) {
        launch(context, id, false);
    }

    /**
     * @param context
     * @param id      活动ID
     */
    public static void launch(Context context, int id, boolean isOrder) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        bundle.putBoolean(KEY_IS_ORDER, isOrder);
        // Starts the OfflineActivitiesDetailsActivity_ subclass, which binds the views and calls
        // init, not this class directly.
        ActivityUtil.startActivity(context, OfflineActivitiesDetailsActivity_.class, bundle);
    }

    /**
     * 获取 activity 之间传递的值
     *
     * @param bundle
     */
    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mId = bundle.getInt(KEY_ID);
        isOrder = bundle.getBoolean(KEY_IS_ORDER);
    }

    /**
     * Set in getBundleData and read in init; when true, the join button is hidden.
     */
    private boolean isOrder;// 是不是从订单页面调整过来的

    @Override
    protected void onPause() {
        super.onPause();
        // Each popup is closed only if it was created and is still showing when the screen pauses.
        if (loadingPopView != null && loadingPopView.isShowing()) {
            loadingPopView.gone();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * The order matters: shareDialog and statusStr exist before any callback uses them, the web
     * view is configured before setContent loads a URL, and the gallery adapter exists before the
     * request is sent.
     */
    @AfterViews
    void init() {
        shareDialog = new ShareDialog(this);
        statusStr = ResUtil.getStringArray(R.array.oa_detail_status);
        initTitle();
        initWebView(wb_content);
        if (isOrder) {
            bt_join.setVisibility(View.GONE);
        }
        getAdvertisementGallery();
        loadingPopView = new LoadingPopView(this);
        loadingPopView.showPop(title_bar);
        getData();
    }

    /**
     * init 标题
     */
    private void initTitle() {
        title_bar.setTitleText(ResUtil.getString(R.string.offline_activity_details_title));
        title_bar.setLeftVisible();
        // The share icon does nothing until mData is set, because the dialog's share parameters
        // are filled only in onGMSuccess.
        title_bar.setRightIcon(R.drawable.share_title_bar).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (mData != null && shareDialog != null) {
                            shareDialog.show();
                            VdsAgent.showDialog((Dialog) shareDialog);
                        }
                    }
                });
    }

    /**
     * 初始化 webview 设置
     *
     * @param wb_content
     */
    private void initWebView(ExtendedWebView wb_content) {
        // 通用设置
        WebViewCommonSettingUtil.setCommonSetting(wb_content);
        // 设置 WebViewClient
        wb_content.setWebViewClient(new WebViewClient());
        // 设置 WebChromeClient
        WebChromeClient chromeClient = new WebChromeClient();
        // The same chrome client is set on the view and also handed to VdsAgent with the web view.
        wb_content.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient((WebView) wb_content, chromeClient);
    }

    private void getData() {
        contentReq.id = mId;
        // On success the popup is hidden, the response is kept in mData, the share parameters are
        // set and the content is filled; on either failure path the popup stays up and shows an
        // error or no-network state instead.
        contentReq.httpData(mContext, new GMApiHandler<OfflineActivityContentResp>() {

            @Override
            public void onGMSuccess(OfflineActivityContentResp data) {
                loadingPopView.gone();
                mData = data;
                shareDialog.setShareParam(data.getShare());
                setContent(mData);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Prefer the server's message; if there is none, fall back to the local
                // oa_detail_error string.
                if (model.message != null) {
                    loadingPopView.loadFailed(R.drawable.img_empty, model.message);
                } else {
                    loadingPopView.loadFailed(R.drawable.img_empty, R.string.oa_detail_error);
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadingPopView.loadNoNet();
            }
        });
    }

    /**
     * 填充数据
     *
     * @param data
     */
    private void setContent(OfflineActivityContentResp data) {
        // A null response leaves every view unchanged.
        if (data != null) {
            String url = data.url;
            wb_content.loadUrl(url);
            VdsAgent.loadUrl((View) wb_content, url);
            adapter.setList(data.picture);
            // Indicator dots appear only for more than one picture; with 3 pictures, 3 dots of
            // size 6 by 6 are drawn.
            if (data.picture.size() > 1) {
                bg_oa_image.setIndicator(data.picture.size(), 6, 6, R.drawable.btn_dot_oa);
            }
            // Status 1 is the only value that keeps the button enabled; the label is still taken
            // by index, so status 2 shows statusStr[2] on a disabled button.
            if (data.status != 1) {
                bt_join.setEnabled(false);
            }
            //设置按钮状态文字
            if (statusStr != null && statusStr.length == 5) {
                bt_join.setText(statusStr[data.status]);
            }
        }
    }

    /**
     * 顶部图片初始化
     */
    void getAdvertisementGallery() {
        // The top gallery does not scroll by itself, and a tap on an item is only reported to
        // VdsAgent.
        bg_oa_image.mGallery.setAutoScroll(false);
        adapter = new OfflineDetailImageAdapter(mContext);
        bg_oa_image.mGallery.setAdapter(adapter);
        bg_oa_image.mGallery.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                    }
                }
        );
    }

    /**
     * 报名按钮
     */
    @Click
    void bt_join() {

        // The status is checked again by mId at tap time; on success the fresh detail response is
        // handed to the apply screen after a login check, and onFail does nothing.
        CheckActivityStatusUtil.check(mContext, mId, new CheckActivityStatusUtil.ICheckActivity() {
            @Override
            public void onSuccess(OfflineActivityDetailResp detailResp) {
                if (LoginUtil.checkLogin(mContext)) {
                    ApplyOfflineActivitiesActivity.launch(mContext, detailResp);
                }
            }

            @Override
            public void onFail(int status) {
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so onEvent is delivered only while
        // the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers an OfflineActivityOrderEvent.Success here; a completed order finishes this
     * detail screen.
     */
    public void onEvent(OfflineActivityOrderEvent.Success event) {
        this.finish();
    }

}
