/*
 * Records microphone audio as AMR-NB into a newly named file under a directory, and reports each
 * stage to an optional AudioStateListener. prepareAudio builds the file path and the recorder,
 * then starts recording, after which getVoiceLevel can be polled. release stops and keeps the
 * file; cancel2Release stops and deletes it. isPrepared is true only between a successful start
 * and the next stop.
 */
package com.gm.audio;

import android.media.MediaRecorder;

import com.gm.audio.listener.AudioStateListener;
import com.gm.audio.recorder.AudioRecorder;
import com.gm.common.utils.LogUtil;

import java.io.File;
import java.util.UUID;

/**
 * 用 MediaRecorder 录音到目录下的新文件
 */
public class AudioManager {
    private static final int MAX_VOICE_LEVEL = 7;
    private MediaRecorder mMediaRecorder;
    private String mDir;
    private String mCurrentFilePath;
    private boolean isPrepared;
    private AudioStateListener mListener;

    public AudioManager(String dir) {
        mDir = dir;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        mListener = listener;
    }

    public void setDirPath(String dir) {
        mDir = dir;
    }

    public void prepareAudio() {
        try {
            isPrepared = false;
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID name gives each recording a fresh file, so earlier recordings in the
            // directory are never overwritten.
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();
            if (mListener != null) {
                mListener.onPrepare();
            }
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isPrepared = true;
            if (mListener != null) {
                mListener.onStart();
            }
        } catch (Exception e) {
            LogUtil.e("AudioManager prepareAudio %s", e.toString());
            // On any failure the partial recording is stopped, its file deleted and onCancel sent.
            // A listener that received onPrepare therefore also hears onStart or onCancel.
            cancel2Release();
        }
    }

    /**
     * 当前音量等级 1~7
     */
    public int getVoiceLevel() {
        if (isPrepared) {
            try {
                // getMaxAmplitude is at most 32767, and multiplying before dividing keeps integer
                // precision. An amplitude of 0 gives 1, 16384 gives 7*16384/32768+1 = 4, and 32767
                // gives 6+1 = 7.
                return MAX_VOICE_LEVEL * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                LogUtil.e("AudioManager getVoiceLevel %s", e.toString());
            }
        }
        return 1;
    }

    private void stopRecorder() {
        if (mMediaRecorder != null) {
            try {
                // stop can throw when no audio was captured. The recorder is still released and
                // nulled afterwards, so a later call finds nothing to stop.
                mMediaRecorder.stop();
            } catch (Exception e) {
                LogUtil.e("AudioManager stop %s", e.toString());
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isPrepared = false;
    }

    /**
     * 结束录音，保留文件
     */
    public void release() {
        stopRecorder();
        if (mListener != null) {
            mListener.onStop();
        }
    }

    /**
     * 取消录音，删除文件
     */
    public void cancel2Release() {
        stopRecorder();
        deleteFile();
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public void deleteFile() {
        AudioRecorder.deleteFile(mCurrentFilePath);
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
