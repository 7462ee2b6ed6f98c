/*
 * Paints grid lines over each visible RecyclerView child using one drawable: a horizontal strip
 * under the child across the list's padded width, and a vertical strip along the child's right
 * edge. Drawing happens in onDrawOver, so the lines sit above item content. The class reserves no
 * space for them, so they cover whatever lies in those pixels.
 */
package com.ralvevex.app468.recyclers.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app468.R;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public GridDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public GridDividerItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal strip spans from the left padding to the width minus the right padding,
        // the same for every child.
        int verticalLeft = parent.getPaddingLeft();
        int verticalRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i ++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            int verticalTop = child.getBottom() + params.bottomMargin;
            int verticalBottom = verticalTop + mDivider.getIntrinsicHeight();
            mDivider.setBounds(verticalLeft, verticalTop, verticalRight, verticalBottom);
            mDivider.draw(c);

            int horizontalRight = child.getRight() + mDivider.getIntrinsicWidth();
            // horizontalLeft works back to child.getRight(). For example, with a right edge of 300
            // and an intrinsic width of 2, the vertical strip covers x 300 to 302.
            int horizontalLeft = horizontalRight - mDivider.getIntrinsicWidth();
            int horizontalTop = child.getTop() + params.topMargin;
            // The vertical strip runs from the top margin to the bottom margin, so it meets the
            // horizontal strip drawn under the same child.
            int horizontalBottom = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(horizontalLeft, horizontalTop, horizontalRight, horizontalBottom);
            mDivider.draw(c);
        }
    }

}
