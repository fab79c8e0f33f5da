/*
 * Image button that flips its selected state on each click and reports the new state to an
 * optional OnSelectChangeListener.
 */
package com.sytalio.forum.views.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/** 可切换选中状态的图标按钮 */
public class InputSelectView extends ImageView implements View.OnClickListener {

    OnSelectChangeListener listener;

    public InputSelectView(Context context) {
        this(context, null);
    }

    public InputSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setSelected(false);
        setOnClickListener(this);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        boolean selected = isSelected();
        // Disabled only for the length of the listener call; updateSelection turns it back on
        // after the callback returns.
        setEnabled(false); // 暂时禁用, 等listener回调
        updateSelection(!selected, true);
    }

    /**
     * 更新selected状态
     * @param selected 是否选中
     * @param isSendEvent 是否发送事件通知回调
     */
    public void updateSelection(boolean selected, boolean isSendEvent) {
        // Pass false for isSendEvent to change the state from code without calling the listener;
        // either way the view ends enabled, even if it was disabled before.
        setSelected(selected);

        // With no listener set, the state still changes but nothing is notified.
        if (isSendEvent && listener != null) {
            listener.onSelectChanged(selected);
        }

        setEnabled(true);
    }

    /** 设置选中状态变化的监听器 */
    public void setOnSelectChangListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSelectChangeListener {
        public void onSelectChanged(boolean isSelect);
    }
}
