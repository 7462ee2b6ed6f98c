package com.ralvevex.app468.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindColor;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.stats.MarketingPopupConfig;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app468.models.settings.AppBrand;
import com.ralvevex.app468.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * Base of the app's activities: supplies the brand colour, adds the time each activity spends
 * in the foreground to the session time that makes the share prompt due, and shows the block
 * screen while started.
 */
public class BaseActivity extends AppCompatActivity implements BrandColorProvider {

    private static final String TAG = BaseActivity.class.getSimpleName();

    @Inject
    MarketingPopupConfig mBaseMarketingPopupConfig;
    @Inject
    AppBrandManager mBaseAppBrandManager;

    @BindColor(R.color.default_brand_color)
    int mDefaultBrandColor;

    /**
     * Set in onResume. onPause always follows an onResume, so the difference there is one visible
     * span.
     */
    private long mResumedAt;
    private AlertDialog mBlockDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The BaseActivity overload fills only the base fields, so every subclass has them, also
        // one whose own injector does not chain to the base one. Subclasses inject their own fields
        // afterwards; the base fields then get the same singletons again.
        ((MainApplication) getApplication()).getInjector().inject((BaseActivity) this);
        // Only this class's resource bindings, which need no layout; a subclass binding its views
        // runs them again through its own binder.
        BaseActivity$$ViewBinder.bindToTarget(this, getResources(), getTheme());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Kept paired with onStop: EventBus rejects a second register of the same object.
        // Registering a class with no @Subscribe method also fails; onShowBlockScreen gives every
        // subclass one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // elapsedRealtime does not jump when the user changes the wall clock, so the span cannot
        // go negative that way.
        mResumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Milliseconds, the unit of the share prompt's threshold.
        mBaseMarketingPopupConfig.increaseTillShareDuration(SystemClock.elapsedRealtime() - mResumedAt);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The subscription is over: the app shows only this message until it is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBlockScreen(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreen");
        // Repeated events reuse the first dialog instead of stacking new ones.
        if (mBlockDialog == null) {
            mBlockDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.APP_IS_BLOCKED)
                    .setCancelable(false)
                    .setPositiveButton(R.string.CLOSE, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            // Only this activity finishes. Every other started activity shows its
                            // own dialog.
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * The colour of the stored brand, or the default one until a brand with a valid colour is
     * stored.
     */
    @Override
    public int provideBrandColor() {
        // Restored on every call, so a newly stored brand applies without recreating the activity.
        AppBrand brand = mBaseAppBrandManager.restore();
        Integer color = brand != null ? brand.parsedColor() : null;
        return color != null ? color : mDefaultBrandColor;
    }
}
