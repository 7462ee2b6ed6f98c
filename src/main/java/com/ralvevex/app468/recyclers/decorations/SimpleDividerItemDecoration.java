package com.ralvevex.app468.recyclers.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app468.R;

/**
 * Draws, over each child, a horizontal line under it across the padded width of the list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One drawable is shared by every child; its bounds are set again before each draw.
     */
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public SimpleDividerItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans only the list's padded width, not its full width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the bottom margin, so it does not cover the child's content.
            int top = child.getBottom() + params.bottomMargin;
            // The drawable's intrinsic height sets the line's thickness, so the drawable needs
            // one.
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
