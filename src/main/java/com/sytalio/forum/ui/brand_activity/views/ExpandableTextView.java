/*
 * Vertical text block that collapses to three lines and toggles with an image button. Children are
 * looked up after inflation; setText resets to collapsed and decides after layout whether the
 * button is needed; clicks flip mCollapsed and change the max lines and the button rotation.
 */
package com.sytalio.forum.ui.brand_activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;

/**
 * 可展开/收起的文字：子view为 expandable_text（文字）和 expand_collapse（按钮），收起时显示3行
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTextView;
    private ImageButton mButton;
    /**
     * Starts collapsed; setText sets it back to true each time, and onClick flips it.
     */
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) findViewById(R.id.expandable_text);
        mButton = (ImageButton) findViewById(R.id.expand_collapse);
        // The button is optional, so every later use of mButton outside onClick checks for null
        // first.
        if (mButton != null) {
            mButton.setOnClickListener(this);
        }
    }

    public void setText(CharSequence text) {
        // New text always starts collapsed, whatever state the previous text was in.
        mCollapsed = true;
        mTextView.setText(text);
        mTextView.setMaxLines(MAX_COLLAPSED_LINES);
        // 文字不足3行时不显示按钮
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                // This runs posted, after the TextView has laid out, because line count and layout
                // are not ready right after setText.
                if (mButton != null) {
                    // The button shows if more than three lines are laid out, or if the last
                    // visible line is ellipsized; for example, two lines plus a truncated third
                    // still show the button.
                    mButton.setVisibility(mTextView.getLineCount() > MAX_COLLAPSED_LINES
                            || (mTextView.getLayout() != null && mTextView.getLayout().getEllipsisCount(mTextView.getLineCount() - 1) > 0)
                            ? VISIBLE : GONE);
                }
            }
        });
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        mCollapsed = !mCollapsed;
        // Integer.MAX_VALUE removes the line limit when expanded.
        mTextView.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        // The button turns 180 degrees when expanded and goes back to 0 when collapsed.
        mButton.setRotation(mCollapsed ? 0 : 180);
    }
}
