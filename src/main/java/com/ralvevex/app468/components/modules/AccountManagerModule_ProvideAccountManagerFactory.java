/*
 * Builds an AccountManager on demand: get() first asks the SharedPreferences provider for a value,
 * then passes it to the module's provider method. Nothing is cached here, so every get() repeats
 * both calls and yields whatever the module returns.
 */
package com.ralvevex.app468.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app468.components.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that calls AccountManagerModule.provideAccountManager on each get() call.
 */
public final class AccountManagerModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AccountManagerModule_ProvideAccountManagerFactory(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    // These asserts run only when Java assertions are enabled; without them a null module or
    // provider is stored and fails later inside get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AccountManager get() {  
    AccountManager result = module.provideAccountManager(sharedPreferencesProvider.get());
    // A null from the module is turned into a NullPointerException at once, so no consumer ever
    // receives a null AccountManager.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AccountManager> create(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new AccountManagerModule_ProvideAccountManagerFactory(module, sharedPreferencesProvider);
  }
}
