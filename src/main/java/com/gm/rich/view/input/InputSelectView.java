/*
 * ImageView that acts as a toggle button. Each click flips its selected state and reports the new
 * state to the listener. The view is disabled for the duration of the callback and enabled again
 * afterwards, so it cannot take another click while the callback runs.
 */
package com.gm.rich.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class InputSelectView extends ImageView implements View.OnClickListener {

    public InputSelectView(Context context) {
        this(context, null);
    }

    public InputSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        setEnabled(false);
        setSelected(!selected, true);
    }

    /**
     * Passing is_callback false sets the state without notifying the listener. Either way the view
     * ends up enabled.
     */
    public void setSelected(boolean selected, boolean is_callback) {
        setSelected(selected);
        if (is_callback && onSelectChangListener != null) {
            onSelectChangListener.onSelect(selected);
        }
        setEnabled(true);
    }

    OnSelectChangListener onSelectChangListener;

    public void setOnSelectChangListener(OnSelectChangListener onSelectChangListener) {
        this.onSelectChangListener = onSelectChangListener;
    }

    public interface OnSelectChangListener {
        void onSelect(boolean is_selected);
    }

}
