/*
 * Shows a two-button marketing prompt inside an AlertDialog and hands the user's choice to
 * subclass hooks. The constructor only stores the context, the popup config, the template and
 * brand color providers, a log tag and three string resource ids. show() builds a
 * MarketingDialogView, sets its message, shows the dialog and only then wires both buttons. A
 * positive click runs onPositiveButtonClicked and dismisses the dialog. A negative click and a
 * cancel (back press or touch outside) both run onNegativeButtonClicked.
 */
package com.ralvevex.app468.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralvevex.app468.components.stats.MarketingPopupConfig;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.utils.Logger;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final BrandColorProvider mBrandColorProvider;
    private final TemplateProvider mTemplateProvider;
    
    private final String mLogTag;
    @StringRes private final int mDialogMessageId;
    @StringRes private final int mPositiveButtonTextId;
    @StringRes private final int mNegativeButtonTextId;

    public BaseMarketingDialog (@NonNull Context context,
                                @NonNull MarketingPopupConfig config,
                                @NonNull TemplateProvider templateProvider,
                                @NonNull BrandColorProvider brandColorProvider,
                                @NonNull String logTag,
                                @StringRes int dialogMessageId, 
                                @StringRes int positiveButtonTextId, 
                                @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = config;
        mBrandColorProvider = brandColorProvider;
        mTemplateProvider = templateProvider;
        
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    /**
     * Each call builds a new view and dialog, so calling it twice shows two dialogs. The buttons
     * are wired after the dialog is shown because their listeners need the returned AlertDialog in
     * order to dismiss it.
     */
    public void show() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        final MarketingDialogView dialogView = new MarketingDialogView(mContext,
                mTemplateProvider, mBrandColorProvider);
        dialogView.setMessage(mDialogMessageId);
        alertDialog.setView(dialogView);
        // Cancelling counts as declining, so closing the dialog without pressing a button still
        // runs the negative hook.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.v(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });
        
        // Builder.show() creates and displays the dialog; this instance is captured by both button
        // listeners below.
        final AlertDialog dialog = alertDialog.show();
        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.v(mLogTag, "onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                // dismiss() does not fire the OnCancelListener, so the hook that just ran is never
                // followed by a second, negative one.
                dialog.dismiss();
            }
        });
        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.v(mLogTag, "onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    /**
     * Called on the UI thread from the click listener, before the dialog is dismissed.
     */
    protected abstract void onPositiveButtonClicked(@NonNull Context context,
                                                    @NonNull MarketingPopupConfig config);
    
    protected abstract void onNegativeButtonClicked(@NonNull Context context,
                                                    @NonNull MarketingPopupConfig config);
}
