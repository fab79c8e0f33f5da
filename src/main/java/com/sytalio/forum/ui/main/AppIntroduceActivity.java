/*
 * Runs a four-page intro pager whose video plays in a view sized from the screen width, and whose
 * last page closes on tap through a listener. onContentChanged runs onInit, which looks up the
 * views, builds the pages and then attaches the listeners, in that order. Playback state lives in
 * videoStarted, skipResume and videoPosition, which the lifecycle methods and the listener classes
 * of this package change through callStartVideo and callPauseVideo. onPause and onResume work as a
 * pair, so video the user paused stays paused when the screen comes back, while other video
 * resumes.
 */
package com.sytalio.forum.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.ScreenUtil;
import com.gm.lib.base.GMBaseActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.DeviceUtil;
import com.sytalio.forum.views.CropTopImageView;

import java.util.ArrayList;
import java.util.List;

public class AppIntroduceActivity extends GMBaseActivity {

    /**
     * Bundle key that launch writes and initExtras reads back.
     */
    public static String IS_FIRST_KEY = "isFirst";

    public static void launch(Activity activity, boolean isFirst) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FIRST_KEY, isFirst);
        ActivityUtil.launch(activity, AppIntroduceActivity.class, bundle);
    }

    private ViewPager viewPager;
    CropTopImageView videoCover;
    private VideoView videoView;
    ImageView pauseButton;

    /**
     * Milliseconds from VideoView.getCurrentPosition, saved by pauseVideo and handed to startVideo
     * from onResume.
     */
    int videoPosition = 0;
    /**
     * Set by onPause only when no video was playing, so the next onResume does not start it.
     * onResume clears it every time.
     */
    private boolean skipResume = false;

    boolean isFirst = true;
    /**
     * Guard that makes startVideo run once until pauseVideo clears it, and makes pauseVideo skip
     * when nothing was started.
     */
    boolean videoStarted = false;

    private List<CropTopImageView> pageViews = new ArrayList<>();
    /**
     * Order here is page order. The adapter count comes from this length, and the last entry's
     * view gets the enter-app click in setListeners.
     */
    private int[] pageImages = {
            R.drawable.app_introduce_video,
            R.drawable.app_introduce_tag,
            R.drawable.app_introduce_action,
            R.drawable.app_introduce_start_app
    };

    // Entry points for the listener classes of this package into the private playback methods
    static void callStartVideo(AppIntroduceActivity activity, int position) {
        activity.startVideo(position);
    }

    static void callPauseVideo(AppIntroduceActivity activity, boolean isCustomPause) {
        activity.pauseVideo(isCustomPause);
    }

    /**
     * Called after the layout is set, so findViews can find every view that onInit needs.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        onInit();
    }

    protected void onInit() {
        setBaseEnabled(false);

        findViews();
        setupPages();
        setListeners();
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        isFirst = bundle.getBoolean(IS_FIRST_KEY);
    }

    @Override
    protected int getLayoutId() {
        // The fullscreen flag is added here as a side effect, before the layout this method
        // returns is inflated.
        if (DeviceUtil.isMeizu()) {
            LogUtil.log("Meizu");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return R.layout.app_introduce_activity;
    }

    private void findViews() {
        viewPager = (ViewPager) findView(R.id.vp_app_introduce);
        videoCover = (CropTopImageView) findView(R.id.civ_app_introduce_video);
        videoView = (VideoView) findView(R.id.vv_app_introduce);

        // Integer math truncates at each step. For a width of 1080, padding is 2160/17 = 127, the
        // top margin is 190, the video width is 889 and its height is 2667/4 = 666.
        int padding = ScreenUtil.getScreenWidth(this) * 2 / 17;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        lp.setMargins(padding, padding * 3 / 2, padding, 0);
        lp.width = padding * 7;
        lp.height = lp.width * 3 / 4;
        videoView.setLayoutParams(lp);

        //设置视频地址
        videoView.setVideoPath("android.resource://" + getPackageName() + "/2131099649");

        pauseButton = (ImageView) findView(R.id.vv_pause);
    }

    private void setupPages() {
        // Each drawable gets its own view, and these same instances are reused by the adapter for
        // the life of the activity.
        for (int i = 0; i < pageImages.length; i++) {
            CropTopImageView iv = new CropTopImageView(this);
            iv.setImageResource(pageImages[i]);
            // MATRIX lets the view draw the image through its own matrix instead of a built-in
            // fit.
            iv.setScaleType(ImageView.ScaleType.MATRIX);
            pageViews.add(iv);
        }

        viewPager.setAdapter(new IntroducePagerAdapter());
        // With four pages, a limit of 3 keeps every page within range of any current page, so none
        // are detached while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    private void startVideo(int resumePosition) {
        // Repeated calls while playing do nothing, so onResume and the listeners can call this
        // freely.
        if (videoStarted) {
            return;
        }

        videoCover.setVisibility(View.INVISIBLE);
        pauseButton.setImageResource(R.color.trans);

        videoView.start();
        videoStarted = true;
    }

    private void pauseVideo(boolean isCustomPause) {
        // Returns without changes when playback has not started or is already stopped.
        if (!videoView.isPlaying() || !videoStarted) {
            return;
        }

        // A user pause (true) shows the video_player_bg overlay on the button. A lifecycle pause
        // (false) leaves the button transparent.
        if (isCustomPause) {
            pauseButton.setImageResource(R.drawable.video_player_bg);
        } else {
            pauseButton.setImageResource(R.color.trans);
        }

        videoView.pause();
        videoStarted = false;
        // The position is read after pausing, so it matches the frame where playback stopped.
        videoPosition = videoView.getCurrentPosition();
    }

    private void setListeners() {
        pauseButton.setVisibility(View.VISIBLE);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        pauseButton.setOnClickListener(new PlayClickListener(this));

        int count = pageViews.size();
        // Takes the last page from pageViews, so setupPages must run before this. onInit keeps
        // that order.
        CropTopImageView lastPage = pageViews.get(count - 1);
        lastPage.setOnClickListener(new EnterAppClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Trace: if the user paused, pauseVideo(true) already cleared videoStarted, so this sets
        // skipResume and onResume leaves the video paused. If the video was playing, it is paused
        // here and resumed later.
        if (videoStarted) {
            pauseVideo(false);
        } else {
            skipResume = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume after creation, skipResume is false, so the video starts on its own.
        if (!skipResume) {
            startVideo(videoPosition);
        }
        skipResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the VideoView's media player when the activity goes away.
        videoView.stopPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back closes this screen on key-down. Other keys go to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppIntroduceActivity.this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Serves the pre-built views from pageViews. Each view is also the key object, so
     * isViewFromObject compares identity.
     */
    private class IntroducePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageImages.length;
        }

        /**
         * Adds the cached view for this position. destroyItem only detaches it, so it can be added
         * again later.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
