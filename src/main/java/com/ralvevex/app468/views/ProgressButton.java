/*
 * A button-like frame that replaces its label with a spinner while work runs, then briefly shows a
 * success or error message before returning to the label. startProgress hides the label and
 * disables the view, and stopProgress undoes that directly. showSuccess and showError fade in the
 * result text and can cross-fade the background to a result drawable. After DURATION_MESSAGE they
 * fade back to the label, re-enable the view and call the listener. A result drawable is only used
 * if its setter was called before the result call.
 */
package com.ralvevex.app468.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class ProgressButton  extends FrameLayout {

    /**
     * The background cross-fade takes 400 ms in each direction. The result message stays up for
     * 1000 ms from the start of showResult, which is about 600 ms after the fade-in ends.
     */
    private static final int DURATION_TRANSITION = 400;
    private static final int DURATION_MESSAGE = DURATION_TRANSITION + 600;

    private TextView mDefaultText;
    private TextView mSuccessText;
    private TextView mErrorText;

    private CircularProgressView mProgress;

    private Drawable mDefaultDrawable;
    private Drawable mSuccessDrawable;
    private Drawable mErrorDrawable;

    public ProgressButton(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.content_progress_button, this);

        mDefaultText = (TextView)findViewById(R.id.default_text);
        mSuccessText = (TextView)findViewById(R.id.success_text);
        mErrorText = (TextView)findViewById(R.id.error_text);
        mProgress = (CircularProgressView)findViewById(R.id.progress_bar);

        // Without attributes, as with the code-only constructor, the texts come from the inflated
        // layout. The TypedArray is recycled once the three optional texts are read.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyleAttr, defStyleRes);
            if (a.hasValue(R.styleable.ProgressButton_defaultText)) {
                mDefaultText.setText(a.getText(R.styleable.ProgressButton_defaultText));
            }
            if (a.hasValue(R.styleable.ProgressButton_successText)) {
                mSuccessText.setText(a.getText(R.styleable.ProgressButton_successText));
            }
            if (a.hasValue(R.styleable.ProgressButton_errorText)) {
                mErrorText.setText(a.getText(R.styleable.ProgressButton_errorText));
            }
            a.recycle();
        }
    }

    public void startProgress() {
        mProgress.setVisibility(VISIBLE);
        mProgress.startAnimation();
        mDefaultText.setVisibility(INVISIBLE);
        setEnabled(false);
    }

    public void stopProgress() {
        mProgress.stopAnimation();
        mProgress.setVisibility(INVISIBLE);
        mDefaultText.setVisibility(VISIBLE);
        setEnabled(true);
    }

    public void showSuccess(final OnAnimationEndListener animationEndListener) {
        showResult(mSuccessText, mSuccessDrawable, animationEndListener);
    }

    public void showError(final OnAnimationEndListener animationEndListener) {
        showResult(mErrorText, mErrorDrawable, animationEndListener);
    }

    private void showResult(final TextView resultTextView, Drawable resultDrawable, final OnAnimationEndListener animationEndListener) {
        // The background is captured only on the first result. After that, getBackground would
        // return the TransitionDrawable set below, and building on it would stack transitions.
        // Reversing the transition returns the view to the captured background.
        if (mDefaultDrawable == null) {
            mDefaultDrawable = getBackground();
        }

        mProgress.setVisibility(GONE);
        mProgress.stopAnimation();
        // Setting alpha to 0 before making the text visible lets animate() fade it in over the
        // default animator duration.
        resultTextView.setAlpha(0.0f);
        resultTextView.setVisibility(VISIBLE);
        resultTextView.animate().alpha(1.0f);
        final TransitionDrawable drawable;
        if (resultDrawable != null) {
            drawable = new TransitionDrawable(new Drawable[]{mDefaultDrawable, resultDrawable});
            setBackground(drawable);
            drawable.startTransition(DURATION_TRANSITION);
        } else {
            drawable = null;
        }

        // This runs on the view's handler, so the view must be attached at this point. The reverse
        // transition and the text fade-out then run together.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (drawable != null) {
                    drawable.reverseTransition(DURATION_TRANSITION);
                }
                restoreDefaultFromResult(resultTextView, animationEndListener);
            }
        }, DURATION_MESSAGE);
    }

    /**
     * Chains two fades: the result text fades out and is hidden, then the default label fades in.
     * The view is enabled and the listener is told only after the second fade ends.
     */
    private void restoreDefaultFromResult(final TextView resultTextView, final OnAnimationEndListener animationEndListener) {
        final ViewPropertyAnimator animator = resultTextView.animate().alpha(0.0f);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resultTextView.setVisibility(INVISIBLE);
                mDefaultText.setAlpha(0.0f);
                mDefaultText.setVisibility(VISIBLE);
                mDefaultText.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // View.animate() returns the same animator for a view each time it is
                        // called. Clearing the listener keeps later animations on this result
                        // text, such as the next showResult fade-in, from running this chain
                        // again.
                        animator.setListener(null);
                        setEnabled(true);
                        if (animationEndListener != null) {
                            animationEndListener.onAnimationEnd();
                        }
                    }
                });
            }
        });
    }

    public void setProgressColor(int color) {
        mProgress.setColor(color);
    }

    public void setTextColor(ColorStateList colorStateList) {
        mDefaultText.setTextColor(colorStateList);
    }

    public void setSuccessDrawable(Drawable successDrawable) {
        mSuccessDrawable = successDrawable;
    }

    public void setErrorText(String error) {
        mErrorText.setText(error);
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        mErrorDrawable = errorDrawable;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
