/*
 * Shows one shop scene: a title bar with a cart shortcut and a goods list fragment for that scene.
 * The scene arrives either as a full ShopSceneResp extra, which is used directly, or as a sceneId
 * extra, in which case getHeaderData posts a ShopSceneReq and refreshUI runs on success. A
 * LoadingPopView covers the screen from initTitle onward. It is hidden or switched to its
 * no-network state by the scene request callbacks, or by LoadingEvent messages that
 * ShopSceneFragment posts on the default EventBus after each goods page request.
 */
package com.sytalio.forum.ui.goods_scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.ShopSceneReq;
import com.sytalio.forum.entity.shop.ShopSceneResp;
import com.sytalio.forum.event.LoadingEvent;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.common_fragment_layout)
public class ShopSceneActivity extends GMBaseActivity {


    public static final String KEY_SCENE_MODEL = "KEY_SCENE_MODEL";
    public static final String KEY_SCENE_ID = "KEY_SCENE_ID";

    /**
     * Filled from the intent extras "mModel" and "sceneId". When both are present, init uses the
     * model and overwrites sceneId from mModel.id.
     */
    @Extra ShopSceneResp mModel;
    @Extra int sceneId;
    @ViewById AbTitleBar title_bar;

    private ShopSceneReq sceneReq = new ShopSceneReq();

    LoadingPopView loadingPopView;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP sends a launch onto an instance already on top to onNewIntent
     * instead of creating a new activity.
     */
    public static void launch(Context context, int sceneId) {
        ShopSceneActivity_.intent(context).sceneId(sceneId)
                .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP).start();
    }

    public static void launch(Context context, ShopSceneResp model) {
        ShopSceneActivity_.intent(context).mModel(model)
                .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP).start();
    }

    @AfterViews
    void init() {
        initTitle();
        // Without a model only the id is known, so the title and the fragment wait for the network
        // reply.
        if (mModel == null)
            getHeaderData(sceneId);
        else {
            sceneId = FormatUtil.str2Int(mModel.id);
            refreshUI(mModel);
        }
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; in ShopSceneActivity_ it also re-reads
        // the extras into mModel and sceneId.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole lifetime so the onEvent handlers receive the
        // fragment's LoadingEvent posts. The matching unregister in onDestroy stops delivery to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 加载失败
     */
    public void onEvent(LoadingEvent.doneFail event) {
        loadingPopView.gone();
    }

    public void onEvent(LoadingEvent.doneNetFail event) {
        loadingPopView.loadNoNet();
    }

    public void onEvent(LoadingEvent.doneSuccess event) {
        loadingPopView.gone();
    }

    private void initTitle() {

        // Created before any request starts, because both the scene request callbacks and the
        // onEvent handlers call it.
        loadingPopView = new LoadingPopView(mContext);
        loadingPopView.showPop(title_bar);

        title_bar.setVisibility(View.VISIBLE);
        title_bar.setLeftVisible();
        title_bar.setRightIcon(R.drawable.ic_cart_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cart opens only when LoginUtil.checkLogin accepts the current login state.
                if (LoginUtil.checkLogin(mContext)) {
                    CartActivity.launch(mContext);
                }
            }
        });
    }

    /**
     * 添加商品列表
     *
     * @param model 场景数据
     */
    private void initFragment(ShopSceneResp model) {
        // Always passes sort type 0 and hands the fragment the whole scene model, from which it
        // reads the scene id and the divider color.
        FragmentUtil.addFragmentIntoActivity(this, ShopSceneFragment.getInstance(0, model), R.id.fl_container);
    }

    /**
     * 获取场景信息
     */
    public void getHeaderData( int sceneId) {
        sceneReq = new ShopSceneReq();
        sceneReq.id = sceneId;
        GMNetRequest.getInstance().post(mContext, sceneReq, new GMApiHandler<ShopSceneResp>() {
            @Override
            public void onGMSuccess(ShopSceneResp shopSceneResp) {
                refreshUI(shopSceneResp);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                loadingPopView.gone();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                loadingPopView.loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void refreshUI(ShopSceneResp infoModel) {
        // A null response leaves the loading popup and the empty container as they are. An empty
        // title keeps the bar's current text.
        if (infoModel != null) {
            if (!StringUtils.isEmpty(infoModel.title)) {
                title_bar.setTitleText(infoModel.title);
            }
            initFragment(infoModel);

        }
    }


}
