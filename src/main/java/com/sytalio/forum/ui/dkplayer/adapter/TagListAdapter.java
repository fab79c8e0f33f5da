/*
 * Shows tags as styled, clickable TextViews in an AutoWrapAdapter. createView builds each TextView
 * with 5dp padding and a click that opens the tag detail page. onBindView sets the name and
 * styling. All methods read and write the base class's datas list; setList replaces it and
 * clearData empties it in place, and neither triggers a refresh.
 */
package com.sytalio.forum.ui.dkplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.tag.TagModel;
import com.sytalio.forum.ui.search.adapter.AutoWrapAdapter;
import com.sytalio.forum.ui.tag.TagDetailListNewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class TagListAdapter extends AutoWrapAdapter<TagModel>{


    private Context mContext;

    public TagListAdapter(ArrayList<TagModel> objects,Context context) {
        super(objects);
        datas = objects;
        mContext = context;
    }
    public void setList(ArrayList<TagModel> list) {
        // Swaps the list without any refresh call.
        datas = list;
    }

    public ArrayList<TagModel> getData() {
        return datas;
    }

    /**
     * Clears the same list object the caller passed in, so the caller's list is emptied too.
     */
    public void clearData() {
        datas.clear();
    }

    @Override
    public int getItemCount() {
        // A null list shows no tags.
        return datas != null ? datas.size() : 0;
    }
    @Override
    public  void onBindView(View view,int position){
        TextView textView = (TextView) view;
        // The leading space separates the name from the tag_pre drawable on its left.
        // TextView.setTextSize(float) treats 13 as sp.
        textView.setText(" " +datas.get(position).name);
        textView.setTextSize(13);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tag_pre, 0, 0, 0);
        textView.setTextColor(ResUtil.getColor(R.color.at_blue));
        textView.setBackgroundResource(R.drawable.video_tag_border);
    }
    @Override
    public View createView(final Context context, final  int position) {
        TextView view = new TextView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // datas is read when the click happens, so after setList the view opens whichever
                // tag is now at its position.
                TagDetailListNewActivity.launch(context,datas.get(position).id,datas.get(position).name);
            }
        });
        view.setPadding(dip2px(mContext,5),dip2px(mContext,5),dip2px(mContext,5),dip2px(mContext,5));
        return view;
    }
    /**
     * Rounds dp to pixels at the screen density. For example, 5dp at density 2.0 gives 10.5,
     * truncated to 10, and at density 1.5 gives 7.5 + 0.5 = 8.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }
}
