package com.ralvevex.app468.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.ralvevex.app468.utils.MeasureUtils;

/**
 * Count badge, e.g. on the cart icon: the number in a pill of the badge colour, at least as wide as
 * it is tall, and hidden while the count is zero.
 */
public class BadgeView extends AppCompatTextView {

    private static final float TEXT_SIZE_SP = 11.0F;
    private static final float HORIZONTAL_PADDING_DP = 4.0F;

    private GradientDrawable mBackground;

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The badge sets its own background, text size and padding, which replace any given in XML.
     */
    private void init() {
        mBackground = new GradientDrawable();
        mBackground.setShape(GradientDrawable.RECTANGLE);
        // The same drawable is kept in mBackground so that the colour and the corner radius can be
        // changed later.
        setBackground(mBackground);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        setTypeface(Typeface.DEFAULT_BOLD);
        int horizontalPadding = MeasureUtils.dp2px(getContext(), HORIZONTAL_PADDING_DP);
        // No vertical padding, so the text alone sets the height, and through onMeasure also the
        // smallest width.
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    public void setBadgeBackgroundColor(@ColorInt int color) {
        mBackground.setColor(color);
    }

    /**
     * Shows the count, or hides the badge when it is zero or less.
     */
    public void setCount(int count) {
        // The text is set even when the badge is hidden, so a later visible count is current.
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Narrow content is widened to a square. A "7" measured 20 wide and 24 high becomes 24×24,
        // while "128" keeps its own greater width.
        if (getMeasuredWidth() < height) {
            // Measured again at the height, so the text is laid out and centred in the wider box.
            super.onMeasure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height rounds the ends fully, giving a circle for one digit and a pill for more.
        mBackground.setCornerRadius(h / 2f);
    }
}
