/*
 * A title-bar favourite button whose icon follows the view's selected state. A click does nothing
 * unless LoginUtil.checkLogin passes; after that, the subclass's collect receives the opposite of
 * the current selection. In the flow the code supports, onCollectStart disables the button,
 * onCollectSuccess or onCollectFail re-enables it, and onComplete notifies the listener if one is
 * set.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;

/**
 * Description :标题栏的收藏button
 */
public abstract class BaseTitleCollectView extends ImageView {

    Context mContext;
    public OnClickCompleteListener mOnClickCompleteListener;
    /**
     * 0 默认没有状态
     * 1为收藏
     * -1为未收藏 这两种状态为收藏成功后的状态
     */
    public int collectStatus = 0;

    public BaseTitleCollectView(Context context) {
        this(context, null);
    }

    public BaseTitleCollectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleCollectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setImageResource(R.drawable.selector_titlebar_collect);
        setScaleType(ScaleType.CENTER_INSIDE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.checkLogin(mContext, false)) {
                    // Passes the requested state without toggling anything here; the selection
                    // changes only when onCollectSuccess flips it.
                    collect(!isSelected());
                }
            }
        });
    }

    /**
     * 点击完成后回调方法
     */
    public interface OnClickCompleteListener {
        void onComplete(View v);
    }

    public void setOnClickCompleteListener(OnClickCompleteListener mOnClickCompleteListener) {
        this.mOnClickCompleteListener = mOnClickCompleteListener;
    }

    public void setOptionChecked(Boolean checked) {
        this.setEnabled(true);
        if (checked) {
            // true flips the selection, while false reapplies the current one and leaves the icon
            // unchanged; both paths re-enable the view.
            this.setSelected(!isSelected());
        } else {// 不切换状态
            this.setSelected(isSelected());
        }
    }

    /**
     * 初始化该button的状态
     */
    public void setCollect(boolean isChecked) {
        // true toggles the current state rather than forcing it on; on a fresh, unselected view,
        // true selects it.
        this.setOptionChecked(isChecked);
    }

    public void onComplete() {
        if (mOnClickCompleteListener != null) {
            mOnClickCompleteListener.onComplete(this);
        }
    }

    public void onCollectStart() {
        this.setEnabled(false);
    }

    public void onCollectSuccess() {
        setOptionChecked(true);// 默认图标切换
        // Read after the flip, so 1 means the item is now collected and -1 means it was removed.
        if (isSelected()) {
            collectStatus = 1;
        } else {
            collectStatus = -1;
        }
    }

    public void onCollectFail() {
        setOptionChecked(false);
    }

    /**
     * 子类实现的点击收藏方法
     */
    public abstract void collect(boolean isCheck);


}
