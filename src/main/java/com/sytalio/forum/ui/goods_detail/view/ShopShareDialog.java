/*
 * A share dialog that adds a collect button. setShareModel stores the model and passes its share
 * parameters to the base dialog. onCreate inflates an extra view holding the button and adds it to
 * the share area. onStart sets the button from the model and installs a listener that updates the
 * label, tells the outside listener and dismisses the dialog. setShareModel must come before
 * showing, or the button keeps its default state.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.share.ShareDialog;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.views.CollectButton;

/**
 * 商品 分享dialog
 */
public class ShopShareDialog extends ShareDialog {

    /**
     * Assigned in addView during onCreate; onStart dereferences it, so it depends on onCreate
     * having run first.
     */
    GoodsCollectButton collectButton;

    Activity mContext;
    DetailShareModel shareModel;


    private OnCollectCompleteListener onCollectCompleteListener;

    public ShopShareDialog(Activity context) {
        super(context);
        this.mContext = context;
    }

    public void setShareModel(DetailShareModel mShareModel) {
        this.shareModel = mShareModel;
        // mShareModel must not be null: toString and getShare are both called on it.
        LogUtil.d("---shareModel-- %s", shareModel.toString());
        setShareParam(mShareModel.getShare());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addView();
    }

    private void addView() {
        View view = View.inflate(mContext, R.layout.godos_share_add_view_layout, null);
        // The extra view starts as GONE, and nothing in this class changes that.
        view.setVisibility(View.GONE);
        collectButton = ViewUtil.find(view, R.id.share_dialog_collect);
        addShareView(view);
        showDivider();
    }

    @Override
    protected void onStart() {
        if (shareModel != null) {
            // Without a model the button keeps its current state and label.
            collectButton.init(shareModel.id, -1, shareModel.isCollected);
            setCollectText(collectButton.isSelected());
        }
        // The listener is installed on every onStart, whether or not a model was set.
        collectButton.setOnClickCompleteListener(new CollectButton.OnClickCompleteListener() {
            @Override
            public void onComplete(CollectButton view) {
                setCollectText(view.isSelected());
                if (onCollectCompleteListener != null) {
                    onCollectCompleteListener.onComplete(view, view.isSelected());
                }

                // After a collect toggle the dialog closes, but only if it is still showing.
                if (isShowing()) {
                    ShopShareDialog.this.dismiss();
                }
            }
        });
    }

    private void setCollectText(boolean isSelected) {
        if (isSelected) {
            // "已收藏" means already collected, and "收藏" means collect.
            collectButton.setText("已收藏");
        } else {
            collectButton.setText("收藏");
        }
    }

    public void setOnClickCompleteListener(OnCollectCompleteListener onClickCompleteListener) {
        this.onCollectCompleteListener = onClickCompleteListener;
    }

    /**
     * The dialog passes its collect button here together with its selected state after the toggle.
     */
    public interface OnCollectCompleteListener {
        void onComplete(Button view, boolean isSelected);
    }
}
