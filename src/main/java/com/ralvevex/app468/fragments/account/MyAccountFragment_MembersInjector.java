/*
 * Fills MyAccountFragment's injected field by first running the supertype injector for Fragment
 * members and then setting mAccountManager from its provider. Instances come from create, and the
 * constructor's non-null asserts take effect only when assertions are enabled.
 */
package com.ralvevex.app468.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountFragment_MembersInjector implements MembersInjector<MyAccountFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;

  public MyAccountFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(MyAccountFragment instance) {
    // A null instance is rejected before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection, so whether each fragment gets a shared or a new
    // AccountManager depends on how that provider is bound.
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<MyAccountFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider) {
    return new MyAccountFragment_MembersInjector(supertypeInjector, mAccountManagerProvider);
  }
}
