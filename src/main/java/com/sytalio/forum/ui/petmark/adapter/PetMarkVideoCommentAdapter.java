/*
 * List adapter that shows the comments of one pet-mark video, one row per PetMarkCommentModel in
 * mList. getView reuses rows through a ViewHolder kept in the view tag. loadData fills in the
 * avatar, the shortened author name, the level, the relative time and the emoji-parsed message,
 * and chooses which delete views to show. Tapping delete opens a confirmation dialog. Confirming
 * sends a DeleteContentReq, and on success the adapter marks the item deleted, tells DeleteUtil
 * and redraws the list.
 */
package com.sytalio.forum.ui.petmark.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.entity.petmark.PetMarkCommentModel;
import com.sytalio.forum.ui.detail.views.CustomTextViewOnTouchListener;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

/**
 * 评论列表
 */
public class PetMarkVideoCommentAdapter extends ArrayListAdapter<PetMarkCommentModel> {

    /**
     * Sent as tid in the delete request and passed to DeleteUtil along with the comment's pid.
     */
    public String id;


    public PetMarkVideoCommentAdapter(Context context, String id) {
        super(context);
        this.id = id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in the tag, so the views are found only
        // once per row.
        if (view == null) {
            view = View.inflate(mContext, R.layout.meng_details_replay_item, null);
            viewHolder = initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        loadData(viewHolder, position);
        return view;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private ViewHolder initView(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.meng_comment_item_img = (SimpleDraweeView) view.findViewById(R.id.meng_comment_item_img);
        viewHolder.tv_meng_comment_username = (TextView) view.findViewById(R.id.tv_meng_comment_username);
        viewHolder.tv_meng_commment_content = (TextView) view.findViewById(R.id.tv_meng_commment_content);
        viewHolder.tv_meng_replaytime = ((TextView) view.findViewById(R.id.tv_meng_replaytime));
        viewHolder.tv_meng_user_level = (TextView) view.findViewById(R.id.tv_meng_user_level);
        viewHolder.meng_divider_item = view.findViewById(R.id.meng_divider_item);
        viewHolder.tv_delete_content = (TextView) view.findViewById(R.id.tv_delete_content);
        viewHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        // The version check is needed because setLayerType exists only from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            viewHolder.meng_divider_item.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return viewHolder;
    }

    /**
     * 加载数据
     *
     * @param position
     */
    private void loadData(final ViewHolder viewHolder, int position) {
        final PetMarkCommentModel item = mList.get(position);

        ImageSizeUtil.getSquareReSize4(mContext);
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.avatar).load(viewHolder.meng_comment_item_img);
        // The listener is set again on every bind, so a recycled row opens the current item's
        // author and not a stale one.
        viewHolder.meng_comment_item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.launch(mContext, item.authorid + "");
            }
        });
        // For example, a 12-character name shows its first 10 characters plus "...", while a
        // 10-character name shows in full.
        if (item.author.length() > 10) {
            viewHolder.tv_meng_comment_username.setText(item.author.substring(0, 10) + "...");
        } else {
            viewHolder.tv_meng_comment_username.setText(item.author);
        }
        viewHolder.tv_meng_user_level.setText(item.grouptitle);
        viewHolder.tv_meng_replaytime.setText(GMDateUtil.getTimeDesc(item.getTimestamp()));
        viewHolder.tv_meng_commment_content.setText(createCommentData(item));
        viewHolder.tv_meng_commment_content.setOnTouchListener(new CustomTextViewOnTouchListener());

        // There are three states. A deleted comment shows the placeholder and hides the body and
        // the delete button. A deletable one shows the delete button. Any other shows neither.
        // Every branch sets all three visibilities because recycled rows keep the last state.
        if (item.isDelete()) {
            viewHolder.tv_delete.setVisibility(View.GONE);
            viewHolder.tv_delete_content.setVisibility(View.VISIBLE);
            viewHolder.tv_meng_commment_content.setVisibility(View.GONE);
        } else if (item.isCanDelete()) {
            viewHolder.tv_delete.setVisibility(View.VISIBLE);
            viewHolder.tv_delete_content.setVisibility(View.GONE);
            viewHolder.tv_meng_commment_content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_delete.setVisibility(View.GONE);
            viewHolder.tv_delete_content.setVisibility(View.GONE);
            viewHolder.tv_meng_commment_content.setVisibility(View.VISIBLE);
        }

        // The listener is attached in every state, but it can only be tapped when tv_delete is
        // visible.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GMAlertDialogUtil.showAlertDialog(mContext, "确定删除该评论吗？", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    @Override
                    public void onSureClick() {
                        delete(item);
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancelling only closes the dialog and leaves the item unchanged.
                        GMAlertDialogUtil.cancelAlertDialog();
                    }
                });
            }
        });
    }

    public void delete(final PetMarkCommentModel item){

        DeleteContentReq deleteContentReq = new DeleteContentReq();
        // cid is taken from the comment's pid, and type is the fixed value 16.
        deleteContentReq.cid = item.pid+"";
        deleteContentReq.tid = this.id;
        deleteContentReq.type = 16;
        // Only success is handled here, so on failure the item and the list stay as they were.
        deleteContentReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                // Marking the item before notifyDataSetChanged makes loadData take the isDelete
                // branch, so the row turns into the placeholder.
                item.setDelete();
                DeleteUtil.deletePetMarkVideoComment(id,item.pid + "");
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 评论内容简单处理
     *
     *
     */
    private CharSequence createCommentData(PetMarkCommentModel comment) {
        // The raw message goes through SmilyParse and is returned as a CharSequence ready to
        // display.
        return SmilyParse.getInstance().compileStringToDisply(mContext, comment.message);
    }

    /**
     * Filled once per inflated row by initView and reused by every later loadData on that row.
     */
    class ViewHolder {
        private SimpleDraweeView meng_comment_item_img;
        private TextView tv_meng_comment_username;
        private TextView tv_meng_commment_content;
        private TextView tv_meng_replaytime;
        private TextView tv_meng_user_level;
        private View meng_divider_item;
        public TextView tv_delete;
        public TextView tv_delete_content;
    }

}
