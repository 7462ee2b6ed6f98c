package com.ralvevex.app468.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvevex.app468.utils.MeasureUtils;

/**
 * Row of page dots for a ViewPager: one dot per page, the current page's dot drawn with the
 * selected drawable and the others with a grey dot of their own.
 */
public class CircleIndicator extends LinearLayout {

    private static final float DOT_SIZE_DP = 8.0F;
    private static final float DOT_MARGIN_DP = 4.0F;
    private static final int UNSELECTED_COLOR = Color.parseColor("#cccccc");

    private Drawable mSelectedDrawable;
    /**
     * -1 means no dot is selected, for example before setViewPager or with an empty adapter.
     */
    private int mSelectedPosition = -1;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Set it before setViewPager. Only the selected dot uses this drawable, so it may be one shared
     * with other views.
     */
    public void setSelectedIndicatorDrawable(Drawable selectedDrawable) {
        mSelectedDrawable = selectedDrawable;
    }

    /**
     * Makes one dot per page of the pager's current adapter and follows its page changes; the
     * pager's own listeners are left in place.
     */
    public void setViewPager(ViewPager viewPager) {
        // Removing first keeps repeated calls with the same pager from adding the listener twice.
        viewPager.removeOnPageChangeListener(mPageChangeListener);
        viewPager.addOnPageChangeListener(mPageChangeListener);

        removeAllViews();
        // The dots are new, so no old selection applies. select would otherwise skip a position
        // equal to the stale one.
        mSelectedPosition = -1;
        // No adapter means no dots.
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        int size = MeasureUtils.dp2px(getContext(), DOT_SIZE_DP);
        int margin = MeasureUtils.dp2px(getContext(), DOT_MARGIN_DP);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            // Each dot gets its own drawable from unselectedDot.
            dot.setBackground(unselectedDot());
            addView(dot, params);
        }
        // select ignores a current item outside the dots, for example with no pages.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // The dots are built only in setViewPager, so a page past their count after the adapter
        // grows is ignored.
        if (position == mSelectedPosition || position < 0 || position >= getChildCount()) {
            return;
        }
        // The old dot lets go of the selected drawable before the new one takes it, since a
        // view that drops a background also clears that drawable's callback.
        if (mSelectedPosition >= 0 && mSelectedPosition < getChildCount()) {
            getChildAt(mSelectedPosition).setBackground(unselectedDot());
        }
        // If no selected drawable was set, this clears the background and the current dot shows
        // blank.
        getChildAt(position).setBackground(mSelectedDrawable);
        mSelectedPosition = position;
    }

    /**
     * A new drawable each time, so no state is shared with the selected drawable or between dots.
     */
    private Drawable unselectedDot() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(UNSELECTED_COLOR);
        return dot;
    }
}
