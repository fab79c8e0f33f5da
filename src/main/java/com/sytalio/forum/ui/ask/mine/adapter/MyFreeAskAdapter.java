/*
 * Binds MyFreeAskModel items to rows built from my_free_ask_item. getView fetches or creates a
 * view holder and asks it to fill the row. The holder is stored as the row view's tag, so a
 * recycled view reuses its holder instead of looking its child views up again.
 */
package com.sytalio.forum.ui.ask.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.mine.MyFreeAskModel;
import com.sytalio.forum.views.FaceTextView;

public class MyFreeAskAdapter extends ArrayListAdapter<MyFreeAskModel> {

    public MyFreeAskAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView makes getViewHolder inflate a new row, and a recycled one returns the
        // holder already attached to it.
        MyFreeAskViewHolder viewHolder = MyFreeAskViewHolder.getViewHolder(convertView, R.layout.my_free_ask_item);
        viewHolder.setData(getItem(position));
        return viewHolder.rootView;
    }

    public static class MyFreeAskViewHolder {

        public View rootView;
        public TextView tv_ask_title;
        public FaceTextView tv_ask_content;
        public TextView tv_user;
        public TextView tv_time;
        public TextView tv_reply_count;

        public MyFreeAskViewHolder(View rootView) {
            this.rootView = rootView;
            // The child views are looked up once per inflated row, and the holder keeps them for
            // every later bind.
            this.tv_ask_title = (TextView) ViewUtil.find(rootView, R.id.tv_ask_title);
            this.tv_ask_content = (FaceTextView) ViewUtil.find(rootView, R.id.tv_ask_content);
            this.tv_user = (TextView) ViewUtil.find(rootView, R.id.tv_user);
            this.tv_time = (TextView) ViewUtil.find(rootView, R.id.tv_time);
            this.tv_reply_count = (TextView) ViewUtil.find(rootView, R.id.tv_reply_count);
        }

        /**
         * Relies on any non-null convertView having been created by this method, since its tag is
         * cast to this holder type.
         */
        public static MyFreeAskViewHolder getViewHolder(View convertView, final int layId) {
            MyFreeAskViewHolder holder;
            if (convertView == null) {
                // Inflated with the application context and no parent, and the new holder is
                // tagged onto the view for later reuse.
                convertView = View.inflate(GlobalContext.getContext(), layId, null);
                holder = new MyFreeAskViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyFreeAskViewHolder) convertView.getTag();
            }
            return holder;
        }

        /**
         * Overwrites every field on each call, so a recycled row shows no leftover data from a
         * previous item.
         */
        public void setData(MyFreeAskModel myFreeAskModel) {
            tv_ask_title.setText(myFreeAskModel.getAskTitle());
            tv_ask_content.setContent(myFreeAskModel.content);
            tv_user.setText(myFreeAskModel.nickname);
            // String.valueOf turns the count into text, because an int passed straight to setText
            // would be read as a string resource id.
            tv_reply_count.setText(String.valueOf(myFreeAskModel.ans_num));
            tv_time.setText(myFreeAskModel.created);
        }

    }

}
