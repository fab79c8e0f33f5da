/*
 * Shows a fixed list of video items passed in through the launch bundle and auto-plays the one row
 * that the scroll listener marks as active. launch stores the list under KEY_DATA, getBundleData
 * reads it back, and onRequest hands it to the list once, turns off all pull and scroll loading,
 * and calls active. active waits AUTO_DELAY_MILLIS on a timer, then asks the listener to activate
 * a row on the main thread. onActive hides the row's cover and, on Wi-Fi, starts its player; when
 * that video completes it scrolls to the next row and calls active again. onDeActive releases
 * every player, and the accelerometer listener is only registered between onResume and onPause.
 */
package com.sytalio.forum.ui.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeVideoListModel;
import com.sytalio.forum.ui.video.adapter.VideoListAdapter;
import com.sytalio.forum.utils.listvisiible.OnSingleActiveScrollListener;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.sytalio.forum.views.video.GMVideoPlayerStandard;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoPlayListActivity extends BasePullToRefreshListActivity<HomeVideoListModel> {

    /**
     * Key used both by launch to write the list and by getBundleData to read it back.
     */
    public static String KEY_DATA = "KEY_DATA";

    public static void launch(Context context, ArrayList<HomeVideoListModel> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, data);
        ActivityUtil.startActivity(context, VideoPlayListActivity.class, bundle);
    }

    /**
     * Created in setupViews and read by every timer callback from active, so active must not fire
     * before setupViews has run.
     */
    OnSingleActiveScrollListener onSingleActiveScrollListener;
    /**
     * Replaced in getBundleData by the list from the launch extras.
     */
    ArrayList<HomeVideoListModel> data = new ArrayList<>();


    /**
     * Auto-fullscreen listener fed by the accelerometer; registered in onResume and unregistered
     * in onPause.
     */
    JZVideoPlayer.JZAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
        // These are static player settings, so they apply to every JZVideoPlayer in the process
        // once this screen is created, not only to this list.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横向全屏
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//正常竖向
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregisterListener in onPause, so sensor events only arrive
        // while the screen is in the foreground.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Continues the playback that goOnPlayOnPause stopped in onPause.
        JZVideoPlayer.goOnPlayOnResume();
    }


    @Override
    protected int getRootViewId() {
        return R.layout.video_list_pull_to_refresh;
    }

    @Override
    public ArrayListAdapter<HomeVideoListModel> getListViewAdapter() {
        VideoListAdapter adapter = new VideoListAdapter(mContext);
        // Tapping a row's cover scrolls that row into view and, after the delay, lets the scroll
        // listener pick the active row again, which starts its video.
        adapter.setOnItemListener(new VideoListAdapter.OnItemListener() {
            @Override
            public void onItem(final int position) {
                // Ignores positions past the last item; with 5 items only 0 to 4 pass.
                if (position <= mAdapter.getCount() - 1) {
                    listView.smoothScrollToPosition(position);
                    active(AUTO_DELAY_MILLIS);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void setupViews() {
        // Static flag, reset before the views are built so players on this screen start with
        // sound.
        GMVideoPlayerStandard.isMute = false;
        super.setupViews();
        // Converts 48 dp to pixels for the list's top padding.
        setClip2PaddingTop(GMViewUtil.dip2px(mContext, 48));
        listView.setBackgroundColor(getResources().getColor(R.color.black));

        title_bar.setBackgroundColor(getResources().getColor(R.color.trans));
        title_bar.getLefIcon().setImageResource(R.drawable.ic_arrow_left_white);
        title_bar.setDividerVisible(View.GONE);

        onSingleActiveScrollListener = new OnSingleActiveScrollListener() {
            @Override
            public void onActive(View view, final int position) {
                // A null view means there is no row to act on, so nothing is changed.
                if (view == null) {
                    return;
                }
                View video_cover = ViewUtil.find(view, R.id.video_cover);
                video_cover.setVisibility(View.GONE);

                // Off Wi-Fi the cover is still hidden, but playback is not started automatically
                // and is left to the user.
                if (!JZUtils.isWifiConnected(mContext)) {
                    return;
                }

                GMVideoPlayerStandard videoPlayerView = (GMVideoPlayerStandard) ViewUtil.find(view, R.id.videoPlayerView);
                // Starts playback by simulating a tap on the player's own start button.
                videoPlayerView.startButton.performClick();
                // Set anew on each activation, so the completion handler always knows the position
                // of the row it belongs to.
                videoPlayerView.setOnVideoStateListener(new GMVideoPlayerStandard.SimpleVideoStateListener() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // With 5 items, finishing position 4 stops here, while finishing position
                        // 2 scrolls to 3 and reactivates after 500 ms, so videos play one after
                        // another down the list.
                        if (position == mAdapter.getCount() - 1) {
                            return;
                        }
                        if (position <= mAdapter.getCount() - 2) {
                            listView.smoothScrollToPosition(position + 1);
                            active(AUTO_DELAY_MILLIS);
                        }
                    }
                });
            }

            @Override
            public void onDeActive(View view, int position) {
                if (view == null) {
                    return;
                }
                // Releases all players, not just this row's, so at most one video keeps playing as
                // rows change.
                JZVideoPlayerStandard.releaseAllVideos();
                View video_cover = ViewUtil.find(view, R.id.video_cover);
                video_cover.setVisibility(View.VISIBLE);
            }
        };
        addOnScrollListener(onSingleActiveScrollListener);

    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        data = (ArrayList<HomeVideoListModel>) bundle.getSerializable(KEY_DATA);
    }

    /**
     * The page number is not used: the passed-in list is shown as it is, and every kind of loading
     * is switched off because there is nothing more to fetch.
     */
    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        dealGetedData(data);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        // Activates the first visible row after the delay, which starts autoplay.
        active(AUTO_DELAY_MILLIS);
    }

    /**
     * Holds only the most recent timer from active; onDestroy cancels it if it is still pending.
     */
    Subscription subscription;
    /**
     * Delay in milliseconds used by every call to active.
     */
    int AUTO_DELAY_MILLIS = 500;

    /**
     * Emits once after the delay and switches to the main thread, because activiteView works on
     * the list's views.
     */
    public void active(long delay) {
        subscription = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onSingleActiveScrollListener.activiteView(listView);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // A true result means the player handled the back press itself, so the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-fullscreen sensor events while paused; pairs with the registration in
        // onResume.
        sensorManager.unregisterListener(sensorEventListener);
        // Pauses the current video; onResume continues it with goOnPlayOnResume.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the players and cancels a pending timer so activiteView does not run after the
        // screen is gone.
        JZVideoPlayer.releaseAllVideos();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
