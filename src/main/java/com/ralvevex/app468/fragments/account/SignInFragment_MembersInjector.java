/*
 * Fills the two injected fields of a SignInFragment. injectMembers first runs the injector for the
 * Fragment supertype, then calls get on each provider and assigns the result on every call. The
 * static create method only wraps the constructor.
 */
package com.ralvevex.app468.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;

  public SignInFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null provider
    // is stored and fails later when get is called on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // A null target is rejected before the supertype injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so base-class members are set before the subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<SignInFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    return new SignInFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mAccountManagerProvider);
  }
}
