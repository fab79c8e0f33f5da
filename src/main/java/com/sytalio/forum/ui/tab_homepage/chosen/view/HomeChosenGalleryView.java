/*
 * Shows the featured page's focus banner. refresh() pauses auto-scrolling and posts a FocusReq; on
 * success it drops entries whose isSupport() is false and passes the rest to setData, which builds
 * an image adapter and restarts scrolling. On failure the banner resumes with the items it already
 * holds, or hides if it has none; code 11112 always hides it. A single click listener launches the
 * tapped entry and logs an analytics event with its title. launchWeixin is a static helper that
 * opens a WeChat mini program page at a given path.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.entity.homepage.FocusReq;
import com.sytalio.forum.entity.homepage.FocusResp;
import com.sytalio.forum.views.gallery.BannerGallery;
import com.sytalio.forum.views.gallery.SimpleGalleryAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选页的焦点 广告页
 */
public class HomeChosenGalleryView extends BannerGallery {

    /**
     * Kept from construction and used for the request, the adapter, launching entries and
     * analytics events.
     */
    Context mContext;

    /**
     * Holds whatever list setData last received, even an empty one, because it is assigned before
     * the emptiness check.
     */
    ArrayList<FocusResp> imageUrlList = new ArrayList<>();

    /**
     * Becomes true on the first non-empty setData, so repeated refreshes do not add another click
     * listener each time.
     */
    boolean clickAdded;

    public HomeChosenGalleryView(Context context) {
        this(context, null);
    }

    public HomeChosenGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChosenGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    // http网络请求
    public void refresh() {
        // Scrolling stays paused while the request runs. Each callback then restarts it, either
        // through setData with items or through the failure branches, or hides the view instead.
        stopScroll();
        GMNetRequest.getInstance().post(mContext, new FocusReq(), new GMApiHandler<FocusResp[]>() {

            @Override
            public void onGMSuccess(FocusResp[] result) {
                // Turns the response array into a mutable list so dealFocusData can remove entries
                // from it in place.
                ArrayList<FocusResp> list = (ArrayList<FocusResp>) CollectionUtil.arrayToArrayList(result);
                setData(dealFocusData(list));
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // 特殊错误码,直接隐藏
                if (11112 == resultModel.code) {
                    setVisibility(View.GONE);
                    return;
                }

                // Keeps earlier data alive. For example, a refresh that fails after an earlier
                // load of 3 items resumes scrolling over those 3, while a failing first load hides
                // the banner.
                if (adapter != null && adapter.getRealCount() > 0) {
                    startScroll();
                } else {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel netResultModel) {
                if (adapter != null && adapter.getRealCount() > 0) {
                    startScroll();
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    public ArrayList<FocusResp> getGalleryData() {
        return imageUrlList;
    }

    // 设置预览的图片数据
    void setData(ArrayList<FocusResp> list) {
        imageUrlList = list;
        if (CollectionUtil.isEmpty(list)) {
            setVisibility(GONE);
        } else {
            setVisibility(View.VISIBLE);
            // The adapter shows each entry's icon as the image at its position. It is rebuilt on
            // every non-empty setData.
            SimpleGalleryAdapter<FocusResp> adapter = new SimpleGalleryAdapter<FocusResp>(mContext, list) {
                @Override
                public String getImage(int index, List<FocusResp> list) {
                    return list.get(index).icon;
                }
            };
            setAdapter(adapter);

            // 刷新会再次进入这里，点击监听只添加一次
            if (!clickAdded) {
                clickAdded = true;
                addOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Passes the click to the GrowingIO agent before the app handles it.
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        // The item is read back from the adapter view. A null result is skipped,
                        // so nothing is launched or logged.
                        FocusResp focusResp = (FocusResp) AdapterViewUtil.getItemModel(parent, position);
                        if (focusResp != null) {
                            focusResp.launch(mContext);
                            AnalysisUtil.onEvent(mContext, "CLICK_HOMEPAGE_FOCUS", focusResp.title);
                        }
                    }
                });
            }
            startScroll();
        }
    }

    // 处理焦点数据,排除不支持的数据部分
    private ArrayList<FocusResp> dealFocusData(ArrayList<FocusResp> list) {
        // Loops over a clone because removing from the list that a for-each is walking would throw
        // ConcurrentModificationException. The caller's list itself is changed and then returned.
        for (FocusResp focusResp : (ArrayList<FocusResp>) list.clone()) {// 使用克隆进行循环
            if (!focusResp.isSupport()) {
                list.remove(focusResp);
            }
        }
        return list;
    }
    // 调起小程序
    public static void launchWeixin(Context context, String path) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例 第二个参数为 appid
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // Builds the launch request from the app id, the mini program id and the caller's path,
        // then hands it to WeChat through sendReq.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 0正式版 1开发版 2体验版
        api.sendReq(req);
    }
}
