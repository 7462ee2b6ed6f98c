/*
 * Fills the four injected fields of a UserAccountFragment: the request manager, image downloader,
 * account manager and currencies manager. injectMembers rejects a null target and runs the
 * Fragment supertype injector. It then calls get on each provider in declaration order and assigns
 * the result, so each injection receives whatever those providers return at that moment. create is
 * a static factory that forwards its five arguments unchanged to the constructor.
 */
package com.ralvevex.app468.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAccountFragment_MembersInjector implements MembersInjector<UserAccountFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;

  public UserAccountFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider) {
    // The assert statements are skipped unless assertions are enabled, so in a normal run a null
    // provider is stored and only fails when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
  }

  @Override
  public void injectMembers(UserAccountFragment instance) {
    // A null target is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first; the four field assignments after it do not depend on
    // one another.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
  }

  public static MembersInjector<UserAccountFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider) {
    return new UserAccountFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mAccountManagerProvider,
        mCurrenciesManagerProvider);
  }
}
