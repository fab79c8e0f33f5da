package com.sytalio.forum;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.StringUtils;
import com.gm.lib.data.SettingPreference;
import com.gm.lib.net.GMRequestConfig;
import com.gm.login.config.LoginChannel;
import com.gm.ui.base.BaseActivity;
import com.mob.pushsdk.MobPushReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sytalio.forum.common.models.pushServiceModel;
import com.sytalio.forum.db.GreenDaoUtil;
import com.sytalio.forum.utils.AppStatusLife;
import com.sytalio.forum.utils.GrowingIOActivityLife;
import com.sytalio.forum.utils.JDKeplerUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.github.hiteshsondhi88.libffmpeg.FFMpegUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：持有应用上下文和推送用到的前台标记，在第一个页面之前初始化图片加载、数据库、
 * 页面生命周期订阅和推送。
 */
public class AppApplication extends Application {

    private static AppApplication sInstance;

    /** 聊天页面是否在前台，推送据此决定是否弹通知 */
    public static boolean sChattingActivityIsForeground = false;
    /** 消息中心是否在前台 */
    public static boolean sMessageCenterActivityIsForeground = false;
    /** MobPush 的消息回调 */
    public static MobPushReceiver receiver;

    private final List<Activity> mActivities = new ArrayList<>();

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        GlobalContext.setContext(this);
        // 正式环境的接口地址；调试页或测试可以改存别的地址
        if (StringUtils.isEmpty(SettingPreference.getInstance().getBaseUrl())) {
            GMRequestConfig.setRequestUrl("https://api.prod.example/v2");
        }
        // 第三方登录和绑定用本应用（领当）的类型码
        LoginChannel.CHANNEL = LoginChannel.LINGDANG;
        BaseActivity.mSubscribers.add(new AppStatusLife());
        BaseActivity.mSubscribers.add(new GrowingIOActivityLife());
        registerActivityLifecycleCallbacks(new ActivityRecorder());
        ImageLoaderUtil.init();
        // GMImageLoaderIUtil（清除缓存等）用的是 Universal-Image-Loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        GreenDaoUtil.initGreenDao();
        JDKeplerUtil.init(this);
        FFMpegUtils.init(this);
        receiver = pushServiceModel.getPushReceiver();
    }

    /**
     * 退出应用：关闭所有打开的页面
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    private class ActivityRecorder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
