/*
 * A horizontal counter widget with a minus button, a plus button and a text label for a
 * non-negative integer. Clicks and setCounter both go through updateCounter. It clamps the value
 * at zero, sets the minus button's visibility from the plus button's and reports every update to
 * the registered listener. setCanEdit shows or hides both buttons, and from then on the minus
 * button copies whatever plus shows.
 */
package com.ralvevex.app468.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.utils.Logger;

public class IntCounterView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = IntCounterView.class.getSimpleName();

    private ImageView mDecreaseButton;
    private ImageView mIncreaseButton;
    private TextView mCounterText;

    /**
     * Current value; updateCounter keeps it at 0 or above after every change.
     */
    private int mCounter = 0;

    private OnCounterChangedListener mOnCounterChangedListener;

    public IntCounterView(Context context) {
        super(context);
        init();
    }

    public IntCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        View root = inflate(getContext(), R.layout.int_counter_layout, this);

        mDecreaseButton = (ImageView)root.findViewById(R.id.decrease_button);
        // Both buttons send their clicks to onClick, which tells them apart by view id.
        mDecreaseButton.setOnClickListener(this);

        mIncreaseButton = (ImageView)root.findViewById(R.id.increase_button);

        mCounterText = (TextView)root.findViewById(R.id.counter);

        root.findViewById(R.id.increase_button).setOnClickListener(this);
    }

    /**
     * When editing is turned on at 0, the minus button is left as it is, so it stays hidden until
     * the count rises. Turning editing off hides both buttons but keeps their space in the layout.
     */
    public void setCanEdit(boolean canEdit) {
        if (canEdit) {
            if (mCounter > 0) {
                mDecreaseButton.setVisibility(View.VISIBLE);
            }
            mIncreaseButton.setVisibility(View.VISIBLE);
        } else {
            mDecreaseButton.setVisibility(View.INVISIBLE);
            mIncreaseButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setCounterColor(int counterColor) {
        mCounterText.setTextColor(counterColor);
    }

    /**
     * Any value goes through the clamp, so setCounter(-3) shows 0 and the listener receives 0. The
     * listener fires here as well as on clicks.
     */
    public void setCounter(int counter) {
        mCounter = counter;
        updateCounter();
    }

    public void setOnCounterChangedListener(OnCounterChangedListener onCounterChangedListener) {
        mOnCounterChangedListener = onCounterChangedListener;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.decrease_button :
                --mCounter;
                updateCounter();
                break;
            case R.id.increase_button :
                ++mCounter;
                updateCounter();
                break;
            default :
                break;
        }
    }

    private void updateCounter() {
        Logger.v(TAG, "updateCounter, mCounter " + mCounter + ", mOnCounterChangedListener " + mOnCounterChangedListener);
        // This clamp is what keeps the counter at zero or above. Hiding the minus button at 0
        // stops further decrements; above 0 it shows only while editing is on, as plus does.
        if (mCounter <= 0) {
            mCounter = 0;
            mDecreaseButton.setVisibility(View.INVISIBLE);
        } else {
            // Copying the plus button's visibility keeps editing off when the count moves from 0
            // to 1 through setCounter, because both buttons stay INVISIBLE.
            mDecreaseButton.setVisibility(mIncreaseButton.getVisibility());
        }
        mCounterText.setText(Integer.toString(mCounter));
        if (mOnCounterChangedListener != null) {
            mOnCounterChangedListener.onCounterChanged(mCounter);
        }
    }

    public interface OnCounterChangedListener {
        void onCounterChanged(int counter);
    }
}
