/*
 * Comment summary block on a goods page: it shows the comment count and average rating, plus
 * either a short comment list or an empty notice. Views are bound through @ViewById on an
 * @EViewGroup layout, so the view must be built through its underscore subclass for those fields
 * to be set before setData runs. Tapping a row, the header block or the footer's more link opens
 * GoodsCommentListActivity for the same goods.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentDetailResp;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.ui.comment.GoodsCommentListActivity;
import com.sytalio.forum.ui.comment.adapter.GoodsCommentAdapter;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.goods_detail_comment_view)
public class GoodsCommentListView extends RelativeLayout {
    Context mContext;
    View footer;
    @ViewById
    TextView tv_comment_count;
    @ViewById
    RatingBar rb_comment_total;
    @ViewById
    LinearLayout ll_comment;
    @ViewById
    TextView tv_comment_null;
    @ViewById
    NoScrollListView nlv_comment;

    @ViewById
    ImageView iv_arrow;
    GoodsCommentAdapter adapter;

    public GoodsCommentListView(Context context) {
        super(context);
        init(context);
    }

    public GoodsCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The adapter is created once per view and reused; setData only replaces its list.
        adapter = new GoodsCommentAdapter(mContext,false);
    }

    public void setData(final GoodsDetailResp resp) {
        // The count and rating are set before the list check. When the list is hidden, the rating
        // bar is hidden too, while the count text stays.
        final ArrayList<CommentDetailResp> comment = resp.comment;
        tv_comment_count.setText(String.format(ResUtil.getString(R.string.goods_comment), resp.count));
        rb_comment_total.setRating(resp.points);

        // Rows, footer and click handlers are set up only when CollectionUtil.isListMoreOne
        // accepts the list. Otherwise the empty notice replaces them.
        if (CollectionUtil.isListMoreOne(comment)) {
            show();
            adapter.setList(comment);
            nlv_comment.setAdapter(adapter);
            // getMore builds the footer on each call, and the footer keeps the goods id for its
            // link.
            nlv_comment.addFooterView(getMore(resp.goods_id));
            nlv_comment.setFooterDividersEnabled(false);
            nlv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    GoodsCommentListActivity.launch(mContext, resp.goods_id);
                }
            });
            ll_comment.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    GoodsCommentListActivity.launch(mContext, resp.goods_id);
                }
            });
        } else {
            hide();
        }

    }

    /**
     * Keeps the inflated footer in the footer field and links its more text to the full comment
     * list for goodsId.
     */
    private View getMore(final String goodsId) {
        footer = View.inflate(mContext, R.layout.goods_detail_comment_footer_view, null);
        TextView tv_comment_more = (TextView) ViewUtil.find(footer, R.id.tv_comment_more);
        tv_comment_more.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GoodsCommentListActivity.launch(mContext, goodsId);
            }
        });
        return footer;
    }


    /**
     * show and hide switch the same four views (the arrow, rating bar, list and empty notice) in
     * opposite directions.
     */
    private void show() {
        iv_arrow.setVisibility(VISIBLE);
        rb_comment_total.setVisibility(VISIBLE);
        tv_comment_null.setVisibility(GONE);
        nlv_comment.setVisibility(VISIBLE);
    }


    private void hide() {
        iv_arrow.setVisibility(GONE);
        rb_comment_total.setVisibility(GONE);
        tv_comment_null.setVisibility(VISIBLE);
        nlv_comment.setVisibility(GONE);
    }
}
