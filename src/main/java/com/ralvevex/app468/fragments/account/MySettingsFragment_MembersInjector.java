/*
 * Fills the fragment's three @Inject fields for Dagger. The constructor receives a members
 * injector for Fragment and one provider per field. injectMembers first runs that Fragment
 * injector, then sets the request manager, account manager and currencies manager from their
 * providers. create is a static factory that calls the same constructor.
 */
package com.ralvevex.app468.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySettingsFragment_MembersInjector implements MembersInjector<MySettingsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;

  public MySettingsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider
    // surfaces later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;  
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;  
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
  }

  @Override
  public void injectMembers(MySettingsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fragment-level injection runs before this class's own fields are set.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether the instances are shared depends on how each
    // provider is scoped.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
  }

  public static MembersInjector<MySettingsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider) {  
      return new MySettingsFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mAccountManagerProvider, mCurrenciesManagerProvider);
  }
}
