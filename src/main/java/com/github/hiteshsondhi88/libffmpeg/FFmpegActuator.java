/*
 * Runs one prepared ffmpeg argument array. execute stores both handlers in fields, then calls
 * loadFFMpegBinary and execFFmpegBinary in that order, so each handler is in place before the step
 * that uses it. execFFmpegBinary depends on loadFFMpegBinary having set the ffmpeg field; if it is
 * called on its own first, it returns without running anything.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * Wraps one argument list. execute() stores the handlers, then loads the binary and runs the
 * command.
 */
public class FFmpegActuator {

    private FFmpeg ffmpeg;
    private Context context;
    private String[] command;
    private LoadBinaryResponseHandler loadBinaryResponseHandler;
    private ExecuteBinaryResponseHandler executeBinaryResponseHandler;

    public FFmpegActuator(Context context, String[] command) {
        this.context = context;
        this.command = command;
    }

    public void execute(LoadBinaryResponseHandler loadBinaryResponseHandler, ExecuteBinaryResponseHandler executeBinaryResponseHandler) {
        this.loadBinaryResponseHandler = loadBinaryResponseHandler;
        this.executeBinaryResponseHandler = executeBinaryResponseHandler;
        loadFFMpegBinary();
        // Runs right after loadBinary returns, even if loadBinary threw, because the ffmpeg field
        // is assigned before the try block.
        execFFmpegBinary(command);
    }


    public void loadFFMpegBinary() {
        ffmpeg = FFmpeg.getInstance(context);
        try {
            ffmpeg.loadBinary(loadBinaryResponseHandler);
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            e.printStackTrace();
        }
    }

    public void execFFmpegBinary(final String[] cmds) {
        if (ffmpeg == null) {
            return;
        }
        // A null or empty array is ignored and no handler callback fires.
        if (cmds == null || cmds.length == 0) {
            return;
        }
        // If another command is already running, the exception is only printed and the execute
        // handler gets no callback.
        try {
            ffmpeg.execute(cmds, executeBinaryResponseHandler);
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Handle if FFmpeg is already running
            e.printStackTrace();
        }
    }

}
