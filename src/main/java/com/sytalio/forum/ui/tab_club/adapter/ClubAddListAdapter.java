/*
 * Binds each ClubModelResp in the list to a recycled AddClubItemView. Each bind passes the club
 * data, the adapter-wide isShowWord flag, and the club's follow state with its row position to the
 * item's like button. refreshItem keeps follow state in step with a ClubLikeChangeEvent: it
 * updates the first item whose fid matches and then redraws the list.
 */
package com.sytalio.forum.ui.tab_club.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.club.ClubModelResp;
import com.sytalio.forum.event.ClubLikeChangeEvent;
import com.sytalio.forum.ui.tab_club.view.AddClubItemView;

/**
 * 加入圈子列表
 */
public class ClubAddListAdapter extends ArrayListAdapter<ClubModelResp> {
    public ClubAddListAdapter(Context context) {
        super(context);
    }

    /**
     * 是否显示话题和帖子数
     * @param isShowWord
     */
    boolean isShowWord;
    /**
     * The flag is read only in setData, so rows already on screen keep their old state until the
     * list is redrawn.
     */
    public void isShowWord(boolean isShowWord){
        this.isShowWord=isShowWord;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddClubItemView view;
        if(convertView == null){
            view = AddClubItemView.getView(mContext);
        }else{
            view = (AddClubItemView)convertView;
        }

        setData(view, position);
        return view;
    }

    private void setData(AddClubItemView view, int position) {
        ClubModelResp item = mList.get(position);
        view.setClubData(item);
        view.showWords(isShowWord);
        // The like button is re-initialised on every bind because a recycled view may still hold
        // another club's id and follow state.
        view.getLikeButton().init(item.getFid(), item.isFollow(), position);
    }

    /**
     * Matches with id.equals, so a null event id throws NullPointerException. The loop stops at
     * the first match, so a later duplicate fid keeps its old state. With no match, nothing
     * changes and no redraw happens.
     */
    public void refreshItem(ClubLikeChangeEvent event) {
        String id = event.id;
        boolean isFollow = event.isFollow;

        for(int i=0; i<mList.size(); i++){
            ClubModelResp item = mList.get(i);
            if(id.equals(item.getFid())){
                item.setFollow(isFollow);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
