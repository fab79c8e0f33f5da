/*
 * ImageView that exposes a checked state to its drawables: setChecked stores the flag and
 * refreshes the drawable state only when it changes, and onCreateDrawableState adds the checked
 * attribute so a state-list drawable can switch images.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sytalio.forum.R;

public class NewCheckImageView extends ImageView {
    public NewCheckImageView(Context context) {
        super(context);
    }

    public NewCheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCheckImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Package-visible, so writing it directly skips the drawable refresh that setChecked performs.
     */
    boolean checked = false;

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    private static final int[] CHECKED_STATE = {R.attr.state_checked};

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the merged checked attribute fits in the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }
}
