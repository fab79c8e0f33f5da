/*
 * Row or column of disabled radio buttons used as a page indicator. init(count) rebuilds one dot
 * per item from the radius, spacing and drawable set beforehand. select grows the chosen dot to
 * the selected radius and checks it, and resizes the others to the normal radius. The setters only
 * affect dots created after they are called.
 */
package com.sytalio.forum.views.gallery;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytalio.forum.R;

public class BannerGalleryDot extends RadioGroup {
    
    public static final int DEFAULT_DOT_NORMAL_RADIUS = 10;
    public static final int DEFAULT_DOT_SELECT_RADIUS = 10;
    public static final int DEFAULT_DOT_MARGIN = 50;
    int count;
    float dotNormalRadius = DEFAULT_DOT_NORMAL_RADIUS;
    float dotSelectRadius = DEFAULT_DOT_SELECT_RADIUS;
    float dotSpace = DEFAULT_DOT_MARGIN;
    int dotDrawable = R.drawable.selector_common_gallery_dot;
    Context mContext;
    
    public BannerGalleryDot(Context context) {
        this(context, null);
    }
    
    public BannerGalleryDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        mContext = context;
    }
    
    public void init(int count) {
        // Old dots are removed first, so calling init again with a new count replaces the set
        // instead of adding to it.
        removeAllViews();
        this.count = count;
        for (int i = 0; i < count; i++) {
            createDot(i);
        }
    }
    
    public void select(int index) {
        // Wraps endless positions into range; with count 4, index 9 selects dot 1.
        index = index % count;
        selectChild(index);
    }

    public void selectChild(int index) {
        int count = getChildCount();
        for (int i=0; i<count; i++) {
            RadioButton child = (RadioButton) getChildAt(i);
            if (index == i) {
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // The cast binds before the multiply, so a radius of 4.6 gives 4*2 = 8 pixels.
                params.width = (int) dotSelectRadius * 2;
                params.height = (int) dotSelectRadius * 2;
                child.setLayoutParams(params);
                child.setChecked(true); 
            } else {
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.width = (int) dotNormalRadius * 2;
                params.height = (int) dotNormalRadius * 2;
                child.setLayoutParams(params);
            }
        }
    }
    
    public void createDot(int position) {
        RadioButton rb = new RadioButton(mContext);
        rb.setBackgroundResource(dotDrawable);
        // An empty StateListDrawable hides the radio circle, so only the background drawable shows
        // as the dot.
        rb.setButtonDrawable(new StateListDrawable());
        rb.setPadding(0, 0, 0, 0);
        // Disabled so that tapping a dot does nothing; selection changes come only through select.
        rb.setEnabled(false);

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) dotNormalRadius * 2, (int) dotNormalRadius * 2);
        // The first dot gets no margin, and each later dot is offset by dotSpace along the group's
        // orientation. For example, with spacing 50, the gap before each dot after the first is
        // 50px.
        if (position > 0 && getOrientation() == RadioGroup.HORIZONTAL) {
            params.leftMargin = (int) dotSpace;
        } else if (position > 0 && getOrientation() == RadioGroup.VERTICAL) {
            params.topMargin = (int) dotSpace;
        }
        addView(rb, params);
    }
    
    public void setDotNormalRadius(float radius) {
        this.dotNormalRadius = radius;
    }
    
    public void setDotSelectRadius(float radius) {
        this.dotSelectRadius = radius;
    }
    
    public void setDotSpace(float dotSpace) {
        this.dotSpace = dotSpace;
    }
    
    public void setDotDrawable(int dotDrawable) {
        this.dotDrawable = dotDrawable;
    }
}
