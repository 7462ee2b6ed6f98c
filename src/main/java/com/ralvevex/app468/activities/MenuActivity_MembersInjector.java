/*
 * Sets the injected fields of a MenuActivity through Dagger. injectMembers runs the BaseActivity
 * injector first, so inherited fields are filled, and then assigns each of the eight MenuActivity
 * fields from its own provider in a fixed order. The constructor and the static create take the
 * same nine arguments in the same order and keep them for those calls.
 */
package com.ralvevex.app468.activities;

import android.content.SharedPreferences;

import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.stats.MarketingPopupConfig;
import com.ralvevex.app468.models.tools.CurrenciesManager;
import com.ralvevex.app468.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {
  /**
   * Handles the fields declared on BaseActivity; the providers below cover only fields declared on
   * MenuActivity.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  /**
   * The providers themselves are stored rather than their values, so each injection asks them
   * again.
   */
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;

  /**
   * Each provider has a different type argument, so passing them in the wrong order fails to
   * compile rather than crossing fields.
   */
  public MenuActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<ImageDownloader> mImageDownloaderProvider, Provider<CurrenciesManager> mCurrenciesManagerProvider, Provider<AccountManager> mAccountManagerProvider, Provider<AppSettingsManager> mAppSettingsManagerProvider, Provider<MyCartManager> mMyCartManagerProvider, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {  
    // The asserts catch a null provider only when assertions are enabled; otherwise the null shows
    // up as a NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
  }

  @Override
  public void injectMembers(MenuActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so if it throws, none of the MenuActivity fields are set.
    supertypeInjector.injectMembers(instance);
    // Fields are assigned in the order written; if a provider throws partway through, the fields
    // after it stay unset.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
  }

  /**
   * Static factory that gives the same result as calling the constructor with these arguments.
   */
  public static MembersInjector<MenuActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<ImageDownloader> mImageDownloaderProvider, Provider<CurrenciesManager> mCurrenciesManagerProvider, Provider<AccountManager> mAccountManagerProvider, Provider<AppSettingsManager> mAppSettingsManagerProvider, Provider<MyCartManager> mMyCartManagerProvider, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {  
      return new MenuActivity_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider, mCurrenciesManagerProvider, mAccountManagerProvider, mAppSettingsManagerProvider, mMyCartManagerProvider, mSharedPreferencesProvider, mMarketingPopupConfigProvider);
  }
}
