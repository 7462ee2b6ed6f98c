/*
 * Fills the three injectable fields of a FinalizePurchaseFragment: the settings manager, the
 * account manager and the request manager. injectMembers rejects a null instance, runs the
 * Fragment supertype injector first, then sets each field from its own provider in a fixed order.
 * The providers are stored at construction and queried on every call, so injecting the same
 * fragment again replaces all three references. Whether those are new objects depends on each
 * provider's scope.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizePurchaseFragment_MembersInjector implements MembersInjector<FinalizePurchaseFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public FinalizePurchaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    // These asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails on its first get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(FinalizePurchaseFragment instance) {
    // A null target is rejected before any provider is queried, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider's get() is called exactly once per injection, in this order.
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  /**
   * A static factory that forwards all four arguments to the constructor unchanged.
   */
  public static MembersInjector<FinalizePurchaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<RequestManager> mRequestManagerProvider) {
    return new FinalizePurchaseFragment_MembersInjector(supertypeInjector, mAppSettingsManagerProvider, mAccountManagerProvider, mRequestManagerProvider);
  }
}
