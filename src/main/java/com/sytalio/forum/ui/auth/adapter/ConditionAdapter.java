/*
 * BaseAdapter over the caller's AuthConditionData list that shows each condition with
 * AuthConditionItemView and flips isFinished by condition id, redrawing after each change. Avatar
 * and phone can only be marked done, while follows and answers are recomputed against a required
 * count.
 */
package com.sytalio.forum.ui.auth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytalio.forum.ui.auth.model.AuthConditionData;
import com.sytalio.forum.ui.auth.view.AuthConditionItemView;

import java.util.ArrayList;

/**
 * 认证条件列表：每项一行 AuthConditionItemView；头像、手机号、关注、回答变化时更新对应条件
 */
public class ConditionAdapter extends BaseAdapter {

    // 条件 id，与 AuthConditionResp.parse 一致
    private static final int ID_AVATAR = 1;
    private static final int ID_PHONE = 2;
    private static final int ID_ANSWERS = 4;
    private static final int ID_FOLLOWS = 5;

    private Context mContext;
    private ArrayList<AuthConditionData> mConditions;

    public ConditionAdapter(Context context, ArrayList<AuthConditionData> conditions) {
        mContext = context;
        mConditions = conditions;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, and setFinished then returns early.
        return mConditions == null ? 0 : mConditions.size();
    }

    @Override
    public AuthConditionData getItem(int position) {
        return mConditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view that is not an AuthConditionItemView is replaced by a new one.
        AuthConditionItemView itemView = convertView instanceof AuthConditionItemView
                ? (AuthConditionItemView) convertView : AuthConditionItemView.create(mContext);
        itemView.setData(getItem(position));
        return itemView;
    }

    /**
     * 头像已设置
     */
    public void notifyAvatarChanged() {
        setFinished(ID_AVATAR, true);
    }

    /**
     * 手机号已绑定
     */
    public void notifyPhoneChanged() {
        setFinished(ID_PHONE, true);
    }

    public void updateFollows(int follows, int need) {
        // Example: 3 follows with 5 needed marks the condition unfinished, and 5 of 5 marks it
        // done, so this can also undo completion.
        setFinished(ID_FOLLOWS, follows >= need);
    }

    public void updateAnswers(int answers, int need) {
        setFinished(ID_ANSWERS, answers >= need);
    }

    private void setFinished(int id, boolean finished) {
        if (mConditions == null) {
            return;
        }
        // Every entry with the id is updated; if none matches, nothing changes but the list is
        // still redrawn.
        for (AuthConditionData data : mConditions) {
            if (data.id == id) {
                data.isFinished = finished;
            }
        }
        notifyDataSetChanged();
    }
}
