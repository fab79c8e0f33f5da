/*
 * Full-screen host that takes a video path and a thumbnail path and shows a VideoPlayFragment for
 * them inside fl_container. launch packs both strings into a Bundle under this class's keys,
 * getBundleData reads them back into fields, and setupViews passes them on to the fragment. The
 * pause and resume hooks report the page to AnalysisUtil.
 */
package com.sytalio.forum.ui.tab_publish;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;

public class VideoPlayActivity extends GMBaseActivity{

    public static final String KEY_VIDEO_PATH = "video_path";
    public static final String KEY_VIDEO_THUMB = "video_thumb";

    public String videoPath;
    public String videoThumb;

    public static void launch(Context context, String videoPath, String videoThumb) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_PATH,videoPath);
        bundle.putString(KEY_VIDEO_THUMB,videoThumb);
        ActivityUtil.startActivity(context, VideoPlayActivity.class ,bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        videoPath = bundle.getString(KEY_VIDEO_PATH);
        videoThumb = bundle.getString(KEY_VIDEO_THUMB);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.video_play_activity;
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Uses the single-video getInstance overload, so the fragment receives a one-item path
        // list and PublishType.VIDEO.
        FragmentUtil.addFragmentIntoActivity(this, VideoPlayFragment.getInstance(videoPath,videoThumb), R.id.fl_container);
    }

}
