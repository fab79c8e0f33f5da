/*
 * Lists posts that are waiting to be sent or that failed, each showing the first image's thumbnail
 * or else the subject. Each row shows either an uploading state or a failure state with retry and
 * delete buttons. The upload state comes from static fields written by setChangedItemView, so
 * every instance and row reads the same status, post id, message, type and count. While uploading,
 * a row runs a Timer that moves the progress bar at a pace set by type and count rather than by
 * real upload progress. Retry restarts that animation and passes the post back to the fragment.
 * Delete removes the post from the database and from the list.
 */
package com.sytalio.forum.ui.tab_index.dynamic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.db.dao.SendPostDBDao;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.ui.tab_index.dynamic.HomeDynamicFragment;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CustomHorizontalProgresWithNum;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PublishPostAdapter extends RecyclerView.Adapter<PublishPostAdapter.ViewHolder> {
    private Context mContext;
    /**
     * setData keeps the caller's list by reference, so removeData also removes from that list.
     */
    public ArrayList<SendPostNewReq> data = new ArrayList<>();
    ReSize reSize;
    HomeDynamicFragment fragment;

    public PublishPostAdapter(Context mContext, HomeDynamicFragment fragment) {
        this.reSize = ImageSizeUtil.getSquareReSize3(mContext);
        this.mContext = mContext;
        this.fragment = fragment;
    }

    /**
     * Any value other than 0 makes every row show the failure state, whatever the upload fields
     * say.
     */
    public int isFresh = 0;

    public void setData(ArrayList<SendPostNewReq> data, int isFresh) {
        this.data = data;
        this.isFresh = isFresh;
        notifyDataSetChanged();
    }

    /**
     * Removes each entry with the given id, then redraws the whole list. It is called after the
     * database delete, so the list and the stored drafts stay in step.
     */
    public void removeData(int id) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id == id) {
                data.remove(i);
            }
        }
        notifyDataSetChanged();
    }


    public void setChanged() {
        notifyDataSetChanged();
    }

    /**
     * Static state shared by all adapters and rows, written only through setChangedItemView.
     * timeInt is worked out again on every bind.
     */
    public static int status = 0;
    public static int now_id = 0;
    public static String msg = "";
    public static int type = 0;
    public static int count = 0;
    public static long timeInt = 700;

    /**
     * Records the latest upload report and redraws every row, so each row rechecks whether it is
     * the post named by now_id.
     */
    public void setChangedItemView(int status_, int now_id_, String msg_, int type_, int count_) {
        status = status_;
        now_id = now_id_;
        msg = msg_;
        type = type_;
        count = count_;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.publish_post_status_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(data.get(i), i);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_publish;
        TextView publish_notice, iv_title;
        ImageView delete_publish, reload_publish;
        private CustomHorizontalProgresWithNum horizontalProgress;
        /**
         * Each holder owns its own two timers, so a recycled holder can stop the animation it
         * started before.
         */
        private Timer timer3;
        private Timer timer4;
        SimpleDraweeView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_publish = (LinearLayout) itemView.findViewById(R.id.ll_publish);
            publish_notice = (TextView) itemView.findViewById(R.id.publish_notice);
            delete_publish = (ImageView) itemView.findViewById(R.id.delete_publish);
            reload_publish = (ImageView) itemView.findViewById(R.id.reload_publish);
            horizontalProgress = (CustomHorizontalProgresWithNum) itemView.findViewById(R.id.horizontalProgress);
            iv_title = (TextView) itemView.findViewById(R.id.iv_title);
            iv_img = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
        }

        public void setData(final SendPostNewReq send_post, int i) {

            // Uses the first image as the thumbnail. This needs mImageModels to be non-null.
            if (send_post.mImageModels.size() > 0) {
                iv_img.setVisibility(View.VISIBLE);
                ImageModel model = send_post.mImageModels.get(0);
                ImageLoaderUtil.init(mContext)
                        .withUrl(model.url, model.imageType)
                        .withDefaultRes(R.drawable.default_loading_corner_4)
                        .withErrorRes(R.drawable.default_loading_corner_4)
                        .withResize(reSize)
                        .withRound(GMViewUtil.dip2px(mContext, 4.0F))
                        .load(iv_img);
                iv_title.setVisibility(View.GONE);
            } else {
                iv_img.setVisibility(View.GONE);
                iv_title.setVisibility(View.VISIBLE);
                iv_title.setText(send_post.subject);
            }

            delete_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Deletes the draft from the database and removes it from the data list and
                    // the adapter.
                    new SendPostDBDao(mContext).delete(send_post.id);
                    removeData(send_post.id);
                }
            });

            // Types 1 and 8 slow the ticks in proportion to count, and a zero count is raised to 1
            // in the shared field. For example, a count of 3 gives a period of 1800 ms. All other
            // types tick every 1000 ms.
            if (type == 1 || type == 8) {
                count = count == 0 ? 1 : count;
                timeInt = 600 * count;
            } else {
                timeInt = 1000;
            }

            // Only the row whose id equals now_id gets the uploading state, and only while isFresh
            // and status are both 0.
            if (now_id == send_post.id && isFresh == 0 && status == 0) {
                publish_notice.setText("上传中");
                reload_publish.setVisibility(View.GONE);
                delete_publish.setVisibility(View.GONE);

                horizontalProgress.setVisibility(View.VISIBLE);

                horizontalProgress.setProgress(0);
                horizontalProgress.setMax(90);
                // The holder may be bound again while a timer is running. Cancelling it first
                // stops two timers from advancing the same bar.
                if (timer3 != null) {
                    timer3.cancel();
                }
                final Timer t3 = new Timer();
                timer3 = t3;
                t3.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The check runs before the increment, so the tick that cancels still adds
                        // one more step. With a count of 3, the steps go 30, 60, 90, then one
                        // final step past 90.
                        if (horizontalProgress.getProgress() >= horizontalProgress.getMax()) {
                            t3.cancel();
                        }
                        horizontalProgress.setProgress(horizontalProgress.getProgress() + 10 * count);
                    }
                }, 500, timeInt);
            } else {

                // An empty message falls back to a generic "something went wrong, try later" text.
                if (!StringUtils.isEmpty(msg)) {
                    publish_notice.setText(msg);
                } else {
                    publish_notice.setText("发布遇到了点问题，请稍后再试");
                }
                reload_publish.setVisibility(View.VISIBLE);
                delete_publish.setVisibility(View.VISIBLE);

                horizontalProgress.setVisibility(View.GONE);
            }

            // Retry switches the row to the uploading look right away, then hands the post to the
            // fragment to send again.
            reload_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    publish_notice.setText("上传中");
                    reload_publish.setVisibility(View.GONE);
                    delete_publish.setVisibility(View.GONE);
                    horizontalProgress.setVisibility(View.VISIBLE);

                    horizontalProgress.setProgress(0);
                    horizontalProgress.setMax(90);
                    if (timer4 != null) {
                        timer4.cancel();
                    }
                    final Timer t4 = new Timer();
                    timer4 = t4;
                    // The retry animation moves 1 per tick with the first tick after one period.
                    // That means 90 ticks to reach the maximum, or about 90 seconds when timeInt
                    // is 1000.
                    t4.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (horizontalProgress.getProgress() >= horizontalProgress.getMax()) {
                                t4.cancel();
                            }
                            horizontalProgress.setProgress(horizontalProgress.getProgress() + 1);
                        }
                    }, timeInt, timeInt);
                    fragment.setSendPostReq(send_post);
                }
            });
        }
    }


}
