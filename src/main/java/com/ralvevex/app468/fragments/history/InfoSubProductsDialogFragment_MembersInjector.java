/*
 * Fills the four @Inject fields of InfoSubProductsDialogFragment from providers, after the
 * DialogFragment supertype injector handles inherited members. The static create method is a
 * factory that returns the same object as the constructor. Each injectMembers call asks every
 * provider again, so the providers decide whether instances are shared.
 */
package com.ralvevex.app468.fragments.history;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoSubProductsDialogFragment_MembersInjector
    implements MembersInjector<InfoSubProductsDialogFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;

  public InfoSubProductsDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    // The assertions run only when Java assertions are enabled. Without them a null provider is
    // stored and fails only when injectMembers calls its get.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(InfoSubProductsDialogFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before any provider's get runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited members are set before this class's four
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<InfoSubProductsDialogFragment> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    // Passes its arguments to the constructor unchanged and in the same order.
    return new InfoSubProductsDialogFragment_MembersInjector(
        supertypeInjector,
        mAppSettingsManagerProvider,
        mImageDownloaderProvider,
        mCurrenciesManagerProvider,
        mAccountManagerProvider);
  }
}
