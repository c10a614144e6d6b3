/*
 * Puts a divider drawable between RecyclerView items, either in a vertical list or a horizontal
 * one. getItemOffsets reserves a gap before each item except the first. onDrawOver then paints the
 * drawable into exactly that gap. Both methods read the same drawable and orientation, and both do
 * nothing when the drawable is null.
 */
package com.elvirel.video.downloader.videodownloader.recycler.decoretion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable dividerDrawable;
    /**
     * Only VERTICAL and HORIZONTAL have an effect; any other value gives no gaps and draws
     * nothing.
     */
    private int orientation = RecyclerView.VERTICAL;

    public DividerItemDecoration(Context context, int drawable) {
        dividerDrawable = context.getResources().getDrawable(drawable);
    }

    public DividerItemDecoration(Context context, int drawable, int orientation) {
        dividerDrawable = context.getResources().getDrawable(drawable);
        this.orientation = orientation;
    }

    public DividerItemDecoration(Drawable drawable) {
        dividerDrawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) return;

        // The first item (position 0) gets no gap; a value below 0, such as NO_POSITION for a view
        // being removed, is skipped too.
        if (parent.getChildLayoutPosition(view) < 1) return;

        if (orientation == RecyclerView.VERTICAL) {
            // For example, a drawable 2 px high gives every item after the first a 2 px gap above
            // it.
            outRect.top = dividerDrawable.getIntrinsicHeight();
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = dividerDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) return;

        int dividerLeft;
        int dividerRight;
        int dividerTop;
        int dividerBottom;

        int childCount = parent.getChildCount();

        if (orientation == RecyclerView.VERTICAL) {
            // Each vertical divider runs to the full width of the parent.
            dividerRight = parent.getWidth();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Like getItemOffsets, no divider before the first item.
                if (parent.getChildLayoutPosition(child) < 1) continue;

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                dividerTop = child.getTop() - params.topMargin;
                // The bounds end at the child's top edge, minus its margin, and extend upward by
                // the drawable height. For example, a child top of 100, a margin of 0 and a height
                // of 2 give bounds from 98 to 100, which is the gap from getItemOffsets.
                dividerBottom = dividerTop - dividerDrawable.getIntrinsicHeight();

                // The left edge is indented by the left padding of both the parent and the child.
                dividerLeft = parent.getPaddingLeft() + child.getPaddingLeft();

                dividerDrawable.setBounds(dividerLeft, dividerBottom, dividerRight, dividerTop);
                dividerDrawable.draw(c);
            }

        } else if (orientation == RecyclerView.HORIZONTAL) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildLayoutPosition(child) < 1) continue;

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                dividerLeft = child.getLeft() - params.leftMargin;
                // This mirrors the vertical case: the strip ends at the child's left edge, minus
                // its margin, and reaches back by the drawable width.
                dividerRight = dividerLeft - dividerDrawable.getIntrinsicWidth();

                dividerTop = parent.getPaddingTop() + child.getPaddingTop();
                // The strip is as tall as the child and is offset by the parent's top padding.
                dividerBottom = parent.getPaddingTop() + child.getHeight();

                dividerDrawable.setBounds(dividerRight, dividerTop, dividerLeft, dividerBottom);
                dividerDrawable.draw(c);
            }

        }

    }
}
