/*
 * Drives the background work of the main activity across its lifecycle. The constructor starts two
 * services, and onCreate and onResume fire network requests, most of them skipped when no user is
 * logged in. Their results land in preferences, static fields, EventBus events and a queue of
 * dialogs. Queued dialogs are shown one at a time by showDialog, and only while isTop is true; the
 * lifecycle callbacks keep that flag current. Location is requested once: the listener stops the
 * client after the first fix, then caches and uploads it. The static vip card fields are shared by
 * every instance and read through static getters.
 */
package com.sytalio.forum.ui.main.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.share.ShareResultEvent;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.cart.MycartReq;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.coupon.MyCouponCountReq;
import com.sytalio.forum.entity.coupon.MyCouponCountResp;
import com.sytalio.forum.entity.location.LocationLogReq;
import com.sytalio.forum.entity.location.LocationReq;
import com.sytalio.forum.entity.medal.MedalNewReq;
import com.sytalio.forum.entity.medal.MedalNewResp;
import com.sytalio.forum.entity.message.FollowDotReq;
import com.sytalio.forum.entity.message.FollowDotResp;
import com.sytalio.forum.entity.message.MsgCountReq;
import com.sytalio.forum.entity.message.MsgCountResp;
import com.sytalio.forum.entity.share.ShareRewardReq;
import com.sytalio.forum.entity.sign.AutoSignReq;
import com.sytalio.forum.entity.vip.CardDefaultReq;
import com.sytalio.forum.entity.vip.CardDefaultResp;
import com.sytalio.forum.entity.vip.DefaultVipCardReq;
import com.sytalio.forum.entity.vip.DefaultVipCardResp;
import com.sytalio.forum.event.FollowReadAllEvent;
import com.sytalio.forum.event.MessageReadAllEvent;
import com.sytalio.forum.ui.coupon.MyCouponActivity;
import com.sytalio.forum.ui.main.CheckStatusService;
import com.sytalio.forum.ui.main.SocketService;
import com.sytalio.forum.ui.register.PerfectPetInfoActivity;
import com.sytalio.forum.ui.register.data.UserLocationPreference;
import com.sytalio.forum.ui.register.view.RegisterCouponView;
import com.sytalio.forum.ui.tab_cart.util.CartAPI;
import com.sytalio.forum.ui.tab_mine.medal.view.MedalDialog;
import com.sytalio.forum.utils.BootImgUtil;
import com.sytalio.forum.utils.NotifyUtil;
import com.sytalio.forum.utils.version.VersionUpdateUtils;
import com.sytalio.forum.views.PublishPopupWindow;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class MainActivityStateUtil {

    public Activity mContext;
    /**
     * True from onCreate or onResume until onStop or onDestroy. While it is false, showDialog
     * shows nothing and queued dialogs wait for a later call.
     */
    public boolean isTop = false;

    /**
     * Holds the first fix delivered to MyLocationListener and stays null until then. Being static,
     * it outlives this instance.
     */
    public static BDLocation locationData;
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    /**
     * FIFO queue filled by httpMedal, drained one dialog per showDialog call, and emptied by
     * loginOff.
     */
    public Queue<Dialog> dialogs = new LinkedList<>();
    /**
     * The dialog shown last by showDialog. Its dismiss listener resets it to null, and shareEvent
     * checks its type.
     */
    private Dialog currentDialog;

    /**
     * Both services start as soon as the object is built, before onCreate runs.
     */
    public MainActivityStateUtil(Activity mainActivity) {
        mContext = mainActivity;
        // 检测用户状态service
        CheckStatusService.startService(mContext);
        // 启动长链接
        SocketService.startService(mContext);
    }

    /**
     * 是否可以运行
     */
    public boolean isDebug() {
        return false;
    }

    public void onCreate() {
        isTop = true;

        // 获取启动页
        BootImgUtil.getBootImg(mContext);
        // 获取在线参数
        OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);

        // Resets both H5 pass-text preferences to empty strings on every create.
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE, "");
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_ID, "");

        //log位置初始化
        initLocation();
        //检查版本
        VersionUpdateUtils.versionCheck(mContext, false);
        //我的会员卡
        getDefaultVipCard();
        // 获取默认的会员卡
        getCardDefault();

        updateCartList();

    }

    public void onResume() {
        isTop = true;
        MobclickAgent.onResume(mContext);

        // The dot and medal requests run asynchronously. The showDialog call below only shows what
        // is already queued, and medal results call showDialog again when they arrive.
        updateMine_Dot();

        httpMedal();
        // 自动签到
        autoSign();

        showDialog();

    }

    long preTime = 0;
    /**
     * Both values are in seconds. For example, with preTime 1000, a call at second 1030 gives 30 <
     * 60 and is skipped, while one at second 1060 sends the request. The initial preTime of 0 lets
     * the first call through.
     */
    long interval = 60;//一分钟走一次接口

    public void httpMedal() {
        if (((System.currentTimeMillis()) / 1000) - preTime < interval) {
            return;
        }
        if (!LoginUtil.checkLoginNoJump())
            return;
        MedalNewReq req = new MedalNewReq();
        req.post(mContext, new GMApiHandler<MedalNewResp>() {
            @Override
            public void onGMSuccess(MedalNewResp obj) {
                // Marks the medal as obtained before the dialog is built from it.
                obj.is_got = 1;
                MedalDialog dialog = MedalDialog.createNewsDialog(mContext, obj);
                dialogs.offer(dialog);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showDialog();
                    }
                });
                // Shows the head of the queue, which may be an earlier dialog rather than the one
                // just added.
                showDialog();
            }

            @Override
            public void onGMFail(ResultModel rm) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The throttle counts from the end of the last request, whatever its outcome.
                // preTime does not change while a request is in flight.
                preTime = ((System.currentTimeMillis()) / 1000);
            }

            @Override
            public void onNetFail(ResultModel rm) {
            }
        });

    }

    public void onPause() {
        MobclickAgent.onPause(mContext);
    }

    public void onStop() {
        isTop = false;
    }

    public void onDestroy() {
        isTop = false;
        // The client exists only if initLocation got past its login check.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
        }
        PetAPI.clearPetData();
        UserLocationPreference.getInstance().clearSharedPrefs();
    }

    //获取购物车列表
    public void updateCartList() {
        if (!LoginUtil.checkLoginNoJump()) return;
        // The Handler posts to the looper of the calling thread, and the request goes out 500 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MycartReq req = new MycartReq();
                req.uid = UserPreference.getInstance().getUserUid();
                GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<MycartResp[]>() {
                    @Override
                    public void onGMSuccess(MycartResp[] mycartResp) {
                        //获取后存sp
                        ArrayList<MycartResp> lists = CollectionUtil.arrayToArrayList(mycartResp);
                        // Stores the whole list before the count is derived from it.
                        CartAPI.setCartList(lists);
                        //头部购物车商品数量刷新
                        if (CollectionUtil.isListMoreOne(lists)) {
                            int num = 0;
                            for (MycartResp model : lists) {
                                // The count is the total of goods across all entries. For example,
                                // two entries holding 2 and 3 goods save 5.
                                num += model.goods_info.size();
                            }
                            CartAPI.saveCartNum(num);
                        }
                    }

                    @Override
                    public void onGMFail(ResultModel rm) {
                    }

                    @Override
                    public void onNetFail(ResultModel rm) {
                    }
                });
            }
        }, 500);

    }

    //初始化位置log
    public void initLocation() {
        // When nobody is logged in, no client is created and mLocationClient stays null.
        if (!LoginUtil.checkLoginNoJump()) {
            LogUtil.w("user not login ,so initLocation abort");
            return;
        }
        mLocationClient = new LocationClient(mContext);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
        option.setCoorType("gcj02");// 返回的定位结果坐标类型为gcj02
        // The listener stops the client after its first result, so this interval only matters
        // until that fix arrives.
        option.setScanSpan(2000);// 设置发起定位请求的间隔时间为2000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private void uploadLocationLog(BDLocation bdLocation) {
        LocationLogReq req = new LocationLogReq();
        // Concatenating with "" turns the double coordinates into strings for the request.
        req.longitude = "" + bdLocation.getLongitude();
        req.latitude = "" + bdLocation.getLatitude();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel obj) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Sends the coordinates plus province, city, district and street. The response is ignored in
     * every callback.
     */
    private void uploadLocationInfo(BDLocation bdLocation) {
        LocationReq req = new LocationReq();
        req.longitude = "" + bdLocation.getLongitude();
        req.latitude = "" + bdLocation.getLatitude();
        req.province = bdLocation.getProvince();
        req.city = bdLocation.getCity();
        req.area = bdLocation.getDistrict();
        req.address = bdLocation.getStreet();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ResultModel>() {


            @Override
            public void onGMSuccess(ResultModel obj) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    /**
     * 请求我的优惠券数量
     */
    public void httpMyCouponCount() {
        // Returns early if the activity is finishing, because a dialog cannot be shown on it.
        new MyCouponCountReq().httpData(mContext, new GMApiHandler<MyCouponCountResp>() {
            @Override
            public void onGMSuccess(MyCouponCountResp data) {
                if (mContext.isFinishing()) {
                    return;
                }

                // The alert appears only for a positive unused count. For example, unused 3 gives
                // a message beginning with "3", and the sure button opens MyCouponActivity.
                if (data != null && data.unused > 0) {
                    String message = data.unused + "张新人券已发到你的账户," +
                            "\n请到\"我的优惠券\"查看和使用哦~";
                    RegisterCouponView.showAlertDialog(mContext, "恭喜,注册成功!", message, "查看", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                        @Override
                        public void onSureClick() {
                            MyCouponActivity.launch(mContext);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }

            }
        });
    }

    public void launchFillInfo() {
        // 完善宠物信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PerfectPetInfoActivity.launch(mContext);
            }
        }, 1000);

    }

    /**
     * Updates the message dot from one response. The message count and type go to NotifyUtil and
     * into a MessageReadAllEvent, and the follow dot is decided separately by isHaveFollowNews.
     */
    public void updateMine_Dot() {

        if (!LoginUtil.checkLoginNoJump()) return;
        MsgCountReq req = new MsgCountReq();
        req.httpData(mContext, new GMApiHandler<MsgCountResp>() {
            @Override
            public void onGMSuccess(MsgCountResp resp) {
                if (resp.isHaveNews()) {
                    NotifyUtil.setIsHaveReadAllAndCount(resp.count, resp.type);
                    EventBus.getDefault().post(new MessageReadAllEvent(false, resp.count, resp.type));
                } else {
                    // With no news, the stored count is forced to 0 but the response's type is
                    // kept.
                    NotifyUtil.setIsHaveReadAllAndCount(0, resp.type);
                    EventBus.getDefault().post(new MessageReadAllEvent(true, 0, resp.type));
                }

                if (resp.isHaveFollowNews()) {
                    EventBus.getDefault().post(new FollowReadAllEvent(false));
                } else {
                    EventBus.getDefault().post(new FollowReadAllEvent(true));
                }


            }

            @Override
            public void onGMFail(ResultModel rm) {

            }

            @Override
            public void onNetFail(ResultModel rm) {

            }
        });
    }

    /**
     * Stores the read-all flag as the opposite of isHaveNews and posts a FollowReadAllEvent with
     * the same value.
     */
    public void updateFollowData_Dot() {

        if (!LoginUtil.checkLoginNoJump()) return;
        FollowDotReq req = new FollowDotReq();
        req.httpData(mContext, new GMApiHandler<FollowDotResp>() {
            @Override
            public void onGMSuccess(FollowDotResp resp) {
                if (resp.isHaveNews()) {
                    NotifyUtil.setIsHaveReadAll(false);
                    EventBus.getDefault().post(new FollowReadAllEvent(false));
                } else {
                    NotifyUtil.setIsHaveReadAll(true);
                    EventBus.getDefault().post(new FollowReadAllEvent(true));

                }
            }

            @Override
            public void onGMFail(ResultModel rm) {

            }

            @Override
            public void onNetFail(ResultModel rm) {

            }
        });

    }

    /**
     * Handles the first fix only. It unregisters itself and stops the client before doing anything
     * else, so later fixes are not delivered.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        @Instrumented
        public void onReceiveLocation(BDLocation bdLocation) {
            VdsAgent.onReceiveLocation(this, bdLocation);
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
            //存入缓存
            UserLocationPreference.getInstance().addCity(bdLocation.getProvince() + "/" + bdLocation.getCity());
            // The cached string puts longitude before latitude, separated by "/".
            UserLocationPreference.getInstance().addLat(bdLocation.getLongitude() + "/" + bdLocation.getLatitude());
            //log用户地址信息
            uploadLocationInfo(bdLocation);
            uploadLocationLog(bdLocation);

            locationData = bdLocation;
        }
    }


    /**
     * Logs the tab click as an analytics event, then shows the publish popup anchored to the given
     * view.
     */
    public void goToPhotoAndVideo(View v) {
        AnalysisUtil.onEvent(mContext, "APP_TAB_CLICK_COUNT", "TAB_PUBLISH");
        PublishPopupWindow pu = new PublishPopupWindow();
        pu.init(mContext);
        pu.showPopupWindow(v);
    }

    /**
     * Drops any dialogs still queued; a dialog already showing is not touched. Any exception from
     * clearing is printed and swallowed.
     */
    public void loginOff() {
        try {
            if (dialogs != null)
                dialogs.clear();
            PetAPI.clearPetData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动签到
     */
    public void autoSign() {
        // Skips the request when nobody is logged in or a sign-in is already recorded for today.
        if (!LoginUtil.checkLoginNoJump()) return;
        if (AutoSignUtil.isSign()) return;

        new AutoSignReq().httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel data) {
                GMToastUtil.showToast("今日已签到！");
                // The time is recorded only on success. After a failure nothing is stored, so the
                // next onResume tries again.
                AutoSignUtil.setSign();
            }

            @Override
            public void onGMFail(ResultModel rm) {

            }

            @Override
            public void onNetFail(ResultModel rm) {

            }
        });

    }

    /**
     * Shows at most one queued dialog per call, and the next one waits for another call. It
     * replaces the dialog's dismiss listener with one that clears currentDialog.
     */
    public void showDialog() {
        try {
            if (!isTop) return;
            if (dialogs == null) return;
            currentDialog = dialogs.poll();
            if (currentDialog != null) {
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        currentDialog = null;
                    }
                });
                Dialog dialog = currentDialog;
                dialog.show();
                VdsAgent.showDialog(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles only successful shares. A logged-out user gets a toast and no request. For a
     * logged-in user the reward is requested, and a MedalDialog currently showing is told about
     * the share at once, without waiting for the response.
     */
    public void shareEvent(ShareResultEvent event) {
        if (event.isSuccess) {
            //成功分享后
            if (!LoginUtil.checkLoginNoJump()) {
                GMToastUtil.showToast("登录后分享还有奖励哦");
                return;
            }
            new ShareRewardReq().httpData(mContext, new GMApiHandler<AwardModel>() {
                @Override
                public void onGMSuccess(AwardModel data) {
                    PublishToast.showShareAwardToast(GlobalContext.getContext(), data.award, data.integral);
                }
            });
            if (currentDialog instanceof MedalDialog) {
                ((MedalDialog) currentDialog).receiveShareReward();
            }
        }
    }

    //会员卡数据
    public static ArrayList<String> myDefaultVipCardData = new ArrayList<>();
    /**
     * Set by getDefaultVipCard and read by the static getters. It starts false until a response
     * arrives.
     */
    public static boolean isHasVipCard;
    /**
     * A non-null success sets the flag and fills the list. onGMFail clears both. A null success
     * changes neither, leaving the previous state.
     */
    public void getDefaultVipCard() {
        DefaultVipCardReq req = new DefaultVipCardReq();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<DefaultVipCardResp>() {
            @Override
            public void onGMSuccess(DefaultVipCardResp rm) {
                if (rm != null) {
                    isHasVipCard = true;
                    setVipData(rm);
                }
            }

            @Override
            public void onGMFail(ResultModel rm) {
                isHasVipCard = false;
                setVipData(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Always assigns a new list, so lists handed out earlier keep their old contents. Readers rely
     * on the index order: discount, card_id, card_order_id, card_name, expire_time.
     */
    public static void setVipData(DefaultVipCardResp rm) {
        if (rm == null) {
            myDefaultVipCardData = new ArrayList<>();
        } else {
            myDefaultVipCardData = new ArrayList<>();
            myDefaultVipCardData.add(rm.discount);
            myDefaultVipCardData.add(rm.card_id + "");
            myDefaultVipCardData.add(rm.card_order_id + "");
            myDefaultVipCardData.add(rm.card_name);
            myDefaultVipCardData.add(rm.expire_time);
        }
    }

    /**
     * Returns null rather than an empty list when there is no card.
     */
    public static ArrayList<String> getMyDefaultVipCardModel() {
        if (isHasVipCard) return myDefaultVipCardData;
        return null;
    }

    public static boolean checkIsVip(){
        return isHasVipCard;
    }

    //默认的会员卡
    public static ArrayList<String> cardDefaultData = new ArrayList<>();
    /**
     * Set by getCardDefault. It starts false until a response arrives.
     */
    public static boolean isHasCardDefault;
    /**
     * Follows the same pattern as getDefaultVipCard: a non-null success fills the data, onGMFail
     * clears it, and a null success changes nothing.
     */
    public void getCardDefault() {
        CardDefaultReq req = new CardDefaultReq();
        req.cp_id = 5;//android
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CardDefaultResp>() {
            @Override
            public void onGMSuccess(CardDefaultResp rm) {
                if (rm != null) {
                    isHasCardDefault = true;
                    setVipCardData(rm);
                }
            }

            @Override
            public void onGMFail(ResultModel rm) {
                isHasCardDefault = false;
                setVipCardData(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Stores two entries, card_id then card_name. The + "" turns a null card_name into the text
     * "null".
     */
    public static void setVipCardData(CardDefaultResp rm) {
        if (rm == null) {
            cardDefaultData = new ArrayList<>();
        } else {
            cardDefaultData = new ArrayList<>();
            cardDefaultData.add(rm.card_id+"");
            cardDefaultData.add(rm.card_name+"");
        }
    }

    public static ArrayList<String> getCardDefaultData() {

        // Returns null rather than an empty list when no default card was loaded.
        if (isHasCardDefault) return cardDefaultData;
        return null;
    }

    public static boolean checkIsHasCardDefault(){
        return isHasCardDefault;
    }

}
