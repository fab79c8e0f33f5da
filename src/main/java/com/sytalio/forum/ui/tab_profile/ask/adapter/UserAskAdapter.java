/*
 * Feeds a RecyclerView with a user's questions, showing one placeholder row when the list is empty
 * and one question row per AskModel otherwise. getItemCount and getItemViewType both read the
 * current list size, so they agree on which case applies, and onCreateViewHolder and
 * onBindViewHolder then pick the matching holder. The list reference is replaced by setData and
 * shrunk in place by deleteItem, and both call notifyDataSetChanged so the row count is
 * recomputed. Question rows switch their buttons by comparing the asker's uid with the logged-in
 * user's uid, and open the post detail screen for the question's id.
 */
package com.sytalio.forum.ui.tab_profile.ask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user_profile.AskModel;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.utils.TextAndPictureUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class UserAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int VIEW_TYPE_NO_DATA = 0;
    private static final int VIEW_TYPE_CONTENT = 1;

    private Context mContext;
    private ArrayList<AskModel> list;
    private boolean isMyself;// 标记是此人是否是自己

    public UserAskAdapter(Context context, ArrayList<AskModel> list, boolean isMyself) {
        this.mContext = context;
        this.list = list;
        this.isMyself = isMyself;
        Log.d("zf","List " + this.list);
        Log.d("zf", "isMyself " + this.isMyself);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than content, that is VIEW_TYPE_NO_DATA, gets the placeholder layout.
        if(viewType == VIEW_TYPE_CONTENT){
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_profile_ask_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_profile_no_ask_data, parent, false);
            return new EmptyVewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Content holders exist only when the list is non-empty, so list.get(position) is in range
        // here; the placeholder holder is bound without touching the list.
        if(holder.getItemViewType() == VIEW_TYPE_CONTENT){
            ((UserAskAdapter.ViewHolder)holder).setItemData(list.get(position));
        }else{
            ((EmptyVewHolder)holder).setEmptyData();
        }
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes the caller makes
     * to that list appear on the next bind.
     */
    public void setData(ArrayList<AskModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports one row when the list is empty so the placeholder is drawn: 0 questions give 1
        // row, and 3 questions give 3 rows.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, decided only by the list size, which matches the
        // count given by getItemCount.
        if (list.size() == 0) {
            return VIEW_TYPE_NO_DATA;
        } else {
            return VIEW_TYPE_CONTENT;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView mAvatar;
        TextView tvTitle, tvDate, tvNum, tvOtherNum, tvBtn, tvHelpBtn;
        LinearLayout lBox;

        public ViewHolder(View view) {
            super(view);
            mAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDate = (TextView) view.findViewById(R.id.tv_ask_date);
            tvNum = (TextView) view.findViewById(R.id.tv_reply_count);
            tvOtherNum = (TextView) view.findViewById(R.id.tv_reply_count_other);
            tvBtn = (TextView) view.findViewById(R.id.tv_btn);
            tvHelpBtn = (TextView) view.findViewById(R.id.tv_help_btn);
            lBox = (LinearLayout) view.findViewById(R.id.ll_box);
        }

        /**
         * Fills one row from a question; the avatar is loaded only when ask_avatar is non-empty.
         */
        public void setItemData(final AskModel item){
            String ask_avatar = item.ask_avatar;
            if (!(StringUtils.isEmpty(ask_avatar))) {
               ImageLoaderUtil.loadUserAvatar(mContext).withUrl(ask_avatar).load(mAvatar);
            }
            tvTitle.setText(item.ask_content);

            // The plain text set just above is replaced by this spannable, built from the same
            // content plus the icon_ask drawable, so the spannable is what the title shows.
            SpannableString str = TextAndPictureUtil.getText(mContext, item.ask_content, R.drawable.icon_ask);

            Log.d("zf","str " + str);
            tvTitle.setText(str);
            tvDate.setText(item.datetime);
            tvNum.setText(item.answer_num + "人回答");
            tvOtherNum.setText(item.answer_num + "人回答");
            // The current uid is turned into a string before comparing, e.g. uid 42 becomes "42";
            // a question by someone else hides tvBtn and tvNum and shows the help button and
            // tvOtherNum, while the user's own question shows tvNum and hides the help button and
            // tvOtherNum.
            if(! item.ask_uid.equals(""+ UserUtil.getUid())){
                tvBtn.setVisibility(View.GONE);
                tvHelpBtn.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.GONE);
                tvOtherNum.setVisibility(View.VISIBLE);
            } else {
                tvHelpBtn.setVisibility(View.GONE);
                tvNum.setVisibility(View.VISIBLE);
                tvOtherNum.setVisibility(View.GONE);
            }

            //设置回帖按钮的点击事件
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Only forwards the click to VdsAgent; no screen is opened from tvBtn.
                    VdsAgent.onClick(this, view);
                }
            });

            //设置帮助按钮的点击事件
            tvHelpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The id is concatenated into a string for launch; the help button and the
                    // whole row open the same post detail screen.
                    PostDetailNewActivity.launch(mContext, item.ask_id+"");
                }
            });

            //点击条目跳转到帖子详情
            lBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    PostDetailNewActivity.launch(mContext, item.ask_id+"");
                }
            });

        }
    }

    class EmptyVewHolder extends RecyclerView.ViewHolder{

        TextView tvEmptyTxt;

        public EmptyVewHolder(View view) {
            super(view);
            tvEmptyTxt = (TextView) view.findViewById(R.id.tv_empty_text);
        }

        public void setEmptyData(){

        }
    }

    /**
     * Removes the first question whose ask_id equals askId and refreshes; an id not in the list
     * changes nothing.
     */
    public void deleteItem(int askId){
        for(AskModel item:list){
            if(item.ask_id == askId){
                list.remove(item);
                notifyDataSetChanged();
                // Returning right after the removal stops the for-each loop from advancing over a
                // list it has just changed, which can throw ConcurrentModificationException.
                return;
            }
        }
    }
}
