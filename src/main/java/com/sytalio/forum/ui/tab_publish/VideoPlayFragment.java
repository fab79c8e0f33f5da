/*
 * Previews a list of media paths in an AlbumViewPager. For photos it shows a position counter and
 * add and delete controls; for other types it hides them and plays the first path in the video
 * container. All getInstance overloads lead to one that puts the path list, type and thumbnail
 * into arguments, which getBundleData reads back before setupViews binds the views and calls
 * initData. Page changes update mPositionCurrent, which the delete button and the counter use, and
 * the pager's play callback goes into the video container.
 */
package com.sytalio.forum.ui.tab_publish;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FileUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.linj.album.view.AlbumViewPager;
import com.linj.album.view.MatrixImageView;
import com.linj.video.view.VideoPlayerContainer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 视频播放Fragment
 */
public class VideoPlayFragment extends GMBaseFragment implements
        View.OnClickListener,
        MatrixImageView.OnSingleTapListener, AlbumViewPager.OnPlayVideoListener {

    public static final String KEY_TYPE = "key_type";
    public static final String KEY_VIDEO_THUMB = "key_video_thumb";
    /**
     * Passed as the request code when SelectedPhotoActivity is launched to add photos.
     */
    public static final int REQUEST_CODE = 0x1111;

    TextView tv_count;
    RelativeLayout rl_bottom;
    Button btn_add;
    ImageView iv_del;
    private AlbumViewPager vp_album;
    private VideoPlayerContainer video_view;
    AlbumViewPager.ViewPagerAdapter viewPagerAdapter;
    SelectedPhotoActivity selectedPhotoActivity;

    private int mPositionCurrent;
    private PublishType mPublishType;
    private String mVideoThumbFilePath;

    /**
     * Paths shown by the pager; the add limit, the delete button and the counter all work from
     * this list, which getBundleData replaces with the argument list.
     */
    private ArrayList<String> filePaths = new ArrayList<>();

    public static VideoPlayFragment getInstance(String videoPath, String videoThumb) {
        return getInstance(videoPath,videoThumb, PublishType.VIDEO);
    }

    public static VideoPlayFragment getInstance(ArrayList<String> filePaths, PublishType publishType) {
        // Photo lists carry no thumbnail of their own.
        return getInstance(filePaths,"", publishType);
    }

    public static VideoPlayFragment getInstance(String videoPath, String videoThumb,PublishType publishType) {
        ArrayList<String> filePaths = new ArrayList<>();
        // Wraps the single path in a one-element list so that every overload shares the list-based
        // one.
        filePaths.add(videoPath);
        return getInstance(filePaths,videoThumb,publishType);
    }

    public static VideoPlayFragment getInstance(ArrayList<String> filePaths , String videoThumb, PublishType publishType) {
        VideoPlayFragment fragment =  new VideoPlayFragment();
        Bundle bundle = new Bundle();
        // Reuses the activity's key, but here the value stored under it is a list of strings, read
        // back with getStringArrayList.
        bundle.putStringArrayList(VideoPlayActivity.KEY_VIDEO_PATH, filePaths);
        bundle.putSerializable(KEY_TYPE, publishType);
        // 预览时目前只有视频才会传值
        bundle.putSerializable(KEY_VIDEO_THUMB, videoThumb);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        filePaths = bundle.getStringArrayList(VideoPlayActivity.KEY_VIDEO_PATH);
        mPublishType = (PublishType) bundle.getSerializable(KEY_TYPE);
        mVideoThumbFilePath = bundle.getString(KEY_VIDEO_THUMB);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.video_play_fragment;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        initViews(rootView);
        initData();
    }

    private void initViews(View rootView) {
        tv_count = (TextView) v(rootView , R.id.tv_count);
        vp_album = (AlbumViewPager) v(rootView , R.id.vp_album);
        video_view = (VideoPlayerContainer) v(rootView , R.id.video_view);
        rl_bottom = (RelativeLayout) v(rootView , R.id.rl_bottom);
        btn_add = (Button) v(rootView , R.id.btn_add);
        iv_del = (ImageView) v(rootView , R.id.iv_del);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Asks the picker for the remaining slots out of nine; with 3 paths, for example,
                // at most 6 more may be chosen.
                SelectedPhotoActivity.launch(selectedPhotoActivity, mContext,mPublishType,9-filePaths.size(),REQUEST_CODE);
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // At least one item must stay, so with a single item a toast is shown instead of
                // deleting.
                if(viewPagerAdapter.getCount() > 1){
                    // Removes by the current page index; on page 2 of 3, for example, the path at
                    // index 1 is removed before the adapter and counter are refreshed.
                    filePaths.remove(mPositionCurrent);
                    viewPagerAdapter.notifyDataSetChanged();
                    updatePhotoCount();
                } else {
                    GMToastUtil.showToast(R.string.prompt_del_no_more);
                }
            }
        });
        vp_album.setOnPageChangeListener(pageChangeListener);
        vp_album.setOnSingleTapListener(this);
        vp_album.setOnPlayVideoListener(this);
    }

    private void initData() {
        // When this check fails, a toast is shown and the host activity finishes, so no pager is
        // set up.
        if(CollectionUtil.isListMoreOne(filePaths)){
            // The adapter is an inner class of vp_album and receives the thumbnail path along with
            // the list.
            viewPagerAdapter = vp_album.new ViewPagerAdapter(filePaths,mVideoThumbFilePath);
            vp_album.setAdapter(viewPagerAdapter);
            if(PublishType.PHOTO== mPublishType){
                rl_bottom.setVisibility(View.VISIBLE);
                updatePhotoCount();
            } else {
                rl_bottom.setVisibility(View.GONE);
                try {
                    // Only the first path is played, even if the list holds more.
                    video_view.playVideo(filePaths.get(0));
                } catch (IOException e) {
                    // On an IOException the video file is deleted before the toast, so a retry
                    // cannot load the same file.
                    FileUtil.deleteFile(filePaths.get(0));
                    GMToastUtil.showToast("视频加载异常，请退出重试");
                    e.printStackTrace();
                }
            }
        } else {
            GMToastUtil.showToast(R.string.error_model_null);
            mContext.finish();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stores the visible index for the delete button and the counter; for other types only
            // the index is stored.
            mPositionCurrent = position;
            if(PublishType.PHOTO == mPublishType){
                updatePhotoCount();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void updatePhotoCount() {
        // Shows the one-based position over the adapter's count, so index 0 of 3 pages reads
        // "1/3".
        String countStr = (mPositionCurrent+1) + "/" + vp_album.getAdapter().getCount();
        tv_count.setText(countStr);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Playback is stopped only while the container is visible.
        if(video_view.getVisibility() == View.VISIBLE){
            video_view.stopPlay();
        }
        super.onStop();
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void onPlay(String videoFilePath) {
        // Unlike initData, a failure here is only printed, with no toast and no file deleted.
        try {
            video_view.playVideo(videoFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
