/*
 * Lays out the marketing prompt vertically: a message text inflated from a layout, then a positive
 * and a negative button made by the current template. The constructor stores both providers before
 * calling init(), which needs them. The owning dialog fills in the message and the button texts
 * and listeners afterwards through the setters.
 */
package com.ralvevex.app468.views.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.utils.Logger;

public class MarketingDialogView extends LinearLayout {

    private static final String TAG = MarketingDialogView.class.getSimpleName();
    
    /**
     * Given in dp and converted per screen density, then applied to all four sides.
     */
    private static final int SIDE_PADDING_DP = 15;

    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    private final TemplateProvider mTemplateProvider;
    private final BrandColorProvider mBrandColorProvider;

    public MarketingDialogView(Context context, @NonNull TemplateProvider templateProvider, @NonNull BrandColorProvider brandColorProvider) {
        super(context);
        mTemplateProvider = templateProvider;
        mBrandColorProvider = brandColorProvider;
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        setOrientation(VERTICAL);
        int sidePadding = dp2px(SIDE_PADDING_DP);
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        // Inflating with this as root attaches the layout and returns this view, so findViewById
        // searches the new children; the message comes first and the buttons are appended below
        // it.
        mMessageView = (TextView) View.inflate(getContext(), 
                R.layout.marketing_dialog_layout, this)
                        .findViewById(R.id.message);

        // The template is fetched again for each button. The returned view must have no parent
        // yet, or addView throws.
        mPositiveButton = mTemplateProvider.provideTemplate()
                .createMarketingDialogPositiveButton(getContext(), this, mBrandColorProvider);
        addView(mPositiveButton);
        
        mNegativeButton = mTemplateProvider.provideTemplate()
                .createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    public void setMessage(@StringRes final int textId) {
        mMessageView.setText(textId);
    }

    public void setPositiveButton(@StringRes int textId, OnClickListener onClickListener) {
        mPositiveButton.setText(textId);
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(@StringRes int textId, OnClickListener onClickListener) {
        mNegativeButton.setText(textId);
        mNegativeButton.setOnClickListener(onClickListener);
    }

    /**
     * Rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5 = 23, and at density 2.0
     * gives 30.5, which truncates to 30.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) ((dp * scale + 0.5f));
    }
}
