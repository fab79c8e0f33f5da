/*
 * Row delegate for items carrying a video: builds or reuses a SearchResultVideoItemView, binds the
 * video, wires the tap to detail and then asks the view to size its image.
 */
package com.sytalio.forum.ui.school.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;
import com.sytalio.forum.ui.search.view.SearchResultVideoItemView;

import java.util.ArrayList;

public class KnowledgeVideoDelegate extends BaseKnowledgeDelegate implements IAdapterDelegate<KnowledgeDetailWrappModel> {
    public KnowledgeVideoDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<KnowledgeDetailWrappModel> items, int position) {
        return items.get(position).video != null;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<KnowledgeDetailWrappModel> items) {
        SearchResultVideoItemView view;
        if (convertView == null) {
            view = SearchResultVideoItemView.getView(mContext);
        } else {
            // convertView must be a video row from this delegate, or the cast throws.
            view = (SearchResultVideoItemView) convertView;
        }
        view.setData(items.get(position).video);

        launchDetail(view, position, items);

        // Sizing runs after setData on every bind, so a recycled row has its image sized again for
        // the new video.
        view.setImageSize();

        return view;
    }
}
