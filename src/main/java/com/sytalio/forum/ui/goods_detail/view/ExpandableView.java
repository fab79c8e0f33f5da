/*
 * A frame that shows gift rows and animates between shown and hidden. Construction inflates the
 * gift layout into the frame and loads the expand and collapse animations. The caller supplies
 * rows with initData and then calls setContentViews, which swaps in a freshly inflated layout
 * bound to those rows. expand and collapse flip mIsExpand and start the matching animation, and
 * each does nothing when the view is already in that state.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.SimpleAdapter;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpandableView extends FrameLayout {
    /**
     * Starts false, so the first expand call animates, while collapse does nothing until then.
     */
    private boolean mIsExpand;

    private Animation mExpandAnimation;
    private Animation mCollapseAnimation;
    private Context mContext;


    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initExpandView();

        mContext = context;
    }

    private void initExpandView() {
        LayoutInflater.from(getContext()).inflate(R.layout.goods_detail_gift, this, true);

        mExpandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.expand);
        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mCollapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.collapse);
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Collapse leaves the view GONE once its animation ends. Expand sets VISIBLE
                // before its own animation starts.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void collapse() {
        if (mIsExpand) {
            mIsExpand = false;

            // Any running animation is cleared first, so the two animations never run at the same
            // time.
            clearAnimation();
            startAnimation(mCollapseAnimation);
        }
    }

    public void expand() {
        if (!mIsExpand) {
            mIsExpand = true;

            clearAnimation();
            setVisibility(View.VISIBLE);
            startAnimation(mExpandAnimation);
        }
    }



    public boolean isExpand() {
        return mIsExpand;
    }

    /**
     * Each map supplies the row text under KEY_TYPE and KEY_CONTENt, which are bound to
     * tv_gift_type and tv_gift.
     */
    List<Map<String, String>> list = new ArrayList<>();
    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTENt = "content";

    /**
     * Must follow initData. The adapter captures the list reference at this point, so a later
     * initData is not shown until this method runs again.
     */
    public void setContentViews() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.goods_detail_gift, null);
        NoScrollListView lv_gift = (NoScrollListView) v.findViewById(R.id.lv_gift);

        // Disabling the list keeps its rows from reacting to touches.
        lv_gift.setEnabled(false);
        SimpleAdapter adapter = new SimpleAdapter(mContext, list, R.layout.gift_item,
                new String[]{KEY_TYPE, KEY_CONTENt},
                new int[]{R.id.tv_gift_type, R.id.tv_gift});
        lv_gift.setAdapter(adapter);

        // Removing all children drops the copy inflated by the constructor, so only one gift
        // layout stays in the frame.
        removeAllViews();
        addView(v);
    }

    public void initData(List<Map<String, String>> list) {
        this.list = list;
    }
}
