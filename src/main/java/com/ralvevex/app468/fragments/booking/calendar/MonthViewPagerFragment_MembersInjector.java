/*
 * Injects MonthViewPagerFragment's fields: first the Fragment supertype's members, then
 * mRequestManager from its provider. create is a static factory for the same constructor. The
 * constructor's null checks use assert, so they only fire when assertions are enabled.
 */
package com.ralvevex.app468.fragments.booking.calendar;

import android.support.v4.app.Fragment;

import com.ralvevex.app468.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonthViewPagerFragment_MembersInjector implements MembersInjector<MonthViewPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public MonthViewPagerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(MonthViewPagerFragment instance) {
    // Null fails with an explicit exception before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so every instance is served by the provider separately.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<MonthViewPagerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new MonthViewPagerFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
