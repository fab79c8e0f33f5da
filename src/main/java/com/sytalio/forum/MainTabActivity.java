/*
 * Runs the app's main screen: five fragment tabs under a TabHost driven by TabManager, a send
 * button that opens a full-screen popup with post and diary shortcuts, a press-back-twice exit,
 * and a single location fix that is uploaded to the server. onCreate builds the tabs, then the
 * popup, restores the saved index, and queues a version check on the handler 2000 ms later. It
 * then starts the location client and the notification service. The popup is built on first show
 * and reused, and its dismiss listener puts the send button's icon back. MyLocationListener stops
 * the client on its first fix and passes the result to uploadLocationInfo, which sends it through
 * Volley.
 */
package com.sytalio.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gm.lib.widgets.TabManager;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.util.SytalioAnalyze;
import com.sytalio.forum.util.SytalioFileUtil;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.entity.LocationReq;
import com.testin.agent.TestinAgent;

import java.lang.ref.WeakReference;

/**
 * 首页
 */
public class MainTabActivity extends FragmentActivity {

    public static final String TAG = "MainTabActivity";

    /**
     * Message code that MyHandler.handleMessage sends to firstInit.
     */
    public static final int MSG_FIRST_INIT = 100; //首次初始化
    /**
     * These tags name the TabSpecs and are also set as view tags on the indicators, so
     * OnTabTouchListener can compare a touched view with the current tab.
     */
    public static final String TAB_HOME = "TAB_HOME";
    public static final String TAB_DIARY = "TAB_DIARY";
    public static final String TAB_MY = "TAB_MY";
    public static final String TAB_EMPTY = "TAB_EMPTY";
    public static final String TAB_SETTING="TAB_SETTING";

    private TabHost mTabHost;
    private TabManager mTabManager;
    private Button mPostBtn; //右下角的小窗口打开按钮
    private PopupWindow popupWindow; //右下角的小窗口
    private LinearLayout mPopupView; //右下角的小窗口布局

    private final String KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX";
    /**
     * Only written to Bundle under KEY_CURRENT_INDEX in onSaveInstanceState and read back in
     * onCreate.
     */
    private int statusCurrIndex = 0;// 当前页面

    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;

    /**
     * Assigned in onCreate after initTabView has attached the shortcut listeners; those listeners
     * use it only on a click, by which time it is set.
     */
    private MyHandler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity_layout);

        // setContentView must come first because both init methods look up views in the content
        // layout, including the send button.
        initMainTabView();
        initTabView();

        // Read only when the activity is being recreated; on a fresh start the index stays 0.
        if (savedInstanceState != null) {
            statusCurrIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX);
        }

        mHandler = new MyHandler(this);
        // The version check runs 2000 ms after creation, on the handler's thread, through a posted
        // Runnable rather than a message.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                CheckVersion cv = new CheckVersion(MainTabActivity.this);
                cv.check(false);
            }
        }, 2000);

        TestinAgent.init(this, "YOUR_TESTIN_APP_KEY");
        TestinAgent.setUserInfo(UserPreference.getInstance().getUserUid() + "-" + UserPreference.getInstance().getUserName());

        // onDestroy dereferences mLocationClient, so it must be created here in every onCreate.
        initLocation();

        //通知推送
        startService(new Intent("com.sytalio.forum.CheckNotifyService"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The index is written before super so it is in the bundle the framework saves.
        outState.putInt(KEY_CURRENT_INDEX, statusCurrIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化主页
     */
    void firstInit() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        GMLog.i(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        GMLog.i(TAG, "onResume");
    }

    @Override
    protected void onDestroy() {
        // Releases the client if no fix arrived before the activity ends; the listener does the
        // same unregister and stop after the first fix.
        mLocationClient.unRegisterLocationListener(mMyLocationListener);
        mLocationClient.stop();
        super.onDestroy();
    }

    private void initMainTabView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is required before adding tabs when the TabHost is found by id instead of coming
        // from a TabActivity.
        mTabHost.setup();
        mTabManager = new TabManager(this, mTabHost, R.id.realtabcontent);

        // The order of addTab calls fixes the widget child indices 0 to 4 that the tag assignments
        // below rely on.
        mTabManager.addTab(mTabHost.newTabSpec(TAB_HOME).setIndicator(createTabIndicatorView(R.layout.tab_item_home)), Tab1BBS.class, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAB_DIARY).setIndicator(createTabIndicatorView(R.layout.tab_item_diary)), Tab2HotImage.class, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAB_EMPTY).setIndicator(createTabIndicatorView(R.layout.tab_item_my)), TabEmptyFragment.class, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAB_MY).setIndicator(createTabIndicatorView(R.layout.tab_item_my)), Tab3My.class, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAB_SETTING).setIndicator(createTabIndicatorView(R.layout.tab_item_setting)), Tab4SettingFragment.class, null);

        // 给每个tab设置tag
        mTabHost.getTabWidget().getChildAt(0).setTag(TAB_HOME);
        mTabHost.getTabWidget().getChildAt(1).setTag(TAB_DIARY);
        mTabHost.getTabWidget().getChildAt(2).setTag(TAB_EMPTY);
        mTabHost.getTabWidget().getChildAt(3).setTag(TAB_MY);
        mTabHost.getTabWidget().getChildAt(4).setTag(TAB_SETTING);
        // Every indicator gets its own touch listener so tab switches can be counted before the
        // TabHost handles the tap.
        int numberOfTabs = mTabHost.getTabWidget().getChildCount();
        for (int i = 0; i < numberOfTabs; i++) {
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(new OnTabTouchListener());
        }
    }

    private View createTabIndicatorView(int layoutId) {
        // Inflated with no parent, so the root's layout params are not applied; the cast requires
        // each tab layout's root to be a RelativeLayout.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(layoutId, null);
        return view;
    }

    /**
     * 点击2次退出程序
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit: exitTime starts at 0, so the first back always shows the toast. For
        // example, a press at t=10000 sets exitTime=10000, a press at 11500 (gap 1500 ≤ 2000)
        // exits, and a press at 12500 (gap 2500) only toasts again.
        boolean isUsed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                UtilWidget.showToast(MainTabActivity.this, R.string.press_once_again_exit_app);
                exitTime = System.currentTimeMillis();
            } else {
                // Temporary edit pictures are deleted before finish closes the activity.
                doExit();
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs here.
            isUsed = true;
        } else {
            isUsed = super.onKeyDown(keyCode, event);
        }
        return isUsed;
    }

    @SuppressLint("InflateParams")
    private void initTabView() {
        // Inflated once; the same view becomes the popup content each time it is shown.
        mPopupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.send_shortcut_btn, null);

        // 过渡动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Both shortcut sets share these two animations: scale from 1.0 to 1.3 about the view's
        // centre while fading from opaque to invisible, so a tapped shortcut grows and vanishes.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        // 创建发帖点击动画、监听
        final AnimationSet animaSetPosts = new AnimationSet(false);
        // With false, each child keeps its own interpolator; the duration set on the set applies
        // to both children.
        animaSetPosts.setDuration(200);
        animaSetPosts.addAnimation(scaleAnimation);
        animaSetPosts.addAnimation(alphaAnimation);
        animaSetPosts.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted to the handler so the popup is dismissed and the editor launched after
                // the animation callback returns, not inside it.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        hidePopupWindow();
                        // The popup is hidden either way; the post editor opens only when the
                        // login check passes.
                        if (UserLoginUtil.checkLogin(MainTabActivity.this, true)) {
                            Intent intent = new Intent(MainTabActivity.this, SendPostsActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        Button writePostBtn = (Button) mPopupView.findViewById(R.id.tab_send_posts_btn);
        writePostBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click only starts the animation; hiding the popup and opening the editor wait
                // for onAnimationEnd.
                v.startAnimation(animaSetPosts);
            }
        });

        // 创建发日记点击动画、监听
        final AnimationSet animaSetDiary = new AnimationSet(false);
        animaSetDiary.setDuration(200);
        animaSetDiary.addAnimation(scaleAnimation);
        animaSetDiary.addAnimation(alphaAnimation);
        animaSetDiary.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        hidePopupWindow();
                        if (UserLoginUtil.checkLogin(MainTabActivity.this, true)) {
                            // Same sequence as the post shortcut, opening the diary editor
                            // instead.
                            Intent intent = new Intent(MainTabActivity.this, SendDiaryActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        Button writePicBtn = (Button) mPopupView.findViewById(R.id.tab_send_diary_btn);
        writePicBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(animaSetDiary);
            }
        });

        // A tap on the popup's background, outside the two buttons, closes it.
        mPopupView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopupWindow();
            }
        });

        mPostBtn = (Button) findViewById(R.id.main_tab_layout_send);
        mPostBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button serves only as the anchor for showAtLocation; the popup is placed at
                // the bottom of the screen.
                showPopupWindow(v, mPopupView);
            }
        });
    }

    private void showPopupWindow(View parent, View view) {
        // The window and its listeners are set up once; later calls just show the existing window
        // again.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);

            mPostBtn.setBackgroundResource(R.drawable.tab_send_close);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Restores the send icon on every dismiss, whether by back, an outside tap or
                    // hidePopupWindow.
                    mPostBtn.setBackgroundResource(R.drawable.tab_send_btn);
                }
            });

            // 使其聚集
            popupWindow.setFocusable(true);
            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);

            // 这个是为了点击返回键和外部时PopupWindow消失设置的
            popupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        }

        // 显示在屏幕底部
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    public void hidePopupWindow() {
        // Does nothing before the popup has first been shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 删除临时文件
     */
    private void doExit() {
        SytalioFileUtil.deleteSytalioEditPicDir();
       
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initLocation() {
        mLocationClient = new LocationClient(this);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
        option.setCoorType("gcj02");// 返回的定位结果是国测局经纬度
        option.setScanSpan(2000);// 设置发起定位请求的间隔时间为2000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);

        // After start, the first fix reaches MyLocationListener, which stops the client, so the
        // 2000 ms scan span normally produces one upload.
        mLocationClient.start();
    }

    /**
     * 上传定位结果到服务器
     */
    private void uploadLocationInfo(BDLocation location) {
        LocationReq req = new LocationReq();
        // Coordinates are sent as strings, made by joining the double with an empty string.
        req.longitude = "" + location.getLongitude();
        req.latitude = "" + location.getLatitude();
        req.province = location.getProvince();
        req.city = location.getCity();
        req.area = location.getDistrict();
        req.address = location.getStreet();

        RequestParam<LocationReq> request = new RequestParam<LocationReq>();
        request.setData(req);
        // The success and error listeners both discard the result, so the upload is
        // fire-and-forget.
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {
            @Override
            public void onResponse(ResponseParam response) {
                if (response.isReqSuccess()) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Each upload builds its own request queue.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(volleyRequest);
    }

    /**
     * 定位监听，只需要定位一次，将位置信息上传到服务器
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Receive Location
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            // Unregistering and stopping here turns the periodic scan into one fix per activity
            // instance.
            mLocationClient.stop();

            uploadLocationInfo(location);
        }
    }

    /**
     * Handler防止造成内存泄漏
     */
    static class MyHandler extends Handler {

        /**
         * The handler holds the activity weakly, so it does not keep the activity alive.
         */
        private final WeakReference<MainTabActivity> mActivity;

        public MyHandler(MainTabActivity activity) {
            mActivity = new WeakReference<MainTabActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainTabActivity activity = mActivity.get();

            switch (msg.what) {
                case MSG_FIRST_INIT:
                    activity.firstInit();
                    break;
            }
        }
    }

    /**
     * Description: 记录用户每次点击Tab导致的跳转统计
     */
    class OnTabTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Counts only when the finger lifts, so one tap is recorded at most once.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                String currentSelectedTag = mTabHost.getCurrentTabTag();
                String currentTouchTag = (String) v.getTag();

                // Tags are compared ignoring case; touching the tab already selected records
                // nothing, and TAB_EMPTY and TAB_SETTING have no code.
                if (!currentSelectedTag.equalsIgnoreCase(currentTouchTag)) {
                    if (TAB_HOME.equals(currentTouchTag)) {
                        SytalioAnalyze.getInstance().statistics("15");
                    } else if (TAB_DIARY.equals(currentTouchTag)) {
                        SytalioAnalyze.getInstance().statistics("16");
                    } else if (TAB_MY.equals(currentTouchTag)) {
                        SytalioAnalyze.getInstance().statistics("17");
                    }
                }
            }

            // Returning false leaves the event to the TabHost, so the tab still switches.
            return false;
        }
    };

}
