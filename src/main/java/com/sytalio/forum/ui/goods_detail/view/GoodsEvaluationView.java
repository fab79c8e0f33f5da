/*
 * A row showing one evaluation. setData fills the avatar, auth badge, level, nickname and content
 * from a GoodsEvaluationResp. The child fields are bound by GoodsEvaluationView_, and getView
 * builds through it so the returned row is already inflated.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.GoodsEvaluationResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.goods_evaluation_item)
public class GoodsEvaluationView extends RelativeLayout {
    Context mContext;

    @ViewById
    AvatarImageView iv_evaluation_user_icon;

    @ViewById
    TextView tv_comment_username;

    @ViewById
    TextView tv_comment_user_level;

    @ViewById
    TextView tv_content;

    /**
     * Returns the bound subclass; constructing GoodsEvaluationView directly would leave every
     * child field null.
     */
    public static GoodsEvaluationView getView(Context context) {
        return GoodsEvaluationView_.build(context);
    }

    public GoodsEvaluationView(Context context) {
        super(context);
        init(context);
    }

    public GoodsEvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsEvaluationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

    }

    public void setData(GoodsEvaluationResp data) {
        // A null item leaves all fields and the click listener exactly as they were.
        if (data != null) {
            ImageLoaderUtil.loadUserAvatar(mContext).withUrl(data.avatar).load(iv_evaluation_user_icon);
            // The avatar view takes the item's auth flag, so the badge follows the data for each
            // row.
            iv_evaluation_user_icon.handleAuth(data.isHaveAuth());
            tv_comment_user_level.setText(data.grouptitle);
            tv_comment_username.setText(data.nickname);
            tv_content.setText(data.content);
            // The click only reports to VdsAgent and opens nothing. Each setData call sets the
            // listener again.
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
        }
    }
}
