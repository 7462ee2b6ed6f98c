package com.ralvevex.app468.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment that reports touches on the map, so a surrounding ScrollView can be told to leave
 * the gesture to the map (AboutUsFragment.onTouch).
 */
public class ScrollableMapFragment extends SupportMapFragment {

    /**
     * Called with no event details, possibly many times in one gesture: once on down and on every
     * move.
     */
    public interface OnTouchListener {
        void onTouch();
    }

    private OnTouchListener mListener;

    /**
     * The map view is wrapped in a frame that sees every touch before the map does.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        // The map view is the wrapper's only child. getView() on this fragment returns the
        // wrapper, not the map view.
        wrapper.addView(mapView);
        return wrapper;
    }

    /**
     * Null turns reporting off.
     */
    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    /**
     * An inner, non-static class, so every touch reads the fragment's current mListener, which
     * setListener may change at any time.
     */
    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Down and move are reported, so the parent is told again while the finger pans; the
            // parent's claim ends by itself when the gesture does.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (mListener != null) {
                        mListener.onTouch();
                    }
                    break;
            }
            // The event is always passed on after reporting. The listener never consumes a touch,
            // so the map still pans and zooms.
            return super.dispatchTouchEvent(event);
        }
    }
}
