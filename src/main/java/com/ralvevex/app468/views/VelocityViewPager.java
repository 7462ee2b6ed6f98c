package com.ralvevex.app468.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralvevex.app468.utils.Logger;

/**
 * ViewPager for pages of zoomable images. It keeps ViewPager's own listeners (there is no nested
 * OnPageChangeListener here) and does not take touches a page can use: before dragging, ViewPager
 * asks the touched child's canScrollHorizontally, which a zoomed TouchImageView answers while it
 * can still pan that way. Pinch gestures can leave ViewPager with a pointer id that is no longer in
 * the event, which makes it throw; such an event is dropped instead.
 */
public class VelocityViewPager extends ViewPager {

    /**
     * Returning false here only keeps this one event from the pager. Later events are asked again,
     * so a drag that follows can still page.
     */
    private static final String TAG = VelocityViewPager.class.getSimpleName();

    public VelocityViewPager(Context context) {
        super(context);
    }

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event to the page, e.g. to the image being pinched.
            Logger.v(TAG, "onInterceptTouchEvent, " + e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught. Any other failure in ViewPager still
            // propagates.
            Logger.v(TAG, "onTouchEvent, " + e);
            // False reports the event unhandled instead of ending the gesture with an exception.
            return false;
        }
    }
}
