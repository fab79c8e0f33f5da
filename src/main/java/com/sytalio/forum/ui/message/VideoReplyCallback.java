/*
 * Routes the video reply request result back to VideoReplyFragment. A reply array goes to
 * onRepliesLoaded, and a server failure shows the empty state with the search_empty image and a
 * not-found message. A network failure shows the no-network state.
 */
package com.sytalio.forum.ui.message;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.VideoReplyResp;

/**
 * 视频回复列表返回：填入列表；失败时停止加载并提示，无网络时提示无网络
 */
class VideoReplyCallback extends GMApiHandler<VideoReplyResp[]> {

    private final VideoReplyFragment mFragment;

    VideoReplyCallback(VideoReplyFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGMSuccess(VideoReplyResp[] data) {
        // The array is passed through as received; handling of empty results is left to the
        // fragment.
        mFragment.onRepliesLoaded(data);
    }

    @Override
    public void onGMFail(ResultModel resultModel) {
        mFragment.loadNoMoreData(resultModel, R.drawable.search_empty, "抱歉，未找到相关结果");
    }

    @Override
    public void onNetFail(ResultModel resultModel) {
        mFragment.loadNoNet();
    }
}
