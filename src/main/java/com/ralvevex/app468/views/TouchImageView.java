package com.ralvevex.app468.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that fits its image in the view and lets the user zoom it with a pinch or a double tap
 * and pan it while zoomed. Every new drawable (Picasso sets the placeholder, then the image) is
 * fitted again at zoom 1.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4.0F;
    /**
     * A double tap at zoom 1 goes to 2.5, and a double tap while zoomed goes back to 1.
     */
    private static final float DOUBLE_TAP_ZOOM = 2.5F;
    /**
     * Slack in pixels so rounding does not leave a zoomed image "scrollable" by a fraction of a pixel.
     */
    private static final float EDGE_SLACK = 0.5F;

    /**
     * Null while the super constructor runs, which may already set a drawable.
     */
    private Matrix mMatrix;
    /**
     * Zoom relative to the fitted image: 1 is fitted, MAX_ZOOM the most.
     */
    private float mZoom = 1.0F;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMatrix = new Matrix();
        // Without the MATRIX scale type, setImageMatrix has no effect on drawing.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // Double tap and drag would otherwise zoom as well as the double tap below.
        mScaleDetector.setQuickScaleEnabled(false);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture,
                // including scrolls and double taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mZoom > 1.0F) {
                    // The distance is the old position minus the new one, so it is negated to
                    // follow the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    keepImageInView();
                    setImageMatrix(mMatrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mZoom > 1.0F) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
        // Fits a drawable set by the super constructor, which setImageDrawable skipped while
        // mMatrix was null.
        resetZoom();
    }

    /**
     * Back to zoom 1: the whole image fitted and centred in the view.
     */
    public void resetZoom() {
        mZoom = 1.0F;
        mMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = contentWidth();
        float viewHeight = contentHeight();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            float imageWidth = drawable.getIntrinsicWidth();
            float imageHeight = drawable.getIntrinsicHeight();
            // The smaller ratio fits the whole image. 1000×500 in a 400×400 view gives 0.4, so
            // 400×200 shifted down by 100.
            float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((viewWidth - imageWidth * scale) / 2.0F, (viewHeight - imageHeight * scale) / 2.0F);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A drawable set before the first layout could not be fitted then.
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Both detectors see every event before this check.
        if ((event.getPointerCount() > 1 || mScaleDetector.isInProgress()) && getParent() != null) {
            // A pinch stays with the image even if its fingers also move sideways.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * A pager asks this before it takes a drag: true only while the zoomed image can still pan that
     * way (direction below 0: towards its left edge, above 0: towards its right edge).
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mZoom <= 1.0F) {
            return false;
        }
        RectF imageRect = imageRect();
        if (imageRect == null) {
            return false;
        }
        if (direction < 0) {
            // The left edge is more than the slack past the view, so part of the image is hidden
            // on the left.
            return imageRect.left < -EDGE_SLACK;
        }
        return imageRect.right > contentWidth() + EDGE_SLACK;
    }

    /**
     * The focus is in view coordinates; the zoom stays between 1 and MAX_ZOOM.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamped to 1 through 4. At zoom 3 a factor of 2 gives 4, not 6.
        float zoom = Math.max(1.0F, Math.min(MAX_ZOOM, mZoom * factor));
        // The matrix is scaled by the clamped ratio, 4 / 3 in that case, so it stays in step with
        // mZoom.
        float appliedFactor = zoom / mZoom;
        mZoom = zoom;
        // The matrix is applied inside the padding, so the focus is moved there too.
        mMatrix.postScale(appliedFactor, appliedFactor, focusX - getPaddingLeft(), focusY - getPaddingTop());
        keepImageInView();
        setImageMatrix(mMatrix);
    }

    /**
     * Centres the image along a side where it is smaller than the view, and otherwise moves it so
     * that no gap shows at that side's edges.
     */
    private void keepImageInView() {
        RectF imageRect = imageRect();
        if (imageRect == null) {
            return;
        }
        float dx = offsetIntoView(imageRect.left, imageRect.right, contentWidth());
        float dy = offsetIntoView(imageRect.top, imageRect.bottom, contentHeight());
        mMatrix.postTranslate(dx, dy);
    }

    private static float offsetIntoView(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Centred along this side. Size 200 in a view of 400 that starts at 50 moves by 100 -
            // 50 = 50.
            return (viewSize - size) / 2.0F - start;
        }
        // The image is larger than the view here, so a gap at either edge is closed by moving only
        // up to that edge.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    /**
     * The drawable's bounds as shown now, or null if it has no intrinsic size.
     */
    private RectF imageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Gives the bounds in content coordinates, inside the padding, where contentWidth and
        // contentHeight apply.
        mMatrix.mapRect(rect);
        return rect;
    }

    private float contentWidth() {
        // Zero or less before layout. resetZoom leaves the matrix as identity then.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
