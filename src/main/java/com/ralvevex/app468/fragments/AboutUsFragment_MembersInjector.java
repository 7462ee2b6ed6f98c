/*
 * Dagger members injector that fills the four injected fields of AboutUsFragment. It holds one
 * Provider per field plus an injector for the Fragment supertype. injectMembers runs the supertype
 * injector first and then assigns each field from its provider's get(). The static create factory
 * only forwards its arguments to the constructor.
 */
package com.ralvevex.app468.fragments;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.stats.MarketingPopupConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsFragment_MembersInjector implements MembersInjector<AboutUsFragment> {
  /**
   * Runs before any AboutUsFragment field is assigned, so members declared on the Fragment
   * supertype are injected first.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;

  public AboutUsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {
    // These asserts check only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException at get() inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
  }

  @Override
  public void injectMembers(AboutUsFragment instance) {
    // A null fragment is rejected before any provider is called, so no provider side effect
    // happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Fields are filled one get() call per injection, in this order. Whether each call returns a
    // shared or a new object depends on the binding behind that provider.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
  }

  public static MembersInjector<AboutUsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {
    return new AboutUsFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mAppBrandManagerProvider,
        mMarketingPopupConfigProvider);
  }
}
