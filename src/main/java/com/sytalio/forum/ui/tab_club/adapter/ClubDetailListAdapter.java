/*
 * Multi-type adapter for club detail entries. The (context, type) constructor registers a post
 * delegate and an ask delegate, both built with the same type. The base adapter then picks, row by
 * row, the delegate that claims the item.
 */
package com.sytalio.forum.ui.tab_club.adapter;

import android.content.Context;

import com.gm.common.adapter.SimpleMultipleTypeAdapter;
import com.sytalio.forum.entity.club.ClubDetailListItemModel;
import com.sytalio.forum.ui.tab_club.adapter.delegate.ClubDetailAskDelegate;
import com.sytalio.forum.ui.tab_club.adapter.delegate.ClubDetailPostDelegate;

import java.util.ArrayList;

public class ClubDetailListAdapter extends SimpleMultipleTypeAdapter<ClubDetailListItemModel> {
    public int type;

    public ClubDetailListAdapter(Context context, int type) {
        super(context);
        this.type = type;

        addTypeDelegates(ClubDetailPostDelegate.getDelegate(context, type))
                .addTypeDelegates(ClubDetailAskDelegate.getDelegate(context, type));

    }

    /**
     * This constructor and the list constructor below register no delegates and leave type at 0.
     */
    public ClubDetailListAdapter(Context context) {
        super(context);
    }

    public ClubDetailListAdapter(Context context, ArrayList<ClubDetailListItemModel> list) {
        super(context, list);
    }
}
