/*
 * Fills the injectable field of a FinalizePurchaseFragment2. Each injectMembers call first runs
 * the Fragment supertype injector, then sets mAppSettingsManager from its provider. Whether
 * repeated calls share one AppSettingsManager depends on that provider's scope.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.AppSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizePurchaseFragment2_MembersInjector implements MembersInjector<FinalizePurchaseFragment2> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;

  public FinalizePurchaseFragment2_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    // These asserts run only when assertions are enabled, so null arguments otherwise surface
    // later, at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
  }

  @Override
  public void injectMembers(FinalizePurchaseFragment2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so any Fragment-level fields are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
  }

  /**
   * A static factory equivalent to calling the constructor with the same two arguments.
   */
  public static MembersInjector<FinalizePurchaseFragment2> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    return new FinalizePurchaseFragment2_MembersInjector(supertypeInjector, mAppSettingsManagerProvider);
  }
}
