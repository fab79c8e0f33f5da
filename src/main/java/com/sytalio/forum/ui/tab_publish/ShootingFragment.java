/*
 * Drives a camera screen that either takes photos or records short videos in segments, then passes
 * the result on to other screens for publishing. initViews sizes the bottom panel and applies the
 * starting mode. After that, the click handlers branch on publishType, which change2Video and
 * change2Photo overwrite. In video mode, mHandlerTime ticks every 50 ms and adds to
 * recordProgress. The confirm button is enabled at 3000, and at 10000 the recording is stopped and
 * published. jump2Publish fetches the recorded path on a background task and, when FFmpeg is
 * supported, runs FFMpegUtils.ffmpegCropExecute with the rotation stored by MyOrientationDetector
 * before launching PublishActivity. In photo mode, each capture is trimmed to the visible preview,
 * added to filePaths and shown on a confirmation screen, while EventBus events bring in gallery
 * picks, cancellations and a chosen sound.
 */
package com.sytalio.forum.ui.tab_publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFMpegUtils;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.FileUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.VideoHandleProgressView;
import com.gm.login.event.LoginEvent;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.CallEvent;
import com.sytalio.forum.event.PublishEvent;
import com.sytalio.forum.utils.MediaPlayUtils;
import com.sytalio.forum.utils.sensor.ScreenOrientation;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.linj.FileOperateUtil;
import com.linj.camera.view.CameraContainer;
import com.linj.camera.view.CameraView;
import com.linj.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 拍照/小视频Fragment
 */
@EFragment(R.layout.shooting_fragment)
public class ShootingFragment extends GMBaseFragment implements CameraContainer.TakePictureListener {

    /**
     * Shortcut that builds the fragment with unique set to false, so both mode radio buttons stay
     * available.
     */
    public static ShootingFragment getInstance(PublishType publishType) {
        return getInstance(publishType, false);
    }

    /**
     * Builds through the generated ShootingFragment_ builder, so publishType and unique arrive as
     * fragment arguments. When unique is true, initViews hides the other mode's radio button and
     * never installs the mode-switch listener.
     */
    public static ShootingFragment getInstance(PublishType publishType, boolean unique) {
        return ShootingFragment_.builder().publishType(publishType).unique(unique).build();
    }

    /**
     * Starting mode. change2Video and change2Photo overwrite it, so after a switch it no longer
     * matches the argument. Every click handler branches on it.
     */
    @FragmentArg
    PublishType publishType;

    @FragmentArg
    boolean     unique;

    @ViewById
    CameraContainer cc_container;// 相机

    @ViewById
    RadioGroup rg_switch;

    @ViewById
    LinearLayout ll_bottom_all;

    @ViewById
    ImageView btn_choose;// 选视频/图片

    @ViewById
    Button btn_start;// 开始拍摄

    @ViewById
    Button btn_sure;

    @ViewById
    ImageView iv_switch;    //前后摄像头切换

    @ViewById
    ImageView iv_flash;     //闪光灯开关

    @ViewById
    RadioButton rb_video;

    @ViewById
    RadioButton rb_photo;

    @ViewById
    RelativeLayout rl_video_record_progress;

    @ViewById
    ProgressBar pb_video_record;

    @ViewById
    FrameLayout fl_container;

    @ViewById
    RelativeLayout rl_top;

    /**
     * Passed as the first argument to SelectedPhotoActivity.launch in btn_choose.
     */
    SelectedPhotoActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the onEvent methods below receive events for
        // the whole fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Created lazily on the first resume and reused afterwards. Its only effect is to copy the
     * latest screen rotation into rotation for the video crop step.
     */
    MyOrientationDetector myOrientationDetector;

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on every resume because a video-mode tap on btn_start and onDestroyView both
        // disable it.
        registerOrientationListener();
    }

    public void registerOrientationListener() {
        if (myOrientationDetector == null) {
            myOrientationDetector = new MyOrientationDetector(mContext);
        }
        myOrientationDetector.enable();
    }

    public void unregisterOrientationListener() {
        if (myOrientationDetector != null) {
            myOrientationDetector.disable();
        }
    }

    @Override
    public void onDestroyView() {
        // cancelRecord stops any running recording and removes pending tick messages before the
        // views go away. The orientation listener is switched off after that.
        cancelRecord();
        unregisterOrientationListener();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases any sound that was started by holding the shutter button.
        MediaPlayUtils.releaseSrc();
    }

    static final int RECORD_PROGRESS_OFFSET = 50;

    /**
     * Minimum clip length in milliseconds, counted in recordProgress. mHandlerTime enables the
     * confirm button only when progress equals this value exactly, so it must stay a multiple of
     * the 50 ms step (60 ticks × 50 = 3000).
     */
    static final int RECORD_TIME_MIN = 3000;

    /**
     * 录像最长为10秒
     */
    static final int RECORD_TIME_LIMIT = 10000;

    /**
     * Paths shared by both modes. Captured photos accumulate here, a SelectedPhotoEvent replaces
     * the whole list, and in video mode it ends up holding the single final video path handed to
     * PublishActivity.
     */
    private ArrayList<String> filePaths = new ArrayList<String>();

    /**
     * Raw resource id of the sound played while the shutter is held in photo mode; -1 disables
     * playback. It is loaded from preferences in initViews and replaced by CallEvent.Selected.
     */
    private int mCallSound = -1;    // 拍照,选择的按钮声音


    /**
     * True from a successful startRecord until the next pause or cancel. btn_start uses it to
     * toggle between starting and pausing.
     */
    private boolean isRecording = false;  //是否正在录制


    /**
     * Returns false with a toast when the accumulated recordProgress is below 3000. jump2Publish
     * calls this first, so a short clip stops the whole publish path. For example, 2950 fails and
     * 3000 passes.
     */
    private boolean checkRecordStatus(){
        if (recordProgress < RECORD_TIME_MIN) {
            GMToastUtil.showToast("视频需大于3秒");
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the current segment when the fragment leaves the foreground. Accumulated progress
        // is kept, so recording can continue after a resume.
        if (isRecording) {
            pauseRecord();
        }
    }

    /**
     * Replaces the sound id for later presses. The touch listener reads mCallSound at press time,
     * so the change takes effect on the next press.
     */
    public void onEvent(CallEvent.Selected selected_enevt) {
        mCallSound = selected_enevt.sound;
    }

    public void onEvent(PublishEvent event) {
        // On result type TYPE_CANCEL the selection is cleared and the confirm button is reset for
        // the current mode.
        if (PublishEvent.TYPE_CANCEL == event.resultType) {

            filePaths.clear();

            if (PublishType.VIDEO == publishType) {
                resetVideoProgress();
                btn_sure.setBackgroundResource(R.drawable.publish_wait);
            } else if (PublishType.PHOTO == publishType) {
                btn_sure.setBackgroundResource(R.drawable.selector_call_dog);
            }
        }
    }

    /**
     * Sets the counter back to 0 and updates the bar to match, so the tick handler counts up from
     * zero again.
     */
    private void resetVideoProgress() {
        recordProgress = 0;
        pb_video_record.setProgress(recordProgress);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces filePaths with the event's list. If CollectionUtil.isListMoreOne holds, video mode
     * sends only the first path to VideoProcessingActivity, and photo mode sends the whole list to
     * PublishActivity. Otherwise the size is only logged.
     */
    public void onEvent(SelectedPhotoEvent event) {
        filePaths = event.selectedPaths;
        if (CollectionUtil.isListMoreOne(filePaths)) {

            if (PublishType.VIDEO == publishType) {
                VideoProcessingActivity.launch(mContext, filePaths.get(0));
            } else {
                PublishActivity.launch(mContext, publishType, filePaths);
            }
        }
        LogUtil.d("SelectedPhotoEvent %s", filePaths.size());
    }


    /**
     * Called once the recorded path is fetched, so the shutter shows the idle record image again.
     */
    private void resetVideoRecordStatus() {
        isRecording = false;
        btn_start.setBackgroundResource(R.drawable.btn_shutter_record);
    }

    @AfterViews
    void initViews(){

        // Space left under a square preview: screen height minus screen width, minus the title bar
        // and status bar. Example: 1920 - 1080 - 144 - 72 = 624 px for the bottom panel.
        int bottomHeight = DisplayUtil.getScreenHeightInPx(mContext) - DisplayUtil.getScreenWidthInPx(mContext) - ResUtil.getDimen(R.dimen.title_bar_height) - getStatusBarHeight();
        LogUtil.d("initViews getScreenHeightInPx %s getScreenWidthInPx %s  title_bar_height %s bottomHeight %s", DisplayUtil.getScreenHeightInPx(mContext), DisplayUtil.getScreenWidthInPx(mContext), ResUtil.getDimen(R.dimen.title_bar_height), bottomHeight);
        ll_bottom_all.getLayoutParams().height = bottomHeight;

        // Defaults to R.raw.dog when no value has been saved under the "sound" key.
        mCallSound = GMPrefUtils.getInstance().getInt("sound", R.raw.dog); // 读取保存到Sp里面的叫声id

        // The bar's maximum uses the same millisecond units as recordProgress, so a full bar means
        // the 10000 ms limit.
        pb_video_record.setMax(RECORD_TIME_LIMIT);

        btn_start.setBackgroundResource(R.drawable.take_camera_normal);

        setCameraSwitchVisible(View.VISIBLE);

        resetFlash();

        // Plays the chosen sound only while the shutter is held in photo mode. Returning false in
        // every case lets the touch continue, so the btn_start click handler still fires.
        btn_start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (-1 == mCallSound || PublishType.VIDEO == publishType) { // 无叫声或录像时, 不需要控制播放
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The 200 ms delay means a tap released sooner never starts the sound,
                        // because ACTION_UP removes the pending message first.
                        handle_sound.sendEmptyMessageDelayed(MSG_START, 200);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Clears any start that is scheduled but has not run yet before sending
                        // the stop, so playback cannot begin after the release.
                        handle_sound.removeCallbacksAndMessages(null);
                        handle_sound.sendEmptyMessage(MSG_STOP);
                        break;
                }
                return false;
            }
        });

        cc_container.setFlashMode(CameraView.FlashMode.OFF);

        // With unique, only the requested mode's radio button is shown and no change listener is
        // attached, so the mode cannot be switched.
        if(unique){
            if(PublishType.VIDEO == publishType){
                rb_video.setVisibility(View.VISIBLE);
                rb_photo.setVisibility(View.GONE);
                change2Video();
            }else{
                rb_video.setVisibility(View.GONE);
                rb_photo.setVisibility(View.VISIBLE);
                change2Photo();
            }
        } else {
            // A mode switch drops any collected paths and resets the flash before rebuilding the
            // controls for the new mode.
            rg_switch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    VdsAgent.onCheckedChanged(this, radioGroup, id);
                    filePaths.clear();
                    resetFlash(); //切换模式时
                    LogUtil.d("rg_switch onChecked " + id);
                    if (id == R.id.rb_video) {
                        change2Video();
                    } else{
                        change2Photo();
                    }
                    setCameraSwitchVisible(View.VISIBLE);
                }
            });
        }

        // When unique is false, changing the checked button triggers the listener above, which
        // applies the mode. With unique, the mode was already applied above.
        if (PublishType.VIDEO == publishType) {
            rb_video.setChecked(true);
        } else if (PublishType.PHOTO == publishType) {
            rb_photo.setChecked(true);
        } else {
            LogUtil.w("error publish type");
        }
    }



    /**
     * Enters video mode. Progress goes to zero, the progress bar is shown, the import button is
     * visible only when FFmpeg is supported, and the confirm button waits until 3000 ms have been
     * recorded. The FFmpeg close button also calls this to return to a fresh recording state.
     */
    private void change2Video(){
        resetVideoProgress();
        rl_video_record_progress.setVisibility(View.VISIBLE);
        if(FFMpegUtils.isFFmpegSupprot()){
            btn_choose.setVisibility(View.VISIBLE);
        }else{
            btn_choose.setVisibility(View.INVISIBLE);
        }
        btn_choose.setBackgroundResource(R.drawable.video_import);
        publishType = PublishType.VIDEO;
        btn_start.setBackgroundResource(R.drawable.btn_shutter_record);
        btn_sure.setBackgroundResource(R.drawable.publish_wait);
        cc_container.switchMode(5);
    }

    /**
     * Cancels any recording first, which also clears filePaths and stops the tick handler, before
     * showing the photo controls.
     */
    private void change2Photo(){
        cancelRecord();
        setCameraSwitchVisible(View.VISIBLE);
        rl_video_record_progress.setVisibility(View.GONE);
        btn_choose.setVisibility(View.VISIBLE);
        btn_choose.setBackgroundResource(R.drawable.selector_choose_photo);
        publishType = PublishType.PHOTO;
        btn_start.setBackgroundResource(R.drawable.selector_take_camera);
        btn_sure.setBackgroundResource(R.drawable.selector_call_dog);
        isRecording = false;
        cc_container.switchMode(0);
    }

    /**
     * Sends the first tick immediately. Each tick re-posts itself 50 ms later until onVideoPause
     * removes all messages.
     */
    private void onStartRecord() {
        mHandlerTime.sendEmptyMessage(0);
        setCameraSwitchVisible(View.INVISIBLE);
        btn_start.setBackgroundResource(R.drawable.btn_shutter_recording);
        AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_VIDEO_RECORD");
    }

    @Click
    void btn_start() {
        if (PublishType.VIDEO == publishType) {
            // Clickability is turned off around the start or stop call and restored afterwards.
            btn_start.setClickable(false);
            // Freezes rotation at its value when recording starts or pauses. The listener comes
            // back only on the next onResume, and this frozen value is the one passed to the
            // FFmpeg step.
            unregisterOrientationListener();
            if (!isRecording) {
                // startRecord's return value sets the state. On false, the flag stays false and
                // only a toast is shown.
                isRecording = cc_container.startRecord();

                if (isRecording) {
                    onStartRecord();
                } else {
                    GMToastUtil.showToast(R.string.error_video_record);
                }
            } else {
                pauseRecord();
            }
            btn_start.setClickable(true);
        } else if (PublishType.PHOTO == publishType){
            LogUtil.d("%s", "filePaths " +filePaths.size());

            // isPhotoShooting blocks a second takePicture until onTakePictureEnd sets it back to
            // true.
            if(isPhotoShooting){
                isPhotoShooting = false;
                cc_container.takePicture(this);
            }

            AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_DIARY_TAKE");
        }
    }

    @Click
    void iv_switch(){
        // When switchCamera returns true the flash icon is hidden, otherwise it is shown. In both
        // cases setFlashVisible first checks for an LED flash.
        if(cc_container.switchCamera()){
            setFlashVisible(View.INVISIBLE);
        }else{
            setFlashVisible(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE on devices without a front camera, whatever visibility was requested.
     */
    private void setCameraSwitchVisible(int visible) {
        if(!DeviceUtils.isSupportFrontCamera()){
            iv_switch.setVisibility(View.INVISIBLE);
        }else{
            iv_switch.setVisibility(visible);
        }
    }

    private void setFlashVisible(int visible) {
        if(!DeviceUtils.isSupportCameraLedFlash(mContext.getPackageManager())){
            iv_flash.setVisibility(View.INVISIBLE);
        }else{
            iv_flash.setVisibility(visible);
        }
    }

    /**
     * Both modes end the same way: flash OFF and the off icon. Without an LED flash, only the icon
     * is hidden and the camera's flash mode is left unchanged.
     */
    private void resetFlash() {
        if (!DeviceUtils.isSupportCameraLedFlash(mContext.getPackageManager())) {
            iv_flash.setVisibility(View.INVISIBLE);
        } else {
            if (PublishType.PHOTO == publishType) {
                cc_container.setFlashMode(CameraView.FlashMode.OFF);
                iv_flash.setImageResource(R.drawable.flash_off);
            } else if (PublishType.VIDEO == publishType) {
                cc_container.setFlashMode(CameraView.FlashMode.OFF);
                iv_flash.setImageResource(R.drawable.flash_off);
            }
        }
    }

    @Click
    void iv_flash(){
        // Photo mode toggles between ON and OFF, and video mode between TORCH and OFF. Any other
        // current flash mode is left unchanged.
        if (PublishType.PHOTO == publishType) { // 拍照


            if (cc_container.getFlashMode() == CameraView.FlashMode.ON) {
                cc_container.setFlashMode(CameraView.FlashMode.OFF);
                iv_flash.setImageResource(R.drawable.flash_off);
            } else if (cc_container.getFlashMode() == CameraView.FlashMode.OFF){
                cc_container.setFlashMode(CameraView.FlashMode.ON);
                iv_flash.setImageResource(R.drawable.flash_on);
            }
        } else if (PublishType.VIDEO == publishType) {  //录像

            if (cc_container.getFlashMode() == CameraView.FlashMode.TORCH) {
                cc_container.setFlashMode(CameraView.FlashMode.OFF);
                iv_flash.setImageResource(R.drawable.flash_off);
            } else if (cc_container.getFlashMode() == CameraView.FlashMode.OFF){
                cc_container.setFlashMode(CameraView.FlashMode.TORCH);
                iv_flash.setImageResource(R.drawable.flash_on);
            }
        }
    }

    @Click
    void btn_choose() {

        if (PublishType.PHOTO == publishType) {
            // The current filePaths are passed as the starting selection. The count argument is 9
            // for photos here and 1 for video below.
            SelectedPhotoActivity.launch(activity,mContext, publishType, 9,
                    filePaths);
            AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_DIARY_PICTURE");
        } else if (PublishType.VIDEO == publishType) {
            SelectedPhotoActivity.launch(activity, mContext, publishType, 1, filePaths);
        }
    }

    @Click
    void btn_sure() {

        // In video mode, confirm runs the length check and processing. In photo mode, the same
        // button opens CallDogsActivity instead.
        if (PublishType.VIDEO == publishType) {
            jump2Publish();
            AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_VIDEO_FINISH");
        } else if (PublishType.PHOTO == publishType) {
            CallDogsActivity.launch(mContext);
        }
    }

    /**
     * Clears collected paths and returns the confirm button to its waiting image. It force-stops
     * only when a recording is active, while onVideoPause always resets the flag, shutter image
     * and tick loop. recordProgress is not cleared here.
     */
    private void cancelRecord() {
        filePaths.clear();
        btn_sure.setBackgroundResource(R.drawable.publish_wait);
        if (isRecording) {
            cc_container.stopRecordForce(this);
        }
        onVideoPause();
    }

    /**
     * Removing all messages ends the 50 ms loop, so recordProgress freezes at its current value.
     */
    private void onVideoPause() {
        isRecording = false;
        setCameraSwitchVisible(View.INVISIBLE);
        btn_start.setBackgroundResource(R.drawable.btn_shutter_record);
        mHandlerTime.removeCallbacksAndMessages(null);
    }
    
    /**
     * Unlike cancelRecord, this always calls stopRecordForce and leaves filePaths and progress as
     * they are.
     */
    private void pauseRecord() {
        onVideoPause();
        cc_container.stopRecordForce(this);
    }

    /**
     * Order: length check, stop any active segment, restore the camera switch and flash, then
     * require CollectionUtil.isListMoreOne on the container's recorded paths before fetching the
     * final path.
     */
    private void jump2Publish() {
        if(checkRecordStatus()){
            if (isRecording) {
                pauseRecord();
            }
            setCameraSwitchVisible(View.VISIBLE);
            resetFlash();
            if (CollectionUtil.isListMoreOne(cc_container.getVideoPaths())) {
                new TakeVideoPathTask().execute();
            }else {
                GMToastUtil.showToast(R.string.video_record_first);
            }
        }
    }

    /**
     * Fetches the recorded path off the UI thread behind a progress dialog. Back on the UI thread,
     * it either runs FFmpeg on the file or publishes the raw file.
     */
    class TakeVideoPathTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            GMProgressDialogUtil.showProgressDialog(mContext, R.string.handle_video);
        }

        @Override
        protected String doInBackground(Void... params) {
            // A null container yields null, which onPostExecute reports with the record error
            // toast.
            if (cc_container != null) {
                return cc_container.getRecordPath();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String videoPath) {
            super.onPostExecute(videoPath);
            GMProgressDialogUtil.cancelProgressDialog();

            // For a valid path, the list is reset to that single path and the shutter returns to
            // idle before the file is checked.
            if(GMStrUtil.isValid(videoPath)){
                filePaths.clear();
                filePaths.add(videoPath);
                resetVideoRecordStatus();

                if (FileUtil.isFileExists(filePaths.get(0))) {
                    if(FFMpegUtils.isFFmpegSupprot()){
                        VideoHandleProgressView.showProgressDialog(mContext);// 开启进度条
                        // The output name is "LD" followed by a generated .mp4 name, placed in the
                        // folder given by FileOperateUtil.getFolderPath.
                        String finalVideoName = "LD" + FileOperateUtil.createFileNmae(".mp4");
                        VideoHandleProgressView.setProgressMax(100); // 设置初始最大值
                        // The close button aborts FFmpeg, hides the dialog and re-enters video
                        // mode, which zeroes progress.
                        VideoHandleProgressView.iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                FFMpegUtils.stop(mContext);
                                VideoHandleProgressView.cancelProgressDialog();
                                change2Video();
                            }
                        });

                        mVideoFinalPath = FileOperateUtil.getFolderPath(mContext) + File.separator + finalVideoName;
                        // Kept so the success handler can delete the unprocessed input once
                        // processing succeeds.
                        videoCache = filePaths.get(0);

                        LogUtil.d("rotation %d", rotation );
                        // rotation holds whatever the orientation listener last stored before
                        // btn_start disabled it.
                        FFMpegUtils.ffmpegCropExecute(filePaths.get(0), mVideoFinalPath, rotation, loadBinaryResponseHandler, executeBinaryResponseHandler);
                    } else {
                        // Without FFmpeg support, the raw recording is published directly and the
                        // container's segment list is cleared.
                        cc_container.clearVideoPaths();
                        PublishActivity.launch(mContext, publishType, filePaths);
                    }
                }  else {
                    GMToastUtil.showToast("视频文件不存在");
                }
            } else {
                GMToastUtil.showToast(R.string.error_video_record);
            }
        }
    }

    /**
     * Each tick does one of three things. At exactly 3000 it swaps the confirm image. At exactly
     * 10000 it stops recording and publishes. Otherwise it adds 50 and re-posts itself after 50
     * ms, so 200 ticks from 0 reach the limit. Because the checks use equality, progress must land
     * on these values.
     */
    Handler mHandlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if ((recordProgress == RECORD_TIME_MIN)) {
                btn_sure.setBackgroundResource(R.drawable.selector_publish_ok);
            }
            if (recordProgress == RECORD_TIME_LIMIT) { // 最大时间限制
                // No new message is posted in this branch, so the loop ends here after stopping
                // and starting the publish path.
                pauseRecord();
                jump2Publish();
            }else {
                // Progress is not reset when recording pauses, so several recorded segments add up
                // toward the same 10000 limit. Only change2Video and a PublishEvent with result
                // type TYPE_CANCEL set it back to 0.
                recordProgress += 50;
                pb_video_record.setProgress(recordProgress);
                mHandlerTime.sendEmptyMessageDelayed(0, 50);
            }
        }
    };

    /**
     * Milliseconds recorded across all segments. Only mHandlerTime advances it.
     */
    int recordProgress = 0;

    /**
     * Message codes for handle_sound. They only need to differ from each other.
     */
    private static final int MSG_START = 0x1111;
    private static final int MSG_STOP  = 0x2222;
    /**
     * MSG_START starts the chosen sound through MediaPlayUtils.initMedia, and MSG_STOP releases
     * it. Both messages come only from the shutter touch listener.
     */
    private Handler handle_sound = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    MediaPlayUtils.initMedia(mContext, mCallSound, true);
                    break;

                case MSG_STOP:
                    MediaPlayUtils.releaseSrc();
                    break;
            }
        }
    };

    /**
     * Cleared when a capture starts and set again in onTakePictureEnd after both success and
     * failure.
     */
    boolean isPhotoShooting = true;


    /**
     * Written on every orientation callback and read when the video is handed to FFmpeg.
     */
    public int rotation = 0;    //屏幕的方向

    public class MyOrientationDetector extends ScreenOrientation {
        public MyOrientationDetector(Context context) {
            super(context);
        }
        @Override
        public void onScreenOrientation(int rotation) {
            ShootingFragment.this.rotation = rotation;
        }
    }

    /**
     * Output path for FFmpeg. It is set just before the command starts and published by the
     * success handler.
     */
    String mVideoFinalPath;
    String videoCache;

    /**
     * 加载FFmpeg监听事件
     */
    LoadBinaryResponseHandler loadBinaryResponseHandler = new LoadBinaryResponseHandler() {
        // Only logs, so a failure to load the binary shows nothing to the user.
        @Override
        public void onFailure() {
            LogUtil.i("load-ffmpeg-library    Failure");
        }
    };

    /**
     * FFmpeg执行监听事件
     */
    ExecuteBinaryResponseHandler executeBinaryResponseHandler = new ExecuteBinaryResponseHandler() {
        @Override
        public void onSuccess(String message) {
            LogUtil.i("ffmpeg-execute    Success");
            if (!StringUtils.isEmpty(videoCache)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.deleteFile(videoCache);  //删除缓存文件
                        videoCache = "";
                    }
                }).start();
            }
            filePaths.clear();
            filePaths.add(mVideoFinalPath);
            cc_container.clearVideoPaths();
            PublishActivity.launch(mContext,publishType, filePaths);
        }

        @Override
        public void onFailure(String message) {
            LogUtil.i("ffmpeg-execute    Failure");
            GMToastUtil.showToast("视频转码失败，真遗憾");
        }

        @Override
        public void onProgress(String message) {
            LogUtil.i("ffmpeg-execute    Progress " + message);
            message = message.trim();
            if (message.startsWith("Duration")) {
                VideoHandleProgressView.setProgressMax(VideoHandleProgressView.getDuration(message));
            } else if (message.startsWith("frame")) {
                VideoHandleProgressView.updateProgressDlg(VideoHandleProgressView.getFrameTime(message));
            }

        }

        @Override
        public void onStart() {
            LogUtil.i("ffmpeg-execute    Start");
        }

        @Override
        public void onFinish() {
            // Closes the progress dialog after either success or failure.
            LogUtil.i("ffmpeg-execute    Finish");

            VideoHandleProgressView.cancelProgressDialog();
        }
    };


    /**
     * 获取屏幕的状态栏高度
     */
    public int getStatusBarHeight() {
        // Starts from the app's own dimension and replaces it with the platform's
        // status_bar_height whenever that system resource exists, meaning its id is greater than
        // 0.
        int result = ResUtil.getDimen(R.dimen.status_bar_height);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onTakePictureEnd(Bitmap bitmap, String filePath) {
        // An empty or missing file gives an error toast. Otherwise the image is trimmed to the
        // preview area, appended, sent to the media scanner, and the confirmation screen opens
        // with every photo so far. The shutter guard is reset in both cases.
        LogUtil.d("onTakePictureEnd %s", "filePath " + filePath);

        if (StringUtils.isEmpty(filePath) || !FileUtil.isFileExists(filePath)) {
            GMToastUtil.showToast(R.string.error_camera_null);
        } else {
            rectifyBitmapSize(bitmap, filePath);
            filePaths.add(filePath);
            updateGallery(new File(filePath));
            // filePaths keeps growing across shots. It is cleared only on a mode switch,
            // cancelRecord, or a PublishEvent with result type TYPE_CANCEL.
            PhotoConfirmActivity.launch(mContext, filePaths);
        }

        isPhotoShooting = true;
    }

    /**
     * 由于坚持的裁剪只显示了预览大小的区域. 所以这里处理下拍照后的图片和预览相同大小
     */
    public void rectifyBitmapSize(Bitmap bitmap, String path){
        // Returns without touching the file when no bitmap is given.
        if(bitmap == null){
            return;
        }


        int previewHeight = cc_container.getHeight();
        int bottomHeight = ll_bottom_all.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Keeps the top rows in the same proportion as the preview area above the bottom panel.
        // Example: preview 1920, panel 624, bitmap height 2400 gives (1920 - 624) × 2400 / 1920 =
        // 1620 rows. The clamp below keeps createBitmap within the bitmap's height.
        int height = (previewHeight - bottomHeight) * bitmapHeight / previewHeight;
        if(height > bitmapHeight){
            height = bitmapHeight;
        }
        Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, height);

        try {
            // Overwrites the original file at path with the trimmed image as a JPEG at quality
            // 100, then recycles both bitmaps. Any exception shows a toast instead.
            FileOutputStream fos = new FileOutputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            fos.write(bos.toByteArray());
            fos.flush();
            fos.close();
            bitmap.recycle();
            tmpBitmap.recycle();
        }catch (Exception e){
            Toast toast = Toast.makeText(getContext(), "解析相机返回流失败", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * 利用系统自带的类库刷新相册，其中file为需要刷新的文件
     */
    private void updateGallery(File file) {
        // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI so the system media
        // scanner indexes the new photo.
        Intent intent = new Intent();
        Uri uri = Uri.fromFile(file);
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * Login and logoff events are received but cause no change here.
     */
    public void onEvent(LoginEvent.LoginSuccess loginSuccess) {

    }

    public void onEvent(LoginEvent.Logoff logoff) {

    }

}
