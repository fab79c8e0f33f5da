/*
 * Supplies video rows for the topic detail list. isForViewType claims a position when its model
 * reports isVideo. getView builds or reuses a TopicVideoItem, sets a click listener that opens
 * that model's detail screen, and fills the item with the model's video data. The click handler
 * reports the click to VdsAgent before calling launchDetail with the delegate's context.
 */
package com.sytalio.forum.ui.tab_find.topic.adapter.deleagte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.find.ThemeTopicModel;
import com.sytalio.forum.ui.tab_find.topic.view.TopicVideoItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class TopicVideoDelegate implements IAdapterDelegate<ThemeTopicModel> {
    Context mContext;

    public TopicVideoDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ThemeTopicModel> items, int position) {
        return items.get(position).isVideo();
    }

    @Override
    public View getView(final int position, View convertView, @NonNull ArrayList<ThemeTopicModel> items) {
        TopicVideoItem item;
        if (convertView == null) {
            item = TopicVideoItem.getView(mContext);
        } else {
            // A recycled view is cast straight to TopicVideoItem. This holds only if the list
            // returns views of this same type for the positions this delegate claims.
            item = (TopicVideoItem) convertView;
        }
        final ThemeTopicModel topicModel = items.get(position);
        // A new listener is set on every bind, so a reused view opens the model at its current
        // position rather than the one it was first bound to.
        item.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                topicModel.launchDetail(mContext);
            }
        });
        loadPostData(topicModel, position, item);

        return item;
    }

    /**
     * Despite the name, this passes the model's video field and the row position to setVideoData.
     */
    private void loadPostData(ThemeTopicModel model, int position, TopicVideoItem item) {
        item.setVideoData(model.video, position);
    }
}
