/*
 * Asks the user to rate the app, passing the rate message and button strings to the shared dialog.
 * Accepting marks the config as rated and opens the rating screen through IntentUtils. Declining,
 * by button or by cancelling, clears the till-rate counter instead.
 */
package com.ralvevex.app468.views.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.stats.MarketingPopupConfig;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.utils.IntentUtils;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, @NonNull MarketingPopupConfig config,
                            @NonNull TemplateProvider templateProvider,
                            @NonNull BrandColorProvider brandColorProvider) {
        super(context, config, templateProvider, brandColorProvider, TAG, 
                R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    /**
     * The rated flag is recorded before the rating screen is opened.
     */
    @Override
    protected void onPositiveButtonClicked(@NonNull Context context, 
                                           @NonNull MarketingPopupConfig config) {
        config.setIsRatedTrue();
        IntentUtils.openRateApp(context);
    }

    /**
     * Also reached when the dialog is cancelled.
     */
    @Override
    protected void onNegativeButtonClicked(@NonNull Context context, 
                                           @NonNull MarketingPopupConfig config) {
        config.clearTillRateCounter();
    }
}
