/*
 * Dagger members injector that gives LoginFragment its RequestManager and AccountManager. It first
 * runs the Fragment supertype injector, then assigns both fields from their providers.
 * LoginFragment invokes the application injector from onActivityCreated, so these fields are null
 * until that callback. The create factory only forwards to the constructor.
 */
package com.ralvevex.app468.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;

  public LoginFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider surfaces
    // later as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then RequestManager, then AccountManager, one get()
    // call each.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<LoginFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    return new LoginFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mAccountManagerProvider);
  }
}
