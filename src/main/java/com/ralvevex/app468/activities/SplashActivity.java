/*
 * Requests the app configuration as soon as the splash screen is created and stores each part that
 * passes its validity check, independently of the others. Navigation is gated by
 * mPendingDownloads. openMenuWhenReady runs once after the config is handled, and again each time
 * a brand image download ends, whether it succeeded or failed. Only a call that finds the counter
 * at zero opens MenuActivity. If the config request fails, a toast is shown and the screen stays
 * put.
 */
package com.ralvevex.app468.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.models.settings.AppBrand;
import com.ralvevex.app468.models.settings.AppConfig;
import com.ralvevex.app468.models.tools.CurrenciesManager;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.Utils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * The launcher: downloads the app configuration, stores its currencies, brand and settings,
 * saves the brand logo and watermark where AppBrand reads them, then opens MenuActivity.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    AppSettingsManager mAppSettingsManager;

    /**
     * Brand images still downloading; MenuActivity opens when it reaches zero.
     */
    private int mPendingDownloads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((MainApplication) getApplication()).getInjector().inject(this);
        Logger.v(TAG, "onCreate");

        mRequestManager.getAppConfig(new ResponseSubscriber<AppConfig>() {
            @Override
            public void onSuccess(@NonNull AppConfig config) {
                Logger.v(TAG, "getAppConfig, onSuccess " + config);
                if (config.isCurrenciesValid()) {
                    mCurrenciesManager.store(config.currencies());
                }
                if (config.isSettingsValid()) {
                    mAppSettingsManager.store(config.settings());
                }
                // An invalid brand is neither stored nor downloaded, so the counter stays at zero
                // for it.
                if (config.isBrandValid()) {
                    AppBrand brand = config.brand();
                    mAppBrandManager.store(brand);
                    downloadBrandImage(brand.imageName());
                    downloadBrandImage(brand.watermark());
                }
                // With no valid brand or only empty image names the counter is still 0 here, so
                // the menu opens at once.
                openMenuWhenReady();
            }

            @Override
            public void onError(@Nullable RetrofitException error, @StringRes @Nullable Integer errorId, @Nullable String errorMsg) {
                Logger.v(TAG, "getAppConfig, onError " + errorMsg);
                // There is no retry or navigation on this path.
                ErrorHelper.showToast(SplashActivity.this, errorId, errorMsg);
            }
        });
    }

    private void downloadBrandImage(final String imageName) {
        if (Utils.isEmpty(imageName)) {
            return;
        }
        // The counter is raised before the request starts, so its completion always has a matching
        // increment to undo.
        mPendingDownloads++;
        mRequestManager.downloadImage(imageName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull ResponseBody response) {
                Utils.writeResponseBodyToDisk(SplashActivity.this, imageName, response);
                onBrandImageDone();
            }

            @Override
            public void onError(@Nullable RetrofitException error, @StringRes @Nullable Integer errorId, @Nullable String errorMsg) {
                Logger.v(TAG, "downloadImage, onError " + imageName);
                // A failed image still counts as done, so the menu opens without it instead of
                // waiting forever.
                onBrandImageDone();
            }
        });
    }

    private void onBrandImageDone() {
        mPendingDownloads--;
        openMenuWhenReady();
    }

    private void openMenuWhenReady() {
        // Skips navigation when the activity is already finishing.
        if (mPendingDownloads == 0 && !isFinishing()) {
            startActivity(new Intent(this, MenuActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes outstanding requests when the screen is destroyed, including brand
        // downloads still pending.
        mRequestManager.unSubscribeAll();
    }
}
