/*
 * Lists the comments of one diary and lets the user delete comments. getView reuses a
 * MengDetailViewHolder per row. Its setContentData picks one of three states for each item: a
 * delete button with the content, a deleted notice with the content hidden, or the content alone.
 * Confirming the delete dialog calls delete, which sends a request. On success it marks the item
 * deleted, passes the diary id and comment id to DeleteUtil, and refreshes the list so the row is
 * rebound.
 */
package com.sytalio.forum.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 日记评论的适配器
 */
public class MengDetailsAdapter extends ArrayListAdapter<BaseCommentListModel>
{
    private Context mContext;

    /**
     * Id of the diary the comments belong to; delete passes it to DeleteUtil after a successful
     * removal.
     */
    public String   id;

    public MengDetailsAdapter(Context context, String id)
    {
        super(context);
        mContext = context;

        this.id = id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MengDetailViewHolder holder = null;
        if (convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.meng_details_replay_item, null);
            holder = new MengDetailViewHolder(mContext, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MengDetailViewHolder) convertView.getTag();
        }

        holder.loadData(getItem(position));
        return convertView;
    }

    /**
     * Extends the shared comment holder with the delete button and the deleted notice found in the
     * same row layout.
     */
    class MengDetailViewHolder extends CommentViewHolder
    {

        public TextView tv_delete;
        public TextView tv_delete_content;

        public MengDetailViewHolder(Context context, View view)
        {
            super(context, view);

            tv_delete_content = (TextView) ViewUtil.find(view, R.id.tv_delete_content);
            tv_delete = (TextView) ViewUtil.find(view, R.id.tv_delete);
        }

        @Override
        public void setContentData(final BaseCommentListModel item)
        {
            // isCanDelete is checked before isDelete, so an item for which both hold shows the
            // delete button and its content.
            if (item.isCanDelete())
            {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete_content.setVisibility(View.GONE);
                super.setContentData(item);
                tv_meng_commment_content.setVisibility(View.VISIBLE);
            }
            else if (item.isDelete())
            {
                // This branch skips super.setContentData, so the hidden content view keeps
                // whatever text the recycled row last held.
                tv_delete.setVisibility(View.GONE);
                tv_delete_content.setVisibility(View.VISIBLE);
                tv_meng_commment_content.setVisibility(View.GONE);
            }
            else
            {
                tv_delete.setVisibility(View.GONE);
                tv_delete_content.setVisibility(View.GONE);
                super.setContentData(item);
                tv_meng_commment_content.setVisibility(View.VISIBLE);
            }

            // The listener is set in every branch, even when the button is hidden, and captures
            // the item bound now.
            tv_delete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    GMAlertDialogUtil.showAlertDialog(mContext, "确定删除该评论吗？", new GMAlertDialogUtil.IOnAlertButtonClickedListener()
                    {

                        @Override
                        public void onSureClick()
                        {
                            delete(item);
                        }

                        @Override
                        public void onCancelClick()
                        {
                            // Cancel only closes the dialog and leaves the item as it was.
                            GMAlertDialogUtil.cancelAlertDialog();
                        }
                    });
                }
            });
        }
    }

    @SuppressWarnings("rawtypes")
    public void delete(final BaseCommentListModel item)
    {
        // Builds a delete request with the comment id as a string and type 12, where the video
        // adapter sends 6 for the same call.
        DeleteContentReq req = new DeleteContentReq();
        req.cid = item.id + "";
        req.type = 12;
        req.httpData(mContext, new GMApiHandler<ResultModel>()
        {

            @Override
            public void onGMSuccess(ResultModel resultModel)
            {
                // Only success is handled here. notifyDataSetChanged makes getView rebind the
                // rows, so this row goes through setContentData again with the item's new state.
                GMToastUtil.showToast("删除成功");
                item.setDelete();
                DeleteUtil.deleteDiaryComment(id, item.id + "");
                notifyDataSetChanged();
            }
        });
    }

}
