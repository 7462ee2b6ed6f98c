/*
 * Sets SplashActivity's four injected fields from the given providers. injectMembers first
 * delegates to the BaseActivity injector, then assigns each field from its provider. create is a
 * static factory that builds the same object as the constructor.
 */
package com.ralvevex.app468.activities;

import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of SplashActivity after those of BaseActivity.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Handles the fields SplashActivity inherits, and is always run before the four below.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;

  public SplashActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<CurrenciesManager> mCurrenciesManagerProvider, Provider<AppBrandManager> mAppBrandManagerProvider, Provider<AppSettingsManager> mAppSettingsManagerProvider) {  
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {  
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first. The four fields then follow in declaration order.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection; whether it returns a shared instance depends on the
    // provider.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
  }

  public static MembersInjector<SplashActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<CurrenciesManager> mCurrenciesManagerProvider, Provider<AppBrandManager> mAppBrandManagerProvider, Provider<AppSettingsManager> mAppSettingsManagerProvider) {  
      return new SplashActivity_MembersInjector(supertypeInjector, mRequestManagerProvider, mCurrenciesManagerProvider, mAppBrandManagerProvider, mAppSettingsManagerProvider);
  }
}
