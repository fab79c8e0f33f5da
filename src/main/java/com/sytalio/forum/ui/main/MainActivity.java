package com.sytalio.forum.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.widgets.TabManager;
import com.gm.login.event.BindEvent;
import com.gm.login.event.LoginEvent;
import com.gm.login.event.RegisterEvent;
import com.gm.share.ShareResultEvent;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.common.models.pushServiceModel;
import com.sytalio.forum.event.HaveNewNotifyEvent;
import com.sytalio.forum.event.HomeScrollTopEvent;
import com.sytalio.forum.event.MessageReadAllEvent;
import com.sytalio.forum.event.PublishEvent;
import com.sytalio.forum.push.PushReceiver;
import com.sytalio.forum.push.hmsagent.HuaweiPushRevicer;
import com.sytalio.forum.ui.main.util.MainActivityStateUtil;
import com.sytalio.forum.ui.tab_index.HomeIndexFragment;
import com.sytalio.forum.ui.tab_message.MessageHomeFragment_;
import com.sytalio.forum.ui.tab_pet.PetRaiseFragment;
import com.sytalio.forum.ui.tab_profile.UserProfileStatusFragment_;
import com.sytalio.forum.ui.tab_publish.ShootingFragment_;
import com.sytalio.forum.utils.AppExitUtil;
import com.sytalio.forum.utils.NotifyUtil;
import com.sytalio.forum.utils.StyleUtil;
import com.sytalio.forum.utils.VideoUrlUtil;
import com.sytalio.forum.utils.WelcomeAnimUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends GMBaseActivity implements HuaweiPushRevicer.IPushCallback {
    public static List<String> logList = new CopyOnWriteArrayList<>();
    public static final String path = GMFileUtil.CACHE_PATH + "data.txt";
    public static final String TAG = "MainActivity";
    // Fragment标签
    public static final String TAB_HOME = "TAB_HOME";// 首页
    public static final String TAB_PLAY = "TAB_PLAY";// 宠物
    public static final String TAB_PUBLISH = "TAB_PUBLISH";//发布
    public static final String TAB_MESSAGE = "TAB_MESSAGE";//消息
    public static final String TAB_MINE = "TAB_MINE";//我的
    public static final String SCENE_TYPE = "SceneType";//发布拍摄场景
    private MobPushReceiver receiver;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, MainActivity.class);
    }

    public static void launch(Context context, int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_INDEX, tabIndex);
        ActivityUtil.startActivity(context, MainActivity.class, bundle);
    }

    private final String KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX";

    private TabHost mTabHost;
    private TabManager mTabManager;

    /**
     * 当前Tab索引
     */
    private int statusCurrIndex = 0;
    private View divider;
    //mainActivity的统计类
    MainActivityStateUtil mainActivityStateUtil;

    private FrameLayout fl_bottom_shooting;
    private TextView iv_mine_dot;
    private ImageView iv_mine_dot_img;
    public static final String TAB_INDEX = "TAB_INDEX";
    public int tabIndex;
    private TextView mLogView = null;
    TextView logText = null;
    public static MainActivity sInstance;
    String phone_type = "";
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pushServiceModel.Init(this);
        super.onCreate(savedInstanceState);
        sInstance = this;
        mainActivityStateUtil = new MainActivityStateUtil(this);
        mainActivityStateUtil.onCreate();
        //注册Eventbus
        EventBus.getDefault().register(this);
        setContentView(R.layout.main_activity_layout);
        initMainTabView();
        initTabView();

        if (savedInstanceState != null) {
            statusCurrIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX);
        }
        setSwipeBackEnable(false);
        //判断是否为debug模式
        mainActivityStateUtil.isDebug();
        try {
            int height = getStatusBarHeight();
            if (height == 0) {
                height = ResUtil.getDimen(R.dimen.status_bar_height);
            }
            LoadingPopView.sHeight = DisplayUtil.getScreenHeightInPx(GlobalContext.getContext()) - height
                    - ResUtil.getDimen(R.dimen.title_bar_height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //闪屏界面出现入场动画
        showWelcomeAnim();
        //推送
        dealPushResponse(this.getIntent());
        registerBroadcast();
        pushMessageInit();
    }

    public void pushMessageInit() {
        String MANUFACTURER = Build.MANUFACTURER;

        if (MANUFACTURER != null && MANUFACTURER.length() > 0) {
            phone_type = MANUFACTURER.toLowerCase();
        }

        LogUtil.d("[whx]--phone_type--" + phone_type + "--end");
        if (phone_type.equals("huawei")) {
            //华为平台接入
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    // HMS连接服务的结果返回
                }
            });
            getToken();

        } else if (phone_type.equals("xiaomi")) {
            LogUtil.d("[whx]--main--xiaomi");

        } else if (phone_type.equals("oppo")) {

        } else if (phone_type.equals("vivo")) {
            //vivo平台接入
            LogUtil.d("[whx]---main--VIVO--init");
            initVivoPush(this);
        } else if (phone_type.equals("meizu")) {

        } else {
            //MobPush.getRegistrationId()获取推送消息设备ID
            MobPush.getRegistrationId(new MobPushCallback<String>() {
                @Override
                public void onCallback(String o) {
                    //返回值o为推送消息的设备ID
                    System.out.println("[whx]--" + Thread.currentThread().getId() + " RegistrationId:" + o);
                }
            });
        }
    }


    /**
     * 初始化VIVO
     */
    public static void initVivoPush(Context context) {
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                if (i == 0) {
                    LogUtil.d("[whx]--打开推送服务成功");

                } else {
                    LogUtil.d("[whx]--打开推送服务失败");
                }
            }
        });
    }


    /**
     * 注册广播
     */
    private void registerBroadcast() {
        //基于事件的回调方式
        HuaweiPushRevicer.registerPushCallback(this);
    }


    private void getToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                LogUtil.d("[whx]---get token: end" + " code=" + rtnCode);
            }
        });
    }

    @Override
    public void onReceive(Intent intent) {
        LogUtil.d("[whx]--main--onReceive");
        if (intent != null) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if ("action.updateToken".equals(action)) {
                    token = bundle.getString("action.updateToken");
                    LogUtil.d("[whx]--getToken-huawei-" + token);
                    PushReceiver.sendCID(token + "", MainActivity.this.mContext, "2");

                } else if ("action.updateUI".equals(action)) {
                    LogUtil.d("[whx]--getLog-token--" + bundle.getString("log"));
                }
            }
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        setIntent(intent);

        Bundle b = intent.getExtras();
        if (b != null) {
            dealPushResponse(intent);
            tabIndex = b.getInt(TAB_INDEX, -1);
            if (tabIndex < 0 || tabIndex > 4) {
                return;
            }
            if (tabIndex == 2) {//不能点击发布页面
                return;
            }
            mTabHost.setCurrentTab(tabIndex);
        }
    }

    private void dealPushResponse(Intent intent) {
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b == null)
                return;
            Set<String> keySet = b.keySet();
            if (keySet == null || keySet.isEmpty())
                return;
            for (String key : keySet) {
                if (key.equals("msg")) {
                    MobPushNotifyMessage message = (MobPushNotifyMessage) b.getSerializable(key);
                    if (message != null) {
                        message.getExtrasMap();
                    }
                }
            }
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void showWelcomeAnim() {
        WelcomeAnimUtil util = new WelcomeAnimUtil();

        util.showDropAnim(this);
        util.showWelcomeAnim(this);
    }


    /**
     * 跳转Tab
     */
    public void onEvent(GMJumpHomeEvent.JumpTab event) {
        if (event == null) {
            return;
        }
        if (event.tab == 0) { //跳到home
            HomeIndexFragment.getInstance().goToDynamic();
            mTabHost.setCurrentTab(event.tab);
        } else if (event.tab == 1) {//跳到关注
            EventBus.getDefault().post(true);
            HomeIndexFragment.getInstance().goToFollow();
            mTabHost.setCurrentTab(0);
        }
    }

    /**
     * 绑定手机号后跳转Tab
     */
    public void onEvent(BindEvent.Phone event) {
        mTabHost.setCurrentTab(0);
    }


    /*****************************************事件start****************************************/
    /*****************************************登入登出流程start****************************************/
    public void onEvent(final LoginEvent.LoginSuccess event) {
        mainActivityStateUtil.initLocation();
        mainActivityStateUtil.updateCartList();
        mainActivityStateUtil.autoSign();
    }

    //注销登录的回调
    public void onEvent(LoginEvent.Logoff event) {
        mainActivityStateUtil.loginOff();
    }

    /*****************************************登入登出流程end****************************************/


    /*****************************************注册流程 start**************************************/

    public void onEvent(RegisterEvent.RegisterSuccess event) {
        mainActivityStateUtil.launchFillInfo(); //注册成功后，跳到首页
        mTabHost.setCurrentTab(0);

        //注册成功后 隔3s弹窗
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.this.isFinishing()) {
                    mainActivityStateUtil.httpMyCouponCount();
                }
            }
        }, 3000);
    }


    /**
     * 发布
     */
    public void onEvent(PublishEvent event) {
        LogUtil.d("PublishEvent result %s type %s", event.resultType, event.publishType);
    }

    /*****************************************事件end****************************************/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_INDEX, statusCurrIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainActivityStateUtil.onResume();
        sInstance = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainActivityStateUtil.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mainActivityStateUtil.onDestroy();
        VideoUrlUtil.shutDown();

        MobPush.removePushReceiver(receiver);
        HuaweiPushRevicer.unRegisterPushCallback(this);
        sInstance = null;
    }

    /**
     * 初始化主Tab View
     */
    private void initMainTabView() {
        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        divider = findViewById(R.id.divider);
        StyleUtil.updateBottomBg(tabWidget, divider);
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabManager = new TabManager(this, mTabHost, android.R.id.tabcontent);

        mTabManager.addTab(mTabHost.newTabSpec(TAB_HOME).setIndicator(createTabIndicatorView(R.layout.tab_item_home, 1)), HomeIndexFragment.class, null);

        getJsonObject(17);
        mTabManager.addTab(mTabHost.newTabSpec(TAB_PLAY).setIndicator(createTabIndicatorView(R.layout.tab_item_pets, 2)),
                PetRaiseFragment.class, null);

        mTabManager.addTab(mTabHost.newTabSpec(TAB_PUBLISH).setIndicator(createTabIndicatorView(R.layout.tab_item_empty, 3)), ShootingFragment_.class, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAB_MESSAGE).setIndicator(createTabIndicatorView(R.layout.tab_item_message, 4)), MessageHomeFragment_.class, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAB_MINE).setIndicator(createTabIndicatorView(R.layout.tab_item_my, 5)), UserProfileStatusFragment_.class, null);

        mTabHost.getTabWidget().getChildAt(0).setTag(TAB_HOME);
        mTabHost.getTabWidget().getChildAt(1).setTag(TAB_PLAY);
        mTabHost.getTabWidget().getChildAt(2).setTag(TAB_PUBLISH);
        mTabHost.getTabWidget().getChildAt(3).setTag(TAB_MESSAGE);
        mTabHost.getTabWidget().getChildAt(4).setTag(TAB_MINE);
        final int count = mTabHost.getTabWidget().getChildCount();
        // Tab按钮添加统计事件
        for (int i = 0; i < count; i++) {
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(new OnTabTouchListener());
        }
    }


    /**
     * 生成包含来源和头像的JSON字符串
     *
     * @return
     */
    public String getJsonObject(int jumpTab) {
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            String url = UserUtil.getAvatar();
            if (StringUtils.isEmpty(url)) {
                url = "http://img1.sytalio.com/diary/head/cover-s.rd.png";
            }
            jsonObject.put("fromNative", jumpTab);
            jsonObject.put("avatar", url);
            data = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 统计我的未读
     *
     * @param event
     */
    public void onEvent(HaveNewNotifyEvent event) {
        mainActivityStateUtil.updateMine_Dot();
    }

    /**
     * 创建Tab样式视图
     *
     * @return
     */
    private View createTabIndicatorView(int layoutId, int tabIndex) {
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        if (layoutId == R.layout.tab_item_message) {//消息tab需要显示未读标记
            iv_mine_dot = (TextView) view.findViewById(R.id.iv_mine_dot);
            iv_mine_dot_img = (ImageView) view.findViewById(R.id.iv_mine_dot_img);
            int readCount = NotifyUtil.getReadCount();
            if (readCount <= 0) {
                iv_mine_dot.setVisibility(View.INVISIBLE);
                iv_mine_dot_img.setVisibility(View.GONE);
            } else {
                if (UserUtil.getUid() > 0) {
                    if (NotifyUtil.getDotType() == 2) {
                        iv_mine_dot_img.setVisibility(View.GONE);
                        iv_mine_dot.setVisibility(View.VISIBLE);
                        if (readCount > 99) {
                            iv_mine_dot.setText("99+");
                        } else {
                            iv_mine_dot.setText("" + readCount);
                        }
                    } else {
                        iv_mine_dot.setVisibility(View.GONE);
                        iv_mine_dot_img.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_mine_dot.setVisibility(View.INVISIBLE);
                    iv_mine_dot_img.setVisibility(View.GONE);
                }
            }
        }

        return StyleUtil.updateTabStyle(layoutId, tabIndex, view);
    }

    /**
     * 主页Tab触摸监听，统计切换并处理重复点击回到顶部
     */
    class OnTabTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                String curTabTag = mTabHost.getCurrentTabTag();
                String tag = (String) v.getTag();
                if (curTabTag != null && !curTabTag.equalsIgnoreCase(tag)) {
                    // 首页、宠物、发布、消息、我的按钮点击事件统计
                    AnalysisUtil.onEvent(mContext, "APP_TAB_CLICK_COUNT", curTabTag);
                    //切换tab后，统计一下勋章页面的使用时长
                    if (mainActivityStateUtil != null) mainActivityStateUtil.httpMedal();
                    if (TAB_PUBLISH.equals(curTabTag)) {//如果当前的Tab是发布的tab，那么久不能回到其它的Fragment。
                        return true;
                    }

                } else if (TAB_HOME.equals(curTabTag)) {
                    EventBus.getDefault().post(new HomeScrollTopEvent(0));
                } else if (TAB_PLAY.equals(curTabTag)) {
                    EventBus.getDefault().post(new HomeScrollTopEvent(1));
                } else if (TAB_MESSAGE.equals(curTabTag)) {
                    EventBus.getDefault().post(new HomeScrollTopEvent(3));
                }
            }
            return result;
        }
    }


    AppExitUtil exitUtil = new AppExitUtil(2000L) {

        @Override
        public void onInterval() {
            GMToastUtil.showToast(R.string.press_once_again_exit_app);
        }

        @Override
        public void onExit() {
            doExit();
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return exitUtil.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化拍摄和上传按钮
     */
    @SuppressLint("InflateParams")
    private void initTabView() {
        fl_bottom_shooting = (FrameLayout) findViewById(R.id.fl_bottom_shooting);

        int width = DisplayUtil.getScreenWidthInPx(this) / 5;
        fl_bottom_shooting.getLayoutParams().width = width;
        fl_bottom_shooting.getLayoutParams().height = width;

        fl_bottom_shooting.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mainActivityStateUtil.goToPhotoAndVideo(v);
            }
        });

        ImageView iv_shooting = (ImageView) findViewById(R.id.iv_shooting);
        StyleUtil.updateMidDrawable(iv_shooting);

    }

    private void doExit() {
        //退出需要删除图片编辑缓存目录
        GMFileUtil.deleteGMEditPicDir();
    }

    public void onEvent(ShareResultEvent event) {
        mainActivityStateUtil.shareEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /*******************************上次的选择场景*****************/
    public static void saveChooseSceneType(int type) {
        List<String> textList = new ArrayList<>();
        textList.add(0, type + "");
        GMFileUtil.saveObject(textList, path, SCENE_TYPE);
    }

    //当上面的文件不存在的时候,一定要返回默认值
    public static int getChooseSceneType() {
        List<String> textList = (List<String>) GMFileUtil.readObject(path, SCENE_TYPE);
        if (textList == null) {//默认值
            return 1;
        } else {
            return FormatUtil.str2Int(textList.get(0));
        }
    }


    /*************************************end************************************/
    //重新创建页面
    public void refresh() {
        recreate();
    }

    /**
     * 更新消息tab的未读标记
     *
     * @param event
     */
    public void onEvent(MessageReadAllEvent event) {
        int count = event.count;
        if (count <= 0) {
            iv_mine_dot.setVisibility(View.INVISIBLE);
            iv_mine_dot_img.setVisibility(View.GONE);
        } else {
            if (UserUtil.getUid() > 0) {
                if (event.type == 2) {//私信消息
                    if (count > 99) {
                        iv_mine_dot.setText("99+");
                    } else {
                        iv_mine_dot.setText("" + count);
                    }
                    iv_mine_dot.setVisibility(View.VISIBLE);
                    iv_mine_dot_img.setVisibility(View.GONE);

                } else {
                    iv_mine_dot.setVisibility(View.GONE);
                    iv_mine_dot_img.setVisibility(View.VISIBLE);
                }
            } else {
                iv_mine_dot.setVisibility(View.INVISIBLE);
                iv_mine_dot_img.setVisibility(View.GONE);
            }
        }
    }

    public void refreshLogInfo() {
        String text = "";
        for (String log : logList) {
            text += log + "\n\n";
        }
        mLogView.setText(text);
    }
}
