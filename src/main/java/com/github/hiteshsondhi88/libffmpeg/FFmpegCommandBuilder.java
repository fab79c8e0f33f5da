/*
 * Builds ffmpeg argument arrays that fit a video into a 480x480 frame. Builder appends arguments
 * to one list in the order its methods are called. inputFileBuild also creates a VideoInfoModel
 * that reads width, height, rotation and duration from the file, and cutTimeBuild, scaleBuild and
 * cropVideoBuild read that model, so they need inputFileBuild to run first. The model works out
 * either a scale-and-pad filter that centres the frame in 480x480 or a square crop filter.
 * Fragments that hold several words are split on spaces, so each token becomes its own argument.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.gm.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Accumulates the ffmpeg arguments, one list entry each, so a file path stays one argument. The
 * output file is added last.
 */
public class FFmpegCommandBuilder {

    public List<String> command = new ArrayList<>();
    /**
     * Target frame size in pixels. These statics are mutable, and every model computed after a
     * change uses the new values.
     */
    public static int VIDEO_NEED_WIDTH = 480;
    public static int VIDEO_NEED_HEIGHT = 480;


    /**
     * Source dimensions plus the sizes derived from them, all computed once in the constructor.
     */
    public static class VideoInfoModel {
        public float width;
        public float height;
        public int rotation;
        public float scale = 1f;
        public int divH = 0;
        public int divW = 0;
        public int needH = 0;
        public int needW = 0;
        public int duration = 0;//ms


        public VideoInfoModel(String strVideoFile) {
            getVideoInfo(strVideoFile);
        }

        private void setWidth(String widthStr) {
            if (TextUtils.isEmpty(widthStr)) {
                width = 0;
            } else {
                width = Float.parseFloat(widthStr);
            }
        }

        /**
         * Missing metadata gives 0; a non-numeric string makes Integer.parseInt throw
         * NumberFormatException.
         */
        private void setDuration(String durationStr) {
            if (TextUtils.isEmpty(durationStr)) {
                duration = 0;
            } else {
                duration = Integer.parseInt(durationStr);
            }
        }

        private void setHeight(String heightStr) {
            if (TextUtils.isEmpty(heightStr)) {
                height = 0;
            } else {
                height = Float.parseFloat(heightStr);
            }
        }

        private void setRotation(String rotationStr) {
            if (TextUtils.isEmpty(rotationStr)) {
                rotation = 0;
            } else {
                rotation = Integer.parseInt(rotationStr);
            }
        }

        /**
         * 按旋转角度交换宽高，取较大的缩放比作为scale
         */
        private void setScale() {
            // Example: 1920x1080 at rotation 0 gives ratios 4.0 and 2.25, so scale is 4.0, needW
            // 480, needH 270, divW 0, divH 105. At rotation 90 the sides swap first to 1080x1920,
            // giving needW 270, divW 105, needH 480, divH 0. Taking the larger ratio keeps both
            // sides within 480.
            float tmp;
            if (rotation == 90 || rotation == 270) {
                tmp = width;
                width = height;
                height = tmp;
            }
            float newscaleW = width / (float) VIDEO_NEED_WIDTH;
            float newscaleH = height / (float) VIDEO_NEED_HEIGHT;
            scale = newscaleW > newscaleH ? newscaleW : newscaleH;
            setNeedW(VIDEO_NEED_HEIGHT);
            setNeedH(VIDEO_NEED_WIDTH);
        }

        /**
         * 将原视频按比例缩放至矩形
         *
         * @param sizeH
         */
        private void setNeedH(int sizeH) {
            // Truncates to an int, and the padding division drops a half pixel: needH 269 gives
            // divH (480-269)/2 = 105.
            needH = (int) (height / scale);
            divH = (sizeH - needH) / 2;
        }

        /**
         * 将原视频按比例缩放至矩形
         *
         * @param sizeW
         */
        private void setNeedW(int sizeW) {
            needW = (int) (width / scale);
            divW = (sizeW - needW) / 2;
        }

        /**
         * For the 1920x1080 case this returns "-vf scale=480:270,pad=480:480:0:105:black " with a
         * trailing space. scaleBuild splits it on spaces into -vf and the filter string;
         * String.split drops the trailing empty token.
         */
        public String getVideoRct() {
            StringBuilder sb = new StringBuilder();
            sb.append("-vf").append(" ");
            sb.append("scale=");
            sb.append(needW).append(":").append(needH);
            //添加黑边
            sb.append(",").append("pad=").append(VIDEO_NEED_WIDTH).append(":").append(VIDEO_NEED_HEIGHT).append(":");
            sb.append(divW).append(":").append(divH).append(":").append("black");
            sb.append(" ");
            LogUtil.i("scale  " + sb.toString());
            return sb.toString();
        }


        /**
         * MediaMetadataRetriever supplies width and height, and FFmpegMediaMetadataRetriever
         * supplies rotation and duration. setScale runs last because it needs all of these, and
         * for 90 or 270 it swaps width and height, so later reads see the displayed orientation.
         */
        public void getVideoInfo(String strVideoFile) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(strVideoFile);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            FFmpegMediaMetadataRetriever frame = new FFmpegMediaMetadataRetriever();
            frame.setDataSource(strVideoFile);
            String rotate = frame.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String duration = frame.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
            frame.release();
            LogUtil.d("origin video info width=%s,height=%s,rotation=%s,duration=%s", width, height, rotate, duration);
            setWidth(width);
            setHeight(height);
            setRotation(rotate);
            setDuration(duration);
            setScale();
        }

        /**
         * 获取裁切1*1的命令
         *
         * @return
         */
        public String getCropCommand() {

            StringBuilder cropBuild = new StringBuilder();
            // Returns an empty string when the frame already has the 480:480 aspect, which makes
            // cropVideoBuild add nothing.
            if (Math.abs(width * VIDEO_NEED_HEIGHT - height * VIDEO_NEED_WIDTH) < 1) {
                return cropBuild.toString();
            }

            // The square's side is the shorter of width and height after setScale's swap, cut from
            // the top-left corner: 1080x1920 gives crop=1080:1080:0:0.
            float WH;
            if (width > height) {
                WH = height;
            } else {
                WH = width;
            }
            //裁切比例
            cropBuild.append("-vf").append(" ");
            cropBuild.append("crop=");
            //会裁掉 height-WH
            cropBuild.append((int) WH).append(":").append((int) WH).append(":").append(0).append(":").append(0).append(" ");

            Log.i("Crop", cropBuild.toString());
            return cropBuild.toString();
        }
    }

    public static class Builder {
        /**
         * Holds three space-separated tokens; videoCodecBuild splits them so the preset option and
         * its value become separate arguments.
         */
        public static final String VIDEO_CODEC_H264 = "libx264 -preset veryfast";
        public static final String AUDIO_CODEC_AAC = "aac";
        private FFmpegCommandBuilder builder;
        private VideoInfoModel videoInfoModel;

        public Builder() {
            builder = new FFmpegCommandBuilder();
        }

        /**
         * Returns whatever has been added so far; nothing checks that an input or output was
         * added.
         */
        public String[] build() {
            return builder.command.toArray(new String[0]);
        }

        /**
         * The model reads the file's metadata in its constructor before -i is added; later steps
         * that use the model depend on this call.
         */
        public Builder inputFileBuild(String in) {
            videoInfoModel = new VideoInfoModel(in);
            builder.command.add("-i");
            builder.command.add(in);
            return this;
        }

        public Builder outputFileBuild(String out) {
            // The output file must be the last argument, so this is the last step before build().
            builder.command.add("-strict");
            // -strict -2 lets ffmpeg use encoders it marks as experimental.
            builder.command.add("-2");
            builder.command.add(out);
            return this;
        }

        /**
         * -y makes ffmpeg overwrite an existing output file without prompting.
         */
        public Builder isCoverBuild(boolean isCover) {
            if (isCover) {
                builder.command.add("-y");
            }
            return this;
        }

        /**
         * 裁剪成正方形
         */
        public Builder cropVideoBuild() {
            String cropCommand = videoInfoModel.getCropCommand();
            if (!TextUtils.isEmpty(cropCommand)) {
                Collections.addAll(builder.command, cropCommand.split(" "));
            }
            return this;
        }

        public Builder setFrame(int frame) {
            builder.command.add("-r");
            builder.command.add(String.valueOf(frame));
            return this;
        }

        /**
         * 设置视频旋转
         *
         * @param rotation
         * @return
         */

        public Builder setRotation(int rotation) {
            // Values 0 and 360 add nothing. Any other value, including a negative one, is written
            // as a rotate tag on the first video stream.
            if (rotation != 0 && rotation != 360) {
                builder.command.add("-metadata:s:v:0");
                builder.command.add("rotate=" + rotation);
            }
            return this;
        }

        /**
         * 视频缩放
         */
        public Builder scaleBuild() {
            String videoRct = videoInfoModel.getVideoRct();
            Collections.addAll(builder.command, videoRct.split(" "));
            return this;
        }


        public Builder cutTimeBuild(int start, int end) {
            // Duration is 0 when metadata is missing, so end clamps to 0. Start 1500 then swaps to
            // give -ss 0.0 -t 1.5.
            int duration = videoInfoModel.duration;
            if (start < 0) {
                LogUtil.w("startTime < 0 " + start);
                start = 0;
            }
            if (end < 0) {
                LogUtil.w("endTime < 0 " + end);
                end = 0;
            }

            // Only end is clamped to duration, not start: start 5000 and end 6000 with duration
            // 4000 set end to 4000, then the swap gives -ss 4.0 -t 1.0.
            if (end > duration) {
                LogUtil.w("endTime >  duration " + end);
                end = duration;
            }
            if (start > end) {
                LogUtil.w("startTime =%s >  endTime=%s", start, end);
                int tmp = end;
                end = start;
                start = tmp;
            }
            // Milliseconds become fractional seconds. Example: start 1500, end 4200
            // gives -ss 1.5 -t 2.7.
            builder.command.add("-ss");
            builder.command.add(String.valueOf(start / 1000.0));
            builder.command.add("-t");
            builder.command.add(String.valueOf((end - start) / 1000.0));
            return this;
        }


        /**
         * Any value other than AUDIO_CODEC_AAC adds nothing.
         */
        public Builder audioCodecBuild(String audioCodec) {
            if (AUDIO_CODEC_AAC.equals(audioCodec)) {
                builder.command.add("-acodec");
                builder.command.add(audioCodec);
            }
            return this;
        }

        /**
         * Only the exact VIDEO_CODEC_H264 string is accepted, and it adds -vcodec libx264 -preset
         * veryfast as four arguments.
         */
        public Builder videoCodecBuild(String videoCodec) {
            if (VIDEO_CODEC_H264.equals(videoCodec)) {
                builder.command.add("-vcodec");
                Collections.addAll(builder.command, videoCodec.split(" "));
            }
            return this;
        }

        /**
         * A zero or negative rate adds nothing. The value is in bits per second, for example
         * 960000.
         */
        public Builder videoBitBuild(int videoBit) {
            if (videoBit > 0) {
                builder.command.add("-b:v");
                builder.command.add(String.valueOf(videoBit));
            }
            return this;
        }

        public Builder audioBitBuild(int audioBit) {
            if (audioBit > 0) {
                builder.command.add("-b:a");
                builder.command.add(String.valueOf(audioBit));
            }
            return this;
        }
    }

}
