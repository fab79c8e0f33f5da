/*
 * Lets the user trim a local video to an allowed length and then re-encode it with ffmpeg before
 * it is published or returned as compressed. initViews reads size, rotation and duration into a
 * shared GMVideoModel, fits the VideoView into a square frame, loads six thumbnails off the main
 * thread and sets up the range seek bar. The seek bar listeners write the chosen start and end
 * into that model, and handleVideoPlay uses it to loop preview playback over the selection.
 * scaleVideo passes the model and an output path to FFMpegUtils, whose callbacks drive a progress
 * dialog and, on success, post events and either finish or open PublishActivity.
 */
package com.sytalio.forum.ui.tab_publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFMpegUtils;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.config.GMVideoConfig;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.ffmpeg.event.VideoProcessingEvent;
import com.gm.ffmpeg.model.GMVideoModel;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMFormatUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.VideoHandleProgressView;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.event.CompressVideoEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.linj.FileOperateUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * describe:视频处理
 * 任务:
 * 1.可以根据源视频的宽高来动态适配大小
 * 2.视频裁剪
 * 3.视频压缩
 */
@EActivity(R.layout.video_processing_activity)
public class VideoProcessingActivity extends GMBaseActivity {
    /**
     * Values of actionType, which decides where the encoded file goes once ffmpeg succeeds;
     * TYPE_PUBLISH is 0, so it is also what a missing extra leaves in place.
     */
    public static final int TYPE_PUBLISH = 0;
    public static final int TYPE_COMPRESS = 1;
    @ViewById
    AbTitleBar title_bar;
    @ViewById
    TextView tv_time;
    @ViewById
    VideoView video_view;
    @ViewById
    FrameLayout fl_container;
    @ViewById
    LinearLayout ll_container;
    @ViewById
    ImageView iv_play;
    @ViewById
    CrystalRangeSeekbar range_seek_bar;
    @ViewById
    LinearLayout ll_image_thumbs;
    @Extra
    String videoPath;
    @Extra
    public int actionType;
    /**
     * Output path, written by scaleVideo before ffmpeg starts and read by
     * executeBinaryResponseHandler.onSuccess, so the two must stay in that order.
     */
    String mVideoFinalPath;

    /**
     * Milliseconds of preview played since the last seek to the selection start; zero means the
     * next play must seek back to startTime first.
     */
    int currentPlayTime = 0;
    /**
     * Ticks every 300 ms while the preview plays, adding the elapsed time and pausing at the end
     * of the selected span. Example: start 2000 and end 8000 give a span of 6000, so after twenty
     * ticks the count reaches 6000 and the next tick pauses, seeks back to 2000 and resets the
     * count.
     */
    Handler handleVideoPlay = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentPlayTime >= videoModel.getEndTime() - videoModel.getStartTime()) {
                videoPause();
                video_view.seekTo(videoModel.getStartTime());
                currentPlayTime = 0;
            } else {
                currentPlayTime += 300;
                handleVideoPlay.sendEmptyMessageDelayed(0, 300);
            }
        }
    };
    /**
     * 视频宽度
     */
    float videoWidth;
    /**
     * 视频高度
     */
    float videoHeight;
    /**
     * view的宽度
     */
    int screenWidth;
    /**
     * Metadata and current trim range shared by playback, the seek bar and scaleVideo; startTime
     * and endTime are in milliseconds.
     */
    GMVideoModel videoModel;

    /**
     * Starts the activity in publish mode; the second overload lets the caller choose
     * TYPE_COMPRESS instead.
     */
    public static void launch(Context context, String videoPath) {
        VideoProcessingActivity_.intent(context).videoPath(videoPath).actionType(TYPE_PUBLISH).start();
    }

    public static void launch(Context context, String videoPath, int actionType) {
        VideoProcessingActivity_.intent(context).videoPath(videoPath).actionType(actionType).start();
    }

    /**
     * Runs once the views are bound, so every view field is set by then; it reads the metadata
     * synchronously before any layout or seek bar setup uses videoModel.
     */
    @AfterViews
    void initViews() {
        setSwipeBackEnable(false);

        title_bar.setLeftVisible();
        title_bar.setTitleText("剪辑");
        // The confirm button and btn_bandle both start encoding through scaleVideo with the
        // current trim range.
        title_bar.setRightButton("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                scaleVideo(videoPath, videoModel);
            }
        });
        title_bar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Leaving through the title bar posts the same empty selection event as
                // onBackPressed before finishing.
                clearList();
                finish();
            }
        });

        screenWidth = DisplayUtil.getScreenWidth();
        // The preview area is a square as wide as the screen; the fitting math below assumes this
        // square.
        LinearLayout.LayoutParams fl_containerLayoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        fl_container.setLayoutParams(fl_containerLayoutParams);

        LogUtil.d("videoPath %s", videoPath);
        video_view.setVideoPath(videoPath);
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 设置播放按钮可见
                iv_play.setVisibility(View.VISIBLE);
            }
        });


        videoModel = getVideoInfo(videoPath);
        setVideoTime(videoModel.duration);
        // Each thumbnail is square and the six share the screen width minus two side margins, e.g.
        // (1080 - 2 * 30) / 6 = 170 px.
        int imgWidth = (screenWidth - ResUtil.getDimen(R.dimen.global_common_margin_10) * 2) / THUMBS_COUNT;
        setVideoThumbs(imgWidth, videoPath, videoModel.duration);

        range_seek_bar.setMinValue(0);
        range_seek_bar.setMaxValue(videoModel.duration);
        range_seek_bar.setMinStartValue(0);
        // Longer videos get a fixed gap equal to the maximum length, so the selection is always
        // exactly that long and can only be slid; shorter videos only get a minimum gap.
        if (videoModel.duration > GMVideoConfig.getAllowVideoMaxLength()) {
            range_seek_bar.setFixGap(GMVideoConfig.getAllowVideoMaxLength());
        } else {
            range_seek_bar.setGap(GMVideoConfig.getAllowVideoMinLength());
        }
        // The right thumb starts at the smaller of the duration and the allowed maximum; the same
        // value becomes the initial endTime, e.g. 60000 ms against a 15000 ms limit gives 0 to
        // 15000.
        int maxStartValue;
        if (videoModel.duration > GMVideoConfig.getAllowVideoMaxLength()) {
            maxStartValue = GMVideoConfig.getAllowVideoMaxLength();
        } else {
            maxStartValue = videoModel.duration;
        }
        range_seek_bar.setMaxStartValue(maxStartValue);
        range_seek_bar.apply();

        videoModel.startTime = 0;
        videoModel.endTime = maxStartValue;

        // For 90 or 270 degree rotation the stored width and height are swapped so the box matches
        // the picture as displayed.
        if (videoModel.rotation != 90 && videoModel.rotation != 270) {
            videoWidth = videoModel.width;
            videoHeight = videoModel.height;
        } else {
            videoWidth = videoModel.height;
            videoHeight = videoModel.width;
        }

        // Dividing both sides by the larger ratio fits the video inside the square and keeps its
        // aspect. Example: 1920x1080 on a 1080 px square gives ratios 1.78 and 1.0, so the view is
        // 1080x607 with a top margin of 236 and no left margin.
        float ratioX = videoWidth / screenWidth;
        float ratioY = videoHeight / screenWidth;
        float ratio = ratioX > ratioY ? ratioX : ratioY;
        videoWidth = videoWidth / ratio;
        int left = (int) ((screenWidth - videoWidth) / 2);
        videoHeight = videoHeight / ratio;
        int top = (int) ((screenWidth - videoHeight) / 2);
        LogUtil.d("width= %s, height= %s, leftMargin= %s, topMargin= %s", videoWidth, videoHeight, left, top);
        FrameLayout.LayoutParams videoViewLayoutParams = new FrameLayout.LayoutParams((int) videoWidth, (int) videoHeight);
        videoViewLayoutParams.setMargins(left, top, 0, 0);
        video_view.setLayoutParams(videoViewLayoutParams);
        // Playback starts only once the player is prepared; this closes the loading dialog opened
        // below and starts the loop ticks.
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtil.d("ready to start");
                GMProgressDialogUtil.cancelProgressDialog();
                video_view.start();
                handleVideoPlay.sendEmptyMessage(0);
                iv_play.setVisibility(View.INVISIBLE);
            }
        });

        GMProgressDialogUtil.showProgressDialog(mContext);

        // While a thumb is dragged the preview jumps to the left value, pauses, stops the ticks
        // and the label shows the selected length.
        range_seek_bar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                LogUtil.d("valueChanged minValue = %s , maxValue = %s", minValue, maxValue);
                video_view.seekTo(Integer.parseInt("" + minValue));
                videoPause();
                handleVideoPlay.removeCallbacksAndMessages(null);
                setVideoTime(Integer.parseInt("" + maxValue) - Integer.parseInt("" + minValue));
            }
        });

        // The range is stored only when the drag ends; resetting the count makes the next play
        // seek to the new start.
        range_seek_bar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                LogUtil.d("finalValue minValue = %s , maxValue = %s", minValue, maxValue);
                videoModel.startTime = Integer.parseInt("" + minValue);
                videoModel.endTime = Integer.parseInt("" + maxValue);
                currentPlayTime = 0;
            }
        });
    }

    /**
     * 缩略图数量
     */
    public static final int THUMBS_COUNT = 6;

    /**
     * Loads THUMBS_COUNT frames on a new thread and adds them to ll_image_thumbs on the main
     * thread in index order.
     */
    private void setVideoThumbs(final int imgWidth, final String url, final int duration) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(url);
        Observable.range(0, THUMBS_COUNT).map(new Func1<Integer, Bitmap>() {
            @Override
            public Bitmap call(Integer index) {
                // 时间单位为微秒
                Bitmap frame = retriever.getFrameAtTime((long) duration * index * 1000 / THUMBS_COUNT, MediaMetadataRetriever.OPTION_CLOSEST);
                // Crops each frame to a square of imgWidth; the recycle option frees the full-size
                // frame.
                return ThumbnailUtils.extractThumbnail(frame, imgWidth, imgWidth, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
                ll_image_thumbs.addView(imageView);
            }

        });
    }

    /**
     * The division is on ints before the float conversion, so 15500 ms shows as "15.0秒".
     */
    private void setVideoTime(int duration) {
        // 显示视频长度
        float videoDuration = duration / 1000;
        tv_time.setText(videoDuration + "秒");
    }

    /**
     * Toggles preview playback on the selected range; it seeks to the start only when no time has
     * been counted yet, so a resumed pause continues where it stopped.
     */
    @Click
    void ll_container() {
        if (videoModel == null) {
            GMToastUtil.showToast("视频加载中,请稍后");
            return;
        }
        if (video_view.isPlaying()) {
            videoPause();
            handleVideoPlay.removeCallbacksAndMessages(null);
        } else {
            video_view.start();
            if (currentPlayTime == 0) {
                video_view.seekTo(videoModel.getStartTime());
            }
            handleVideoPlay.sendEmptyMessage(0);
            iv_play.setVisibility(View.INVISIBLE);
        }
    }

    private void videoPause() {
        video_view.pause();
        iv_play.setVisibility(View.VISIBLE);
    }

    /**
     * Reads height, width, rotation and duration (milliseconds) as strings and converts them with
     * GMFormatUtil.str2Int into a new model whose trim range is set later by initViews.
     */
    public GMVideoModel getVideoInfo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

        MediaMetadataRetriever retriever2 = new MediaMetadataRetriever();
        retriever2.setDataSource(videoPath);
        String rotation = retriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String duration = retriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try { retriever2.release(); } catch (IOException e) { e.printStackTrace(); }

        GMVideoModel model = new GMVideoModel();
        model.width = GMFormatUtil.str2Int(width);
        model.height = GMFormatUtil.str2Int(height);
        model.duration = GMFormatUtil.str2Int(duration);
        model.rotation = GMFormatUtil.str2Int(rotation);
        LogUtil.d(model.toString());
        return model;
    }

    LoadBinaryResponseHandler loadBinaryResponseHandler = new LoadBinaryResponseHandler() {
        @Override
        public void onFailure() {
            LogUtil.i("load-ffmpeg-library    Failure");
        }
    };

    /**
     * ffmpeg callbacks: onStart and onFinish time the run and close the progress dialog,
     * onProgress feeds it, and onSuccess hands the result on.
     */
    ExecuteBinaryResponseHandler executeBinaryResponseHandler = new ExecuteBinaryResponseHandler() {
        @Override
        public void onFailure(String s) {
            LogUtil.i("ffmpeg-execute    Failure");
            GMToastUtil.showToast("视频转码失败，真遗憾");
        }

        @Override
        public void onSuccess(String s) {
            LogUtil.i("ffmpeg-execute    Success");
            LogUtil.d("videoPath " + mVideoFinalPath);
            // The output path is always broadcast first; then compress mode sends it back as a
            // one-item list and finishes, while publish mode opens PublishActivity with it as a
            // video.
            EventBus.getDefault().post(new VideoProcessingEvent(mVideoFinalPath));


            ArrayList<String> selectImageList = new ArrayList<>();
            selectImageList.add(mVideoFinalPath);
            if (actionType == TYPE_COMPRESS) {
                EventBus.getDefault().post(new CompressVideoEvent(selectImageList));
                finish();
            } else {
                PublishActivity.launch(mContext, PublishType.VIDEO, selectImageList);
                finish();
            }
        }

        @Override
        public void onProgress(String s) {
            LogUtil.i("ffmpeg-execute    Progress " + s);
            String time = s.trim();
            // Only ffmpeg status lines beginning with "frame" are converted by getFrameTime into a
            // progress value.
            if (time.startsWith("frame")) {
                VideoHandleProgressView.updateProgressDlg(VideoHandleProgressView.getFrameTime(time));
            }

        }

        @Override
        public void onStart() {
            exeTime = System.currentTimeMillis();
            LogUtil.i("ffmpeg-execute    Start");
        }

        @Override
        public void onFinish() {
            LogUtil.i("ffmpeg-execute    Finish");
            LogUtil.w("use " + (System.currentTimeMillis() - exeTime));
            VideoHandleProgressView.cancelProgressDialog();
        }
    };
    long exeTime;

    /**
     * Shows the progress dialog, builds an output file name in the app folder and runs ffmpeg with
     * the model's trim range.
     */
    private void scaleVideo(String videoPath, GMVideoModel videoModel) {
        if (videoModel == null) {
            GMToastUtil.showToast("请等待视频加载");
            return;
        }

        LogUtil.d("scaleVideo " + videoModel.toString());
        VideoHandleProgressView.showProgressDialog(mContext);
        String videoOutName = "LD" + FileOperateUtil.createFileNmae(".mp4");
        // The bar maximum is the selected span divided by ten, e.g. 15000 ms gives 1500.
        VideoHandleProgressView.setProgressMax((videoModel.endTime - videoModel.startTime) / 10);
        VideoHandleProgressView.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog's close button stops the running ffmpeg job and dismisses the dialog.
                FFMpegUtils.stop(mContext);
                VideoHandleProgressView.cancelProgressDialog();
            }
        });
        mVideoFinalPath = FileOperateUtil.getFolderPath(mContext) + File.separator + videoOutName;
        FFMpegUtils.ffmpegExecute(videoPath, mVideoFinalPath, videoModel, loadBinaryResponseHandler, executeBinaryResponseHandler);
    }

    @Click
    void btn_bandle() {
        scaleVideo(videoPath, videoModel);
    }

    /**
     * Pausing and clearing the handler queue stops the 300 ms ticks from touching views after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (video_view != null && video_view.isPlaying()) {
            video_view.pause();
        }
        super.onDestroy();
        handleVideoPlay.removeCallbacksAndMessages(null);
    }

    /**
     * Posts an empty selection with -1 before going back, as clearList does for the title bar
     * icon.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new SelectedPhotoEvent(new ArrayList<String>(), -1));
        super.onBackPressed();
    }

    private void clearList() {
        EventBus.getDefault().post(new SelectedPhotoEvent(new ArrayList<String>(), -1));
    }
}
