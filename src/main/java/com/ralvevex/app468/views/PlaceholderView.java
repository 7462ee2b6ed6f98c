/*
 * A scrolling placeholder that shows a circular spinner while content loads and can swap it for a
 * message. The caller sets the spinner colour and the message text. showText hides the spinner and
 * shows the message.
 */
package com.ralvevex.app468.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class PlaceholderView extends ScrollView {

    private static final String TAG = PlaceholderView.class.getSimpleName();

    private CircularProgressView mProgressBar;
    private TextView mTextView;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        View root = inflate(getContext(), R.layout.placeholder_layout, this);

        mProgressBar = (CircularProgressView)root.findViewById(R.id.progress_bar);
        mTextView = (TextView)root.findViewById(R.id.no_items_holder);

        // Stretches the inflated content to the full viewport height, so the spinner or message is
        // laid out against the whole area even when the content is short.
        setFillViewport(true);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setPlaceholderText(String text) {
        mTextView.setText(text);
    }

    /**
     * INVISIBLE keeps the spinner's space, so the layout does not shift.
     */
    public void showText() {
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
    }
}
