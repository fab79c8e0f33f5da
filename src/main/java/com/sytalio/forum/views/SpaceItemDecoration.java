/*
 * Item decoration for horizontal lists, configured through Builder. It gives the first item a left
 * edge, the last item a right edge and every other item a trailing gap; all values default to 0.
 */
package com.sytalio.forum.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表间距：首项左边距、末项右边距、项与项之间的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mHSpace;
    private int mLeftEdge;
    private int mRightEdge;

    private SpaceItemDecoration(Builder builder) {
        mHSpace = builder.hSpace;
        mLeftEdge = builder.leftEdge;
        mRightEdge = builder.rightEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // With 3 items, hSpace 8 and both edges 16: item 0 gets left 16 and right 8, item 1 gets
        // left 0 and right 8, and item 2 gets left 0 and right 16. A single item gets both edges.
        outRect.left = position == 0 ? mLeftEdge : 0;
        outRect.right = position == count - 1 ? mRightEdge : mHSpace;
    }

    public static class Builder {
        private int hSpace;
        private int leftEdge;
        private int rightEdge;

        public Builder setHSpace(int hSpace) {
            this.hSpace = hSpace;
            return this;
        }

        /**
         * setSpacing, setLeft and setRight are aliases that delegate to setHSpace, setLeftEdge and
         * setRightEdge.
         */
        public Builder setSpacing(int spacing) {
            return setHSpace(spacing);
        }

        public Builder setLeftEdge(int leftEdge) {
            this.leftEdge = leftEdge;
            return this;
        }

        public Builder setLeft(int left) {
            return setLeftEdge(left);
        }

        public Builder setRightEdge(int rightEdge) {
            this.rightEdge = rightEdge;
            return this;
        }

        public Builder setRight(int right) {
            return setRightEdge(right);
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(this);
        }
    }
}
