/*
 * ImageView with a checked flag that a tap toggles. setChecked mirrors the flag into the selected
 * state and into a custom state_checked drawable state, notifies an optional
 * OnCheckChangedListener, and refreshes drawables so selectors can react to either state.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CheckImageView extends ImageView {

    /**
     * Merged into the drawable state while checked, so drawable selectors can match state_checked.
     */
    private static final int[] STATE_CHECKED = {R.attr.state_checked};
    boolean isChecked = false;
    OnCheckChangedListener onCheckChangedListener;


    public CheckImageView(Context context) {
        this(context, null);
    }


    public CheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Default tap toggles the flag; a later setOnClickListener replaces this, as
        // CancleReasonView does.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isChecked()) {
                    setChecked(false);
                } else {
                    setChecked(true);
                }
            }
        });

    }


    public interface OnCheckChangedListener {
        void onCheckedChanged(CheckImageView checkImageView, boolean isChecked);
    }

    /***
     * 设置Check状态改变
     * @param checked
     */
    public void setChecked(boolean checked) {
        // Setting the current value returns early, so the listener hears only real changes.
        if (isChecked == checked) {
            return;
        }
        isChecked = checked;
        setSelected(checked);
        if (onCheckChangedListener != null) {
            onCheckChangedListener.onCheckedChanged(this, checked);
        }
        // Rebuilds the drawable state through onCreateDrawableState so the new flag takes effect.
        refreshDrawableState();
    }


    public boolean isChecked() {
        return isChecked;
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for STATE_CHECKED.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked)
            mergeDrawableStates(drawableState, STATE_CHECKED);
        return drawableState;
    }


    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;

    }


}
