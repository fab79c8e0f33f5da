/*
 * Builds each row of the video list from one of two item models and hands cover taps to the host
 * through OnItemListener. getView reuses recycled rows through a ViewHolder stored in the row's
 * tag, then calls loadPetMarkVideoData or loadVideoData, depending on the item type, to fill the
 * title, duration, thumbnail, avatar, nickname and video URL. Both loaders point the row's player
 * at the item's URL but do not start it; the hosting list starts playback itself. A tap on the
 * detail text opens the item's own screen, while a tap on the cover only reports the position to
 * the listener.
 */
package com.sytalio.forum.ui.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeVideoListModel;
import com.sytalio.forum.entity.homepage.RecommendPetMarkVideoModel;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.video.GMVideoPlayerStandard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VideoListAdapter extends ArrayListAdapter<HomeVideoListModel> {
    public VideoListAdapter(Context context) {
        super(context);
    }

    /**
     * Field initializers run after super(context) returns, so mContext can be used here; one
     * resize is shared by every row's thumbnail.
     */
    ReSize videoReSize = ImageSizeUtil.getReSize(mContext, 1, 2.3F);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates only when there is no recycled row; the tag keeps the ViewHolder so recycled
        // rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.video_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HomeVideoListModel item = getItem(position);

        // An item that is neither type gets no new data, so a recycled row keeps whatever the
        // previous item put in it.
        if (item.isPetMarkVideo()) {
            loadPetMarkVideoData(holder, item.petvideo);
        } else if (item.isVideo()) {
            loadVideoData(holder, item.video);
        }

        // Set again on every bind so the captured position matches the item now shown in this
        // recycled row.
        holder.video_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItemListener != null) {
                    onItemListener.onItem(position);
                }
            }
        });

        return convertView;
    }


    public void loadPetMarkVideoData(ViewHolder holder, final RecommendPetMarkVideoModel postModel) {
        // Both branches set visibility because rows are recycled; a row that hid an empty title
        // must show it again for the next item.
        if (StringUtils.isEmpty(postModel.title)) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(postModel.title);
        }

        holder.videoPlayerView.setPageType(2);
        holder.videoPlayerView.setDuration(DateUtil.getVideoDuration(postModel.duration));
        // Uses the first image as the thumbnail, so images must hold at least one entry or get(0)
        // throws.
        ImageLoaderUtil
                .init(mContext)
                .withResize(videoReSize)
                .withDefaultRes(R.drawable.home_loading_corner)
                .withErrorRes(R.drawable.home_loading_corner)
                .withUrl(postModel.images.get(0))
                .load(holder.videoPlayerView.thumbImageView);

        ImageLoaderUtil.loadUserAvatar(mContext, postModel.avatar, holder.iv_user_avatar);
        // Only binds the URL to the player; playback is started later by the hosting activity, not
        // here.
        holder.videoPlayerView.setUp(postModel.getUrl(),
                1,
                "");
        holder.tv_user_name.setText(postModel.nickname);
        // Opens the pet-mark item's detail screen through launchDetail, passing false.
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                postModel.launchDetail(mContext, false);
            }
        });

    }

    /**
     * Same binding as loadPetMarkVideoData, except that the thumbnail gets rounded corners and the
     * detail tap calls launchVideo.
     */
    public void loadVideoData(ViewHolder holder, final RecommendVideoModel postModel) {
        if (StringUtils.isEmpty(postModel.title)) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(postModel.title);
        }

        holder.videoPlayerView.setPageType(2);
        holder.videoPlayerView.setDuration(DateUtil.getVideoDuration(postModel.duration));

        // Adds corner rounding from the dimension resource, which the pet-mark thumbnail does not
        // get.
        ImageLoaderUtil
                .init(mContext)
                .withResize(videoReSize)
                .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                .withDefaultRes(R.drawable.home_loading_corner)
                .withErrorRes(R.drawable.home_loading_corner)
                .withUrl(postModel.images.get(0))
                .load(holder.videoPlayerView.thumbImageView);

        ImageLoaderUtil.loadUserAvatar(mContext, postModel.avatar, holder.iv_user_avatar);
        holder.tv_user_name.setText(postModel.nickname);
        holder.videoPlayerView.setUp(postModel.getUrl(),
                1,
                "");
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                postModel.launchVideo(mContext, false);
            }
        });

    }

    /**
     * Caches the row's child views, found once per inflated row, so getView can rebind without
     * searching the layout again.
     */
    public class ViewHolder {
        GMVideoPlayerStandard videoPlayerView;
        TextView tv_detail;
        SimpleDraweeView iv_user_avatar;
        TextView tv_user_name;
        TextView tv_title;
        View video_cover;

        public ViewHolder(View view) {
            videoPlayerView = (GMVideoPlayerStandard) ViewUtil.find(view, R.id.videoPlayerView);
            tv_title = (TextView) ViewUtil.find(view, R.id.tv_title);
            tv_detail = (TextView) ViewUtil.find(view, R.id.tv_detail);
            iv_user_avatar = (SimpleDraweeView) ViewUtil.find(view, R.id.iv_user_avatar);
            tv_user_name = (TextView) ViewUtil.find(view, R.id.tv_user_name);
            video_cover = ViewUtil.find(view, R.id.video_cover);
        }
    }

    /**
     * Receives the adapter position of a row whose cover was tapped.
     */
    public interface OnItemListener {
        void onItem(int position);
    }

    /**
     * Stays null until setOnItemListener is called; getView checks for null before reporting a
     * tap.
     */
    OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
}
