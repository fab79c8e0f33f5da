/*
 * Shows a goods item's detail page and parameters page in two WebViews, switched by a radio group,
 * with the detail page shown first. Both URLs arrive as fragment arguments. Later, the parameters
 * page is reloaded when EventBus delivers a selected-SKU event carrying a different tags URL. The
 * fragment is registered with EventBus from onCreate to onDestroy.
 */
package com.sytalio.forum.ui.evaluate;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.hybird.util.WebViewCommonSettingUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.event.SkuEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.goods_introduce_fragment)
public class GoodsIntroduceFragment extends GMBaseFragment {

    @FragmentArg
    String paramsUrl = "";
    @FragmentArg
    String detailUrl = "";


    @ViewById
    WebView wv_params, wv_detail;
    @ViewById
    RadioGroup rg_switch_type;
    @ViewById
    RadioButton rbtn_params, rbtn_detail;

    public static GoodsIntroduceFragment getInstance(String detailUrl, String paramsUrl) {
        return GoodsIntroduceFragment_.builder().paramsUrl(paramsUrl).detailUrl(detailUrl).build();
    }

    @AfterViews
    void init() {

        // Null arguments become "", so loadUrl always gets a string.
        paramsUrl = paramsUrl == null ? "" : paramsUrl;
        detailUrl = detailUrl == null ? "" : detailUrl;

        setWebView(wv_detail);
        setWebView(wv_params);

        // Each load is mirrored to VdsAgent.loadUrl so the analytics SDK records it.
        wv_params.loadUrl(paramsUrl);
        VdsAgent.loadUrl((View) wv_params, paramsUrl);

        wv_detail.loadUrl(detailUrl);
        VdsAgent.loadUrl((View) wv_detail, detailUrl);

        // The starting state matches the listener's else branch, with detail shown and parameters
        // hidden.
        wv_params.setVisibility(View.GONE);
        wv_detail.setVisibility(View.VISIBLE);

        rg_switch_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Any checked id other than rbtn_params shows the detail page, including -1 when
                // the group is cleared.
                if (checkedId == rbtn_params.getId()) {
                    wv_params.setVisibility(View.VISIBLE);
                    wv_detail.setVisibility(View.GONE);
                } else {
                    wv_params.setVisibility(View.GONE);
                    wv_detail.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void refreshParamsUrl(String paramsUrl) {
        // The reload is skipped only when the current URL passes GMStrUtil.isValid and equals the
        // incoming one, so repeated selections of the same SKU do not reload the page.
        if (GMStrUtil.isValid(this.paramsUrl) && this.paramsUrl.equals(paramsUrl)) {
            return;
        }

        // A null URL is stored and loaded as "".
        this.paramsUrl = paramsUrl == null ? "" : paramsUrl;
        wv_params.loadUrl(this.paramsUrl);
        VdsAgent.loadUrl((View) wv_params, this.paramsUrl);
    }

    public void onEvent(SkuEvent.SelectedSku event) {
        // The selected SKU's tags_url becomes the new parameters URL.
        refreshParamsUrl(event.selectedSku.tags_url);
    }

    public void onEvent(SkuEvent.SelectedSkuDefault event) {
        SkuModel skuModel = event.selectedSku;
        // A null default SKU maps to "", which goes through the same comparison in
        // refreshParamsUrl.
        refreshParamsUrl(skuModel == null ? "" : skuModel.tags_url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, which keeps the onEvent
        // methods receiving events for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setWebView(WebView webView) {
        WebViewCommonSettingUtil.setCommonSetting(webView);
        // Both WebViews get the shared settings plus default clients, so pages and links load
        // inside the views. The chrome client is also passed to VdsAgent.
        webView.setWebViewClient(new WebViewClient());
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView, webChromeClient);
    }
}
