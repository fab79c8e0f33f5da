/*
 * Row view for one goods item that waits for a comment: image, name, unit price, a comment button
 * and a divider. Instances come from getView, which builds the WaitCommentListItemView_ subclass
 * so the @ViewById fields are filled. setItemData binds a CommentListResp and picks the button,
 * divider and background from showButton and lastItem. The button opens EditOrderCommentActivity
 * for the bound item.
 */
package com.sytalio.forum.ui.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentListResp;
import com.sytalio.forum.ui.comment.EditOrderCommentActivity;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能:待评价商品列表view
 */
@EViewGroup(R.layout.wait_comment_list_item)
public class WaitCommentListItemView extends LinearLayout {

    public static WaitCommentListItemView getView(Context context) {
        return WaitCommentListItemView_.build(context);
    }


    @ViewById
    SimpleDraweeView iv_goods_icon;

    @ViewById
    TextView tv_goods_name;

    @ViewById
    TextView tv_goods_price;

    @ViewById
    Button btn_goods_comment;

    @ViewById
    View divider;

    CommentListResp commentListResp;
    private Context mContext;
    private ReSize reSize;

    public WaitCommentListItemView(Context mContext) {
        this(mContext, null);
    }

    public WaitCommentListItemView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public WaitCommentListItemView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        this.mContext = mContext;
        reSize = ImageSizeUtil.getSquareReSize4(this.mContext);
    }

    public void setItemData(CommentListResp commentListResp) {
        setItemData(commentListResp, true, false);
    }

    /**
     * Three cases. An inner row shows the button and the divider. The last row shows the button,
     * hides the divider and uses the divider background. With showButton false there is no button
     * and no divider, and the divider background is used.
     */
    public void setItemData(CommentListResp commentListResp, boolean showButton, boolean lastItem) {

        this.commentListResp = commentListResp;

        if (showButton) {
            btn_goods_comment.setVisibility(VISIBLE);
            if (lastItem) {
                divider.setVisibility(GONE);
                this.setBackgroundResource(R.drawable.bg_common_divider);
            } else {
                divider.setVisibility(VISIBLE);
            }
        } else {
            btn_goods_comment.setVisibility(GONE);
            divider.setVisibility(GONE);
            this.setBackgroundResource(R.drawable.bg_common_divider);
        }

        tv_goods_name.setText(commentListResp.goods_name);
        // goods_unit_price is a format pattern, and the formatted money string fills its
        // placeholder.
        String price = String.format(ResUtil.getString(R.string.goods_unit_price), MoneyUtil.getFormatMoney(commentListResp.goods_price));

        tv_goods_price.setText(price);

        ImageLoaderUtil.init(mContext)
                .withUrl(commentListResp.goods_image)
                .withResize(ImageSizeUtil.getSquareReSize6(mContext))
                .load(iv_goods_icon);

        // Each bind replaces the previous listener. The listener reads the field at click time, so
        // it always opens the item bound last.
        btn_goods_comment.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 跳转到评价界面
                EditOrderCommentActivity.launch(getContext(), WaitCommentListItemView.this.commentListResp);
            }
        });
    }

}
