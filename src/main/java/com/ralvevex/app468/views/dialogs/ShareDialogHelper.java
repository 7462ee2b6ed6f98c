/*
 * Asks the user to share the app, using the share message and button strings in the shared dialog.
 * Accepting marks the config as shared and starts a text share intent with a message built by
 * ShareMessageBuilder. Declining or cancelling doubles the share time threshold.
 */
package com.ralvevex.app468.views.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.stats.MarketingPopupConfig;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.models.tools.ShareMessageBuilder;
import com.ralvevex.app468.utils.IntentUtils;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    public ShareDialogHelper(Context context, @NonNull MarketingPopupConfig config,
                             @NonNull TemplateProvider templateProvider,
                             @NonNull BrandColorProvider brandColorProvider) {
        super(context, config, templateProvider, brandColorProvider, TAG,
                R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_OK, 
                R.string.SHARE_DIALOG_CANCEL);
    }

    /**
     * The shared flag is set first, then a share message is built from the context and handed to a
     * text share intent.
     */
    @Override
    protected void onPositiveButtonClicked(@NonNull Context context, 
                                           @NonNull MarketingPopupConfig config) {
        config.setIsSharedTrue();
        String shareMessage = ShareMessageBuilder.createShareAppMessage(context);
        IntentUtils.startShareTextIntent(context, shareMessage);
    }

    /**
     * Reached from both the negative button and a cancel, so each dismissal without sharing
     * doubles the threshold.
     */
    @Override
    protected void onNegativeButtonClicked(@NonNull Context context, 
                                           @NonNull MarketingPopupConfig config) {
        config.doubleShareTimeThreshold();
    }
}
