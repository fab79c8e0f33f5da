/*
 * Entry points for ffmpeg jobs: ffmpegExecute trims, scales, pads and re-encodes a clip, and
 * ffmpegCropExecute crops it to a square with optional rotation metadata. Each one builds an
 * argument array through FFmpegCommandBuilder.Builder, whose input step reads the source file's
 * metadata. It then passes the array to a new FFmpegActuator bound to GlobalContext's context,
 * which loads the binary and starts the command with the caller's handlers. init preloads the
 * binary only when isFFmpegSupprot reports an ARMv7 CPU, and stop kills running processes on the
 * FFmpeg instance for the given context.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.text.TextUtils;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.gm.ffmpeg.model.GMVideoModel;

/**
 * Static helpers that build ffmpeg argument lists with FFmpegCommandBuilder and hand them to
 * FFmpegActuator to run.
 */
public class FFMpegUtils {

    /**
     * Loads the binary up front with empty callbacks, so load success or failure never reaches the
     * caller; the unsupported exception is swallowed, and on a non-ARMv7 CPU init loads nothing.
     */
    public static void init(Context context) {
        if (isFFmpegSupprot()) {
            FFmpeg ffmpeg = FFmpeg.getInstance(context);
            try {
                ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } catch (FFmpegNotSupportedException e) {
                // Handle if FFmpeg is not supported by device
            }
        }
    }


    /**
     * Kills whatever processes are running on the instance FFmpeg.getInstance returns for this
     * context.
     */
    public static void stop(Context context) {
        FFmpeg.getInstance(context).killRunningProcesses();
    }

    /**
     * Only ARMv7 returns true; x86 is logged but still reported unsupported, and any other
     * architecture returns false without logging.
     */
    public static boolean isFFmpegSupprot() {
        boolean isSupport = false;
        switch (CpuArchHelper.getCpuArch()) {
            case x86:
                LogUtil.i("Loading FFmpeg for x86 CPU");
                break;
            case ARMv7:
                LogUtil.i("Loading FFmpeg for armv7 CPU");
                isSupport = true;
                break;
            default:
                break;
        }
        return isSupport;
    }

    /**
     * A null model fails at once through the execute handler's onFailure, with no load attempt.
     * Otherwise inputFileBuild must come before cutTimeBuild and scaleBuild, because both read the
     * metadata it loads. Start and end are in milliseconds, audio is AAC at 44000 bit/s and video
     * is H.264 at 960000 bit/s.
     */
    public static void ffmpegExecute(String in, String out, GMVideoModel gmVideoModel, LoadBinaryResponseHandler loadBinaryResponseHandler, ExecuteBinaryResponseHandler executeBinaryResponseHandler) {
        if (gmVideoModel == null) {
            executeBinaryResponseHandler.onFailure("gmVideoModel is null");
            return;
        }
        LogUtil.d("gmvideo " + gmVideoModel.toString());
        String[] command = new FFmpegCommandBuilder.Builder()
                .isCoverBuild(true)
                .inputFileBuild(in)
                .cutTimeBuild(gmVideoModel.getStartTime(), gmVideoModel.getEndTime())
                .scaleBuild()
                .audioCodecBuild(FFmpegCommandBuilder.Builder.AUDIO_CODEC_AAC)
                .audioBitBuild(44 * 1000)
                .videoCodecBuild(FFmpegCommandBuilder.Builder.VIDEO_CODEC_H264)
                .videoBitBuild(960 * 1000)
                .outputFileBuild(out)
                .build();
        LogUtil.d("command " + TextUtils.join(" ", command));
        // The actuator is built with GlobalContext's context, not with a context passed in by the
        // caller.
        FFmpegActuator ffMpegActuator = new FFmpegActuator(GlobalContext.getContext(), command);
        ffMpegActuator.execute(loadBinaryResponseHandler, executeBinaryResponseHandler);
    }

    /**
     * 视频裁剪
     * 为1*1比例
     */
    public static void ffmpegCropExecute(String in, String out,
                                         LoadBinaryResponseHandler loadBinaryResponseHandler,
                                         ExecuteBinaryResponseHandler executeBinaryResponseHandler) {
        // Delegates with rotation 0, which setRotation treats as no rotation, so no metadata
        // argument is added.
        ffmpegCropExecute(in, out, 0, loadBinaryResponseHandler, executeBinaryResponseHandler);
    }

    /**
     * 视频裁剪
     * 为1*1比例 可以选择旋转
     *
     * @param in                           源文件
     * @param out                          输出文件
     * @param rotation                     旋转角度
     */
    public static void ffmpegCropExecute(String in, String out, int rotation,
                                         LoadBinaryResponseHandler loadBinaryResponseHandler,
                                         ExecuteBinaryResponseHandler executeBinaryResponseHandler) {
        // No trim, scale or codec options are added here, so only the crop filter and the optional
        // rotate metadata shape the output. When the source already has a square aspect, the crop
        // string is empty and no filter is added.
        String[] command = new FFmpegCommandBuilder.Builder()
                .isCoverBuild(true)
                .inputFileBuild(in)
                .cropVideoBuild()
                .setRotation(rotation)
                .outputFileBuild(out)
                .build();
        LogUtil.d("command " + TextUtils.join(" ", command));
        FFmpegActuator ffMpegActuator = new FFmpegActuator(GlobalContext.getContext(), command);
        ffMpegActuator.execute(loadBinaryResponseHandler, executeBinaryResponseHandler);
    }


    /**
     * Manual check that crops a fixed device path to a square with 90-degree rotation metadata and
     * logs every handler callback. The output name uses the current time in milliseconds, so
     * separate runs write separate files.
     */
    public static void Test() {
        String in = "/storage/emulated/0/DCIM/sample_user/1517818282469/1517818282469.mp4";
        String out = "/sdcard/" + System.currentTimeMillis() + ".mp4";
        ffmpegCropExecute(in, out, 90, new LoadBinaryResponseHandler() {
            @Override
            public void onFailure() {
                LogUtil.i("load-ffmpeg-library    Failure");
            }

        }, new ExecuteBinaryResponseHandler() {

            @Override
            public void onFailure(String s) {
                LogUtil.i("ffmpeg-execute    Failure %s", s);
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.i("ffmpeg-execute    Success %s", s);
            }

            @Override
            public void onProgress(String s) {
                LogUtil.i("ffmpeg-execute    Progress %s", s);
            }

            @Override
            public void onStart() {
                LogUtil.i("ffmpeg-execute    Start");
            }

            @Override
            public void onFinish() {
                LogUtil.i("ffmpeg-execute    Finish");
            }
        });
    }


}
