package com.sytalio.forum.utils.record.listener;

import com.sytalio.forum.utils.record.model.RecogResult;

import java.util.ArrayList;

/**
 * 语音识别过程的回调（与识别引擎的事件一一对应）
 */
public interface IRecogListener {

    /** 离线命令词资源加载成功 */
    void onOfflineLoaded();

    /** 离线命令词资源释放 */
    void onOfflineUnLoaded();

    /** 引擎就绪，可以说话 */
    void onAsrReady();

    /** 检测到开始说话 */
    void onAsrBegin();

    /** 检测到说话结束 */
    void onAsrEnd();

    /** 临时识别结果 */
    void onAsrPartialResult(ArrayList<String> results, RecogResult recogResult);

    /** 语义理解结果 */
    void onAsrOnlineNluResult(String nluResult);

    /** 最终识别结果 */
    void onAsrFinalResult(ArrayList<String> results, RecogResult recogResult);

    /** 识别结束 */
    void onAsrFinish(RecogResult result);

    /** 识别出错 */
    void onAsrFinishError(int errorCode, int subErrorCode, String descErrorCode, String descMessage, RecogResult result);

    /** 长语音识别结束 */
    void onAsrLongFinish();

    /** 音量变化 */
    void onAsrVolume(int volumePercent, int volume);

    /** 音频数据 */
    void onAsrAudio(byte[] data, int offset, int length);

    /** 引擎完成整个识别，空闲中 */
    void onAsrExit();
}
