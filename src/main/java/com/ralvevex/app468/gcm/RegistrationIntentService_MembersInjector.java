/*
 * Fills the two injected fields of a RegistrationIntentService for Dagger. injectMembers rejects
 * null, runs the IntentService supertype injector, then sets mRequestManager and mAccountManager,
 * calling get() on each provider every time it injects. The static create method wraps the
 * constructor with the same three arguments.
 */
package com.ralvevex.app468.gcm;

import android.app.IntentService;

import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;

  public RegistrationIntentService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {  
    // These asserts only check when Java assertions are enabled; otherwise a null is stored and
    // surfaces later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members go in first, then this class's fields.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<RegistrationIntentService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {  
    return new RegistrationIntentService_MembersInjector(supertypeInjector, mRequestManagerProvider, mAccountManagerProvider);
  }
}
